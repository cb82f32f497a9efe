/*
 * Drives the real activities under Robolectric through the flows the app links together: launcher
 * menu to game, game over, pause to Resume and back into the game, and Resume's Back. Game workers
 * and countdowns run on real threads, so the tests sleep and then idle the main looper to run what
 * those threads posted; waitFor repeats this until a condition holds. Started activities are only
 * recorded: next() pops the recorded intent, and a test then builds the activity from it by hand.
 * Buttons are found by their visible text, so relabelling a button breaks click().
 */
package com.calneza.jayson.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The screens as the app joins them: the launcher menu, the game, game over, pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clicks the first view found with this text; if none is found, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Lets the workers sleep and runs what they post to the UI thread, until done or 10 s pass. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checked once before any sleep, so a condition that already holds costs no wait; 500
        // rounds of 20 ms give the limit.
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            Thread.sleep(20);
            // Runs what the workers posted to the main looper, so their moves and countdown ticks
            // take effect before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    private static MainActivity game(String speed) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("SPEED", speed);
        // setup() creates, starts and resumes the activity, so its worker is already running when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    private Intent next() {
        // Removes and returns the next recorded started activity, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherMenuClearsPausesAndStartsGamesAtItsSpeeds() throws Exception {
        assertTrue(context instanceof BaseActivity);
        // A leftover pause is stored first, so the check below can show that opening the menu
        // cleared it.
        new DatabaseHandler(context).addPause(new pause(0, new byte[] {1}));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is taken from the package's launch intent rather than named, so the test
        // checks which activity really opens first.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(menu instanceof Main2Activity);
        assertTrue(new DatabaseHandler(context).getAllPauses().isEmpty());
        click(menu, "Normal");
        Intent normal = next();
        assertEquals(MainActivity.class.getName(), normal.getComponent().getClassName());
        assertEquals("250", normal.getStringExtra("SPEED"));
        click(menu, "Pro");
        assertEquals("150", next().getStringExtra("SPEED"));
    }

    @Test
    public void gameStandsStillUntilADirectionThenTheWorkerMovesAndDraws() throws Exception {
        MainActivity game = game("30");
        assertEquals(30, game.snake.getSpeed());
        // At speed 30, 200 ms allows several ticks, yet with no direction set the head must stay
        // at x 9.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, game.snake.getSnake().getFirst().getX());

        click(game, "Right");
        // Right adds one to x. The worker is stopped before the looper is idled again, so no
        // further move runs before the checks below.
        waitFor(() -> game.snake.getSnake().getFirst().getX() == 10);
        game.stopGame();
        assertEquals(4, game.snake.getSnake().getFirst().getY());
        // The head cell (10, 4) must be drawn as PART in the bitmap, which uses one pixel per
        // cell.
        assertEquals(MainActivity.PART, ((BitmapDrawable) game.board.getDrawable()).getBitmap().getPixel(10, 4));
        assertEquals("Score: " + game.snake.getCount(), game.score.getText().toString());
    }

    @Test
    public void gameOverAtTheEdgeStoresTheScoreAndShowsTheBest() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        // An earlier score of 99 makes the best shown differ from this game's score.
        db.addContact(new win(0, 99));
        MainActivity game = game("10");
        // Moving up from row 4 at speed 10 reaches row 0, and the next tick is refused, which ends
        // the game and sets worker to null.
        click(game, "Up");
        waitFor(() -> game.worker == null);

        assertEquals(0, game.snake.getSnake().getFirst().getY());
        int count = game.snake.getCount();
        // Index 1 because the new score is stored after the row with 99.
        assertEquals(count, db.getAllContacts().get(1).getScore());
        assertEquals("Game over! Score: " + count + "  Best: 99", game.score.getText().toString());
    }

    @Test
    public void pausedGameGoesOnAfterTheCountdown() throws Exception {
        MainActivity game = game("40");
        click(game, "Right");
        waitFor(() -> game.snake.getSnake().getFirst().getX() > 9);
        click(game, "Pause");
        // Kept to compare with the snake that Resume's game later loads back.
        snake paused = game.snake;
        assertTrue(game.isFinishing());
        assertEquals(1, new DatabaseHandler(context).getAllPauses().size());
        Intent toResume = next();
        assertEquals(Resume.class.getName(), toResume.getComponent().getClassName());
        assertEquals("40", toResume.getStringExtra("SPEED"));

        // The controller is kept so that Resume can be paused and stopped at the end.
        ActivityController<Resume> controller = Robolectric.buildActivity(Resume.class, toResume).setup();
        Resume resume = controller.get();
        TextView text = resume.findViewById(R.id.text);
        ArrayList<String> shown = new ArrayList<>();
        click(resume, "Start");
        Intent[] started = new Intent[1];
        // Each poll records any new countdown text and pops any started activity; the game intent
        // is expected only after the three ticks.
        waitFor(() -> {
            String s = text.getText().toString();
            if (!shown.contains(s) && !s.isEmpty()) shown.add(s);
            started[0] = next();
            return started[0] != null;
        });
        // Each text appears once and in order, so the countdown ran 3, 2, 1 before the game
        // started.
        assertEquals("[3 Seconds left, 2 Seconds left, 1 Seconds left]", shown.toString());
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("40", started[0].getStringExtra("SPEED"));

        // Built from Resume's intent, this game must load the stored pause rather than start
        // fresh; it is stopped at once so the checks see the loaded state.
        MainActivity goesOn = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        goesOn.stopGame();
        assertEquals(paused.getSnake().getFirst().getX(), goesOn.snake.getSnake().getFirst().getX());
        assertEquals(paused.getSnake().size(), goesOn.snake.getSnake().size());
        assertEquals(paused.getCount(), goesOn.snake.getCount());
        // Movement 4 (right) was saved with the snake, so the resumed game keeps moving right.
        assertEquals(4, goesOn.snake.getMovement());
        assertEquals(40, goesOn.snake.getSpeed());

        // Pausing and stopping Resume must leave no stored pause.
        controller.pause().stop();
        assertTrue(new DatabaseHandler(context).getAllPauses().isEmpty());
    }

    @Test
    public void resumeBackOpensTheMenuOnAClearedTaskAndTheCountdownStops() throws Exception {
        // Built without extras, as only the Back button is exercised.
        Resume resume = Robolectric.buildActivity(Resume.class).setup().get();
        click(resume, "Start");
        click(resume, "Back");
        Intent back = next();
        assertEquals(Main2Activity.class.getName(), back.getComponent().getClassName());
        // The menu opens on a cleared task, so no earlier screen stays behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(resume.isFinishing());
        // 3.5 s is longer than the 3 s countdown, yet no game may start once Back was pressed.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, next());
    }
}
