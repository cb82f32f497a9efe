/*
 * Wraps one SQLite database with two tables: pause rows hold a single blob under an integer key,
 * and contacts rows hold an integer score. Each helper opens the database, runs one insert, query,
 * update or delete, and maps rows to or from pause and win objects. The two update methods return
 * the number of rows changed.
 */
package com.calneza.jayson.snake;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the stored version; raising it makes an existing
     * database go through onUpgrade, which drops both tables and their rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contactsManager";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_PAUSE = "pause";
    private static final String KEY_ID = "id";
    private static final String KEY_SCORE = "score";
    private static final String KEY_BYTE = "byte";
    private static final String LOG="";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database does not yet exist. An INTEGER PRIMARY KEY id column aliases the
     * rowid, so inserts that leave out id get one from SQLite.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_SCORE + " INTEGER" + ")";
        Log.d("CREATED","YES");
        String CREATE_PAUSE_TABLE="CREATE TABLE " + TABLE_PAUSE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_BYTE + " BLOB" + ")";

        db.execSQL(CREATE_PAUSE_TABLE);
        db.execSQL(CREATE_CONTACTS_TABLE);
        Log.d("CREATED","YES");
    }

    /**
     * Discards all stored scores and blobs instead of migrating them, then rebuilds both tables
     * through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAUSE);
        onCreate(db);
    }

    /**
     * Only the blob is written; any id set on the argument is ignored and SQLite picks the key.
     */
    void addPause(pause contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_BYTE, contact.getBytes());

        db.insert(TABLE_PAUSE, null, values);
        db.close();
    }

    /**
     * Column 0 is id and column 1 the blob, the order declared in onCreate. An empty table makes
     * moveToFirst fail, so the result is an empty list.
     */
    public List<pause> getAllPauses() {
        List<pause> contactList = new ArrayList<pause>();
        String selectQuery = "SELECT  * FROM " + TABLE_PAUSE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                pause contact = new pause();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setBytes(cursor.getBlob(1));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }

    /**
     * Matches on the argument's id, so it needs an id read back by getAllPauses; an unknown id
     * changes 0 rows.
     */
    public int updatePause(pause contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_BYTE, contact.getBytes());


        return db.update(TABLE_PAUSE, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }


    /**
     * Deletes at most one row, since id is the primary key.
     */
    public void deletePause(pause contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PAUSE, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }



    /**
     * Stores only the score; the id on the argument is not written.
     */
    void addContact(win contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, contact.getScore());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }


    /**
     * Reads the first row of the cursor straight away, so a row with this id has to exist; both
     * columns come back as strings and are parsed to int.
     */
    win getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_CONTACTS, new String[] { KEY_ID,
                        KEY_SCORE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        win contact = new win(Integer.parseInt(cursor.getString(0)),
                Integer.parseInt(cursor.getString(1)));
        cursor.close();
        // return contact
        db.close();
        return contact;
    }

    /**
     * Same pattern as getAllPauses: each row becomes a win with id from column 0 and score from
     * column 1.
     */
    public List<win> getAllContacts() {
        List<win> contactList = new ArrayList<win>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                win contact = new win();
                contact.setID(Integer.parseInt(cursor.getString(0)));
                contact.setScore(Integer.parseInt(cursor.getString(1)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return contact list
        return contactList;
    }

    // Updating single contact
    public int updateContact(win contact) {
        // Changes the score of the row with the argument's id and returns 0 or 1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SCORE, contact.getScore());


        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
    }


    /**
     * Removes the row with the argument's id; the score on the argument plays no part.
     */
    public void deleteContact(win contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
                new String[] { String.valueOf(contact.getID()) });
        db.close();
    }


}
