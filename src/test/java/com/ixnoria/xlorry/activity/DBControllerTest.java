/*
 * Exercises DBController's SQLite tables directly. It covers inserts from string maps, reads
 * ordered and filtered by a column, cursor reuse, the welcome row, prefix deletion of blocked
 * senders, and a full rebuild on upgrade. JUnit builds a new test instance per test, so each test
 * gets its own db field. column() reads from wherever the cursor stands, so cursors from the read
 * methods are passed on unmoved, while raw queries go through moveFirst first.
 */
package com.ixnoria.xlorry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBControllerTest extends AppTest {
    private final DBController db = new DBController(context);

    /**
     * Pairs alternating arguments, so row("a", "1", "b", "2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Reads getCount values starting at the current row and advancing after each one. An empty
     * cursor gives an empty list, and a cursor still before its first row fails on the first read.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        return values;
    }

    @Test
    public void messagesAreReadByDateAndFilteredByRecipient() {
        // The rows are inserted out of order by their date strings. readMessage returns all three
        // sorted by date, while readSelected keeps only rows whose tox is Kenya.
        db.insertMessage(row("date", "2026-02", "message", "b", "tox", "Kenya"), "messagesfraud");
        db.insertMessage(row("date", "2026-01", "message", "a", "tox", "Kenya"), "messagesfraud");
        db.insertMessage(row("date", "2026-03", "message", "c", "tox", "Uganda"), "messagesfraud");

        assertEquals(List.of("a", "b", "c"), column(db.readMessage("messagesfraud"), "message"));
        assertEquals(List.of("a", "b"), column(db.readSelected("messagesfraud", "Kenya"), "message"));
    }

    @Test
    public void getAllMessagesReturnsEachColumnUnderItsOwnKey() {
        db.insertMessage(row("fromname", "amina", "toname", "Kenya", "date", "2026-01", "message", "hi",
                "tox", "kenya-board", "fromx", "amina@gmail.com"), "messages");

        // One inserted row comes back as one map with each of the six columns under its own name
        // and no values swapped.
        assertEquals(List.of(row("fromname", "amina", "toname", "Kenya", "date", "2026-01", "message", "hi",
                "tox", "kenya-board", "fromx", "amina@gmail.com")), db.getAllMessages());
    }

    @Test
    public void aReadCursorCanBeReadAgain() {
        db.insertMessage(row("date", "2026-01", "message", "a"), "messagesfraud");

        Cursor messages = db.readMessage("messagesfraud");
        // requery re-runs the query and leaves the cursor before its first row, hence the
        // moveFirst before reading.
        assertTrue(messages.requery());
        assertEquals(List.of("a"), column(moveFirst(messages), "message"));
    }

    @Test
    public void theWelcomeIsStored() {
        db.insertWelcome();

        Cursor welcome = db.getReadableDatabase().rawQuery("SELECT content FROM lowloaders", null);
        assertEquals(List.of("Welcome to the Open Loans Network."), column(moveFirst(welcome), "content"));
    }

    @Test
    public void trucksKeepThePhoneOfTheirOwnKeyAndAreFilteredByType() {
        // The first truck supplies its phone under fromtelepehone and the second under
        // fromtelephone; the canter is dropped by the type filter.
        db.insertTrucks(row("numberplate", "KBZ 2", "trucktype", "tipper", "fromtelepehone", "0711"), "messagesmytrucks");
        db.insertTrucks(row("numberplate", "KBA 1", "trucktype", "tipper", "fromtelephone", "0722"), "messagesmytrucks");
        db.insertTrucks(row("numberplate", "KAA 0", "trucktype", "canter"), "messagesmytrucks");

        Cursor tippers = db.readSelectedTrucks("messagesmytrucks", "tipper");
        // Tippers come back sorted by number plate.
        assertEquals(List.of("KBA 1", "KBZ 2"), column(tippers, "numberplate"));
        // Rewinds because column left the cursor past its last row.
        tippers.moveToFirst();
        // In plate order the column reads null for KBA 1 and 0711 for KBZ 2, so the stored phone
        // is taken from the fromtelepehone key.
        assertEquals(java.util.Arrays.asList(null, "0711"), column(tippers, "fromtelephone"));
    }

    @Test
    public void blockedUsersAreDeletedByPrefix() {
        db.insertMyMessage(row("fromx", "spam@x.com", "message", "1"));
        db.insertMyMessage(row("fromx", "SPAM@x.com.ke", "message", "2"));
        db.insertMyMessage(row("fromx", "friend@x.com", "message", "3"));

        // Removes both the exact address and the upper-case address that begins with it, leaving
        // only the unrelated sender.
        db.deleteBlockedUsers("spam@x.com");

        assertEquals(List.of("3"), column(db.readMyMessage(), "message"));
    }

    @Test
    public void upgradeRebuildsEveryTableEmpty() {
        SQLiteDatabase database = db.getWritableDatabase();
        // android_metadata is left out as Android's own table. One default row per table makes an
        // empty result after the upgrade meaningful.
        Cursor before = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' ORDER BY name", null);
        List<String> tables = column(moveFirst(before), "name");
        for (String table : tables) {
            database.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
        }

        // The upgrade must rebuild the schema: the same table names, every one empty.
        db.onUpgrade(database, 6, 7);

        Cursor after = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name != 'android_metadata' ORDER BY name", null);
        assertEquals(tables, column(moveFirst(after), "name"));
        for (String table : tables) {
            Cursor rows = database.rawQuery("SELECT * FROM " + table, null);
            assertEquals(table, 0, rows.getCount());
        }
    }

    /**
     * Ignores moveToFirst's result, so an empty cursor still reaches column and yields an empty
     * list.
     */
    private static Cursor moveFirst(Cursor cursor) {
        cursor.moveToFirst();
        return cursor;
    }
}
