/*
 * Tests the snake's movement rules directly on hand-built bodies. Edge moves and moves into any
 * body cell return false and leave the cells unchanged. A legal move adds a new head and drops the
 * tail, and eating grows the snake and places a new apple. cells() prints the body head first, so
 * whole bodies compare as one string.
 */
package com.calneza.jayson.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class snakeTest {

    /** A snake of the given cells, head first, with the apple out of the way at (8, 8). */
    private static snake of(int... cells) {
        snake s = new snake();
        // Replacing the fields directly means the snake's own starting cells and apple play no
        // part.
        s.snake = new LinkedList<snakepart>();
        for (int i = 0; i < cells.length; i += 2) {
            s.snake.add(new snakepart(cells[i], cells[i + 1]));
        }
        s.apple = new apple(8, 8);
        return s;
    }

    private static String cells(snake s) {
        StringBuilder b = new StringBuilder();
        for (snakepart p : s.getSnake()) {
            b.append("(").append(p.getX()).append(",").append(p.getY()).append(")");
        }
        return b.toString();
    }

    @Test
    public void movesOffTheBoardAreRefused() {
        snake topLeft = of(0, 0);
        assertFalse(topLeft.moveUp());
        assertFalse(topLeft.moveLeft());
        // (16, 9) is the bottom-right cell, so the board spans x 0 to 16 and y 0 to 9.
        snake bottomRight = of(16, 9);
        assertFalse(bottomRight.moveDown());
        assertFalse(bottomRight.moveRight());
        assertEquals("(0,0)", cells(topLeft));
        assertEquals("(16,9)", cells(bottomRight));
        assertTrue(bottomRight.moveUp());
        assertEquals("(16,8)", cells(bottomRight));
    }

    @Test
    public void movesIntoTheBodyTheTailIncludedAreRefused() {
        snake s = of(5, 5, 6, 5, 6, 6, 5, 6);
        // Down from (5,5) lands on the tail cell (5,6), and the move is refused even though the
        // tail would have moved away.
        assertFalse(s.moveDown());
        assertFalse(s.moveRight());
        assertEquals("(5,5)(6,5)(6,6)(5,6)", cells(s));
        assertTrue(s.moveLeft());
        // The legal move adds the head (4,5) and drops the old tail (5,6).
        assertEquals("(4,5)(5,5)(6,5)(6,6)", cells(s));
    }

    @Test
    public void eatingGrowsOnTheTailCellAndTheNewAppleAvoidsSnakeRowAndColumn() {
        snake s = of(5, 5, 5, 6);
        // Puts the apple directly above the head, so that moving up eats it.
        s.apple = new apple(5, 4);
        assertTrue(s.moveUp());
        assertEquals(1, s.getCount());
        // The tail is kept when eating, so the body grows by one cell.
        assertEquals("(5,4)(5,5)(5,6)", cells(s));
        // Repeated 200 times so that a placement which breaks the rule only sometimes is still
        // likely to be caught; x must differ from 5 and y from 4, the head's column and row.
        for (int i = 0; i < 200; i++) {
            s.appleGenerator();
            apple a = s.getApple();
            assertTrue(s.checkSnake(a.getX(), a.getY()));
            assertTrue(a.getX() != 5 && a.getY() != 4);
        }
    }
}
