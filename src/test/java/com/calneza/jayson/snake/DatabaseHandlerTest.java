/*
 * Checks DatabaseHandler's score and pause tables on a Robolectric database. Rows added with id 0
 * come back from the read-all calls. Get and update find rows by the id read back, and update
 * returns the number of changed rows, which is 0 for an unknown id.
 */
package com.calneza.jayson.snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * The first asserts of each test rely on Robolectric giving each test a new application, so
     * both tables start empty.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void scoresAreAddedReadUpdatedAndDeleted() {
        assertTrue(db.getAllContacts().isEmpty());
        db.addContact(new win(0, 7));
        db.addContact(new win(0, 3));
        List<win> all = db.getAllContacts();
        assertEquals(2, all.size());
        // Rows are expected in insertion order, so index 1 is the row with score 3.
        win second = all.get(1);
        assertEquals(3, db.getContact(second.getID()).getScore());

        second.setScore(12);
        assertEquals(1, db.updateContact(second));
        // Id 99 was never added, so no row changes.
        assertEquals(0, db.updateContact(new win(99, 1)));
        assertEquals(12, db.getContact(second.getID()).getScore());

        // Deleting the row with score 7 must leave only the row updated to 12.
        db.deleteContact(all.get(0));
        all = db.getAllContacts();
        assertEquals(1, all.size());
        assertEquals(12, all.get(0).getScore());
    }

    @Test
    public void pausesAreAddedReadUpdatedAndDeleted() {
        assertTrue(db.getAllPauses().isEmpty());
        db.addPause(new pause(0, new byte[] {1, 2, 3}));
        pause saved = db.getAllPauses().get(0);
        assertArrayEquals(new byte[] {1, 2, 3}, saved.getBytes());

        saved.setBytes(new byte[] {4});
        assertEquals(1, db.updatePause(saved));
        assertEquals(0, db.updatePause(new pause(99, new byte[] {5})));
        assertArrayEquals(new byte[] {4}, db.getAllPauses().get(0).getBytes());

        db.deletePause(saved);
        assertTrue(db.getAllPauses().isEmpty());
    }
}
