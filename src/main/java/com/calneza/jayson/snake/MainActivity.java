/*
 * Runs one snake game: onCreate builds a new snake or deserializes the first stored pause, applies
 * the SPEED extra, draws, and starts a worker thread. The worker sleeps for the snake's speed and
 * posts move() to the UI thread, so every change to the snake and every redraw happens on that one
 * thread. The direction buttons only set the movement, and move() applies it on the next tick. A
 * refused move stops the worker, stores the score and shows the best. pause() stops the worker
 * before serializing the snake into the database and passes the same SPEED on to Resume.
 */
package com.calneza.jayson.snake;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Game screen. SPEED, a string, is the milliseconds between moves. A saved pause row, if there is
 * one, is continued instead of a new game. Movement 0 stands still; 1 to 4 are up, down, left and
 * right.
 */
public class MainActivity extends AppCompatActivity {

    static final int BACKGROUND = Color.BLACK;
    static final int PART = Color.GREEN;
    static final int APPLE = Color.RED;

    snake snake;
    DatabaseHandler db;
    TextView score;
    ImageView board;
    /**
     * Non-null only while a game runs; move() treats null as the sign that the game has stopped.
     */
    Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        score = findViewById(R.id.score);
        board = findViewById(R.id.board);
        db = new DatabaseHandler(this);

        List<pause> pauses = db.getAllPauses();
        if (pauses.isEmpty()) {
            snake = new snake();
        } else {
            try {
                // Only the first pause row is read, and its bytes must be a serialized snake, or
                // the screen fails with a RuntimeException.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(pauses.get(0).getBytes()));
                snake = (snake) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Set after loading, so a resumed game runs at the intent's speed rather than the saved
        // one; a missing or non-numeric SPEED throws NumberFormatException.
        snake.setSpeed(Integer.parseInt(getIntent().getStringExtra("SPEED")));
        draw();
        startGame();
    }

    @Override
    protected void onDestroy() {
        stopGame();
        super.onDestroy();
    }

    public void up(View view) {
        snake.setMovement(1);
    }

    public void down(View view) {
        snake.setMovement(2);
    }

    public void left(View view) {
        snake.setMovement(3);
    }

    public void right(View view) {
        snake.setMovement(4);
    }

    public void pause(View view) {
        // Stopped first so that no move can change the snake while it is being serialized.
        stopGame();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(snake);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        db.addPause(new pause(0, bytes.toByteArray()));

        Intent i=new Intent(getApplicationContext(),Resume.class);
        i.putExtra("SPEED",getIntent().getStringExtra("SPEED"));
        startActivity(i);
        // After finish, onDestroy calls stopGame again, which does nothing because worker is
        // already null.
        finish();
    }

    /**
     * The worker only sleeps and posts one move at a time to the UI thread, as in Resume.
     */
    public void startGame() {
        worker = new Thread(new Runnable() {
            public void run() {
                // A pending interrupt ends the loop here; an interrupt during sleep ends it
                // through the catch instead.
                while (!Thread.interrupted())
                    try
                    {
                        Thread.sleep(snake.getSpeed());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                move();
                            }
                        });
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
            }
        });
        worker.start();
    }

    void stopGame() {
        if (worker != null) {
            worker.interrupt();
            // Cleared at once so that moves already posted see null and do nothing, even before
            // the thread has exited.
            worker = null;
        }
    }

    /**
     * A move posted before the worker stopped does nothing.
     */
    void move() {
        if (worker == null) {
            return;
        }
        // Movement 0 matches no case, so a snake standing still counts as moved and is only
        // redrawn.
        boolean moved = true;
        switch (snake.getMovement()) {
            case 1: moved = snake.moveUp(); break;
            case 2: moved = snake.moveDown(); break;
            case 3: moved = snake.moveLeft(); break;
            case 4: moved = snake.moveRight(); break;
        }
        if (moved) {
            draw();
            return;
        }
        // Any refused move ends the game, whether it runs off the board or into the body.
        stopGame();
        db.addContact(new win(0, snake.getCount()));
        int best = 0;
        // The best includes the score stored just above, so after a first game it equals that
        // game's score.
        for (win w : db.getAllContacts()) {
            best = Math.max(best, w.getScore());
        }
        score.setText("Game over! Score: " + snake.getCount() + "  Best: " + best);
    }

    /**
     * One pixel a cell, scaled up without smoothing so each cell is a solid square.
     */
    void draw() {
        // 17 by 10 cells, matching the edges the snake refuses to cross: x from 0 to 16 and y from
        // 0 to 9.
        Bitmap cells = Bitmap.createBitmap(17, 10, Bitmap.Config.ARGB_8888);
        cells.eraseColor(BACKGROUND);
        cells.setPixel(snake.getApple().getX(), snake.getApple().getY(), APPLE);
        // The body is drawn after the apple, so a cell they share shows PART.
        for (snakepart part : snake.getSnake()) {
            cells.setPixel(part.getX(), part.getY(), PART);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), cells);
        drawable.setFilterBitmap(false);
        board.setImageDrawable(drawable);
        score.setText("Score: " + snake.getCount());
    }
}
