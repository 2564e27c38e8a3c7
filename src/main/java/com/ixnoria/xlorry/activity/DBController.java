/*
 * Keeps the app's local SQLite store in transporters.db: onCreate builds every table with TEXT
 * columns (corruption.date aside), onUpgrade drops them all and rebuilds, and the other methods
 * insert, read, filter or clear rows. Tables share a few column layouts: a seven-column message
 * layout, a twelve-column truck layout, rates, people and single-column lists. Each insert method
 * writes one layout into whichever table the caller names. Writers open the helper's database,
 * insert and close it; readers return a cursor already moved to its first row and leave the
 * database open, so the caller must close the cursor. Table names are spliced into SQL text, so
 * callers must pass names of tables created here.
 */
package com.ixnoria.xlorry.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBController  extends SQLiteOpenHelper {

	public DBController(Context applicationcontext) {

		// Version 6: opening a database stored under a lower version runs onUpgrade, which
		// discards every row, so raising this number wipes all local data.
		super(applicationcontext, "transporters.db", null, 6);

	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Truck Types
		String query;
		// None of these statements uses IF NOT EXISTS, so onCreate throws on a database that still
		// holds any of these tables. No table has a primary key or unique constraint, so inserting
		// the same values twice stores two rows.
		query = "CREATE TABLE trucks(name TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE buddies(buddyname TEXT, buddy TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE categories(name TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE corruption(  date DATE, name TEXT, email TEXT, telephone TEXT, details TEXT)";
		database.execSQL(query);

		// Column order matters here: getAllMessages reads this table by position, fromname at 0
		// through fromx at 6.
		query = "CREATE TABLE messages( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		// Unlike messages, image comes first; inserts go by column name so insertMessage is
		// unaffected, but positional reads would see other values.
		query = "CREATE TABLE messagesdeals( image TEXT, fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		// mymessages has no image column, so insertMessage, which also writes image, cannot fill
		// it; insertMyMessage writes the six columns it has.
		query = "CREATE TABLE mymessages( fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE worldmessages( fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE refs(  buddy TEXT, buddyname TEXT)";
		database.execSQL(query);

		// Truck layout shared by every twelve-column table below; filled by insertTrucks, filtered
		// by readLT on transit and by readSelectedTrucks on trucktype.
		query = "CREATE TABLE messagesskeletons( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);
		query = "CREATE TABLE properties( content TEXT, publisher TEXT, email TEXT)";
		database.execSQL(query);
		// Filled by insertWelcome.
		query = "CREATE TABLE lowloaders( date TEXT, content TEXT, publisher TEXT, email TEXT)";
		database.execSQL(query);
		query = "CREATE TABLE stars(fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);
		query = "CREATE TABLE messageslowloaders( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagestippers( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagestippertrailers( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);
		query = "CREATE TABLE messagesmyreferences( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messageslegaldocuments( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messageshighsided( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagescanters( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesflatbeds( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesboxbodies( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);



		query = "CREATE TABLE messagesmortgageproviders( image TEXT, fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesdrivers( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesfraud( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesmytrucks( date TEXT, country TEXT, fromname TEXT, fromemail TEXT, fromtelephone TEXT, numberplate TEXT, drivernumber TEXT, location TEXT, trucktype TEXT, available TEXT, transit TEXT, image TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE messagesworld( image TEXT, fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		// Single email column, filled by insertBlockedUser and read back by readBlocked.
		query = "CREATE TABLE blockedusers(email TEXT)";
		database.execSQL(query);

		query = "CREATE TABLE alldownloads( fromname TEXT, toname TEXT, date TEXT, message TEXT, image TEXT, tox TEXT, fromx TEXT)";
		database.execSQL(query);

		// Filled by insertRates and read by readRates in origin order.
		query = "CREATE TABLE rates( date TEXT, country TEXT, origin TEXT, destination TEXT, tonnage TEXT, roaduser TEXT, mileage TEXT, myrate TEXT)";
		database.execSQL(query);

		// Message layout plus three reference columns, filled by insertPeople.
		query = "CREATE TABLE people( image TEXT, fromname TEXT, toname TEXT, date TEXT, message TEXT, tox TEXT, fromx TEXT, reference1 TEXT, reference2 TEXT, reference3 TEXT)";
		database.execSQL(query);

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

		// oldVersion and newVersion are not read: whatever the gap, every table onCreate creates
		// is dropped here and then rebuilt. A table added to onCreate without a matching drop here
		// would make the rebuild fail because the table already exists.
		String query;
		query = "DROP TABLE IF EXISTS buddies";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS categories";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS corruption";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS messages";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesdeals";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS worldmessages";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS mymessages";
		database.execSQL(query);

		// IF EXISTS makes a drop a no-op when no such table is present, so names with no matching
		// table pass without error.
		query = "DROP TABLE IF EXISTS refsquery";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS defsquery";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS propsquery";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS starsquery";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS messageslowloaders";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagestippers";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagestippertrailers";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS messagesmyreferences";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messageslegaldocuments";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messageshighsided";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagescanters";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesflatbeds";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesboxbodies";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesmortgageproviders";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesdrivers";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesfraud";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesworld";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesmytrucks";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS blockedusers";
		database.execSQL(query);

		// Truck Types
		query = "DROP TABLE IF EXISTS trucks";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS refs";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS messagesskeletons";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS properties";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS lowloaders";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS stars";
		database.execSQL(query);

		query = "DROP TABLE IF EXISTS alldownloads";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS rates";
		database.execSQL(query);
		query = "DROP TABLE IF EXISTS people";
		database.execSQL(query);

		// Rebuild runs on the same handle, inside the transaction the helper opens around
		// onUpgrade.
		onCreate(database);
	}

	/**
	 * Writes the seven message-layout columns into the named table. A key missing from the map is
	 * stored as NULL.
	 */
	public void insertMessage(HashMap<String, String> queryValues, String table) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", queryValues.get("date"));
		values.put("message", queryValues.get("message"));
		values.put("tox", queryValues.get("tox"));
		values.put("fromx", queryValues.get("fromx"));
		values.put("toname", queryValues.get("toname"));
		values.put("fromname", queryValues.get("fromname"));
		values.put("image", queryValues.get("image"));

		// insert reports failure by returning -1 instead of throwing, and the result is not
		// checked, so the named table must hold all seven columns or the row is not stored.
		database.insert(table, null, values);
		database.close();
	}

	/**
	 * Same as insertMessage plus reference1 to reference3; only the people table has every column
	 * it writes.
	 */
	public void insertPeople(HashMap<String, String> queryValues, String table) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", queryValues.get("date"));
		values.put("message", queryValues.get("message"));
		values.put("tox", queryValues.get("tox"));
		values.put("fromx", queryValues.get("fromx"));
		values.put("toname", queryValues.get("toname"));
		values.put("fromname", queryValues.get("fromname"));
		values.put("image", queryValues.get("image"));
		values.put("reference1", queryValues.get("reference1"));
		values.put("reference2", queryValues.get("reference2"));
		values.put("reference3", queryValues.get("reference3"));

		database.insert(table, null, values);
		database.close();
	}

	/**
	 * Fills the truck-layout tables (messagesmytrucks, messagestippers and the like) named by
	 * table.
	 */
	public void insertTrucks(HashMap<String, String> queryValues, String table) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", queryValues.get("date"));
		values.put("country", queryValues.get("country"));
		values.put("fromname", queryValues.get("fromname"));
		values.put("fromemail", queryValues.get("fromemail"));
		values.put("fromtelephone", queryValues.get("fromtelepehone"));
		values.put("numberplate", queryValues.get("numberplate"));
		values.put("drivernumber", queryValues.get("drivernumber"));
		values.put("location", queryValues.get("location"));
		values.put("trucktype", queryValues.get("trucktype"));
		values.put("available", queryValues.get("available"));
		values.put("transit", queryValues.get("transit"));
		values.put("image", queryValues.get("image"));

		database.insert(table, null, values);
		database.close();
	}
	/**
	 * Every value is stored as text, so tonnage, mileage and myrate keep whatever string the
	 * caller gave and compare as text in SQL.
	 */
	public void insertRates(HashMap<String, String> queryValues, String table) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", queryValues.get("date"));
		values.put("country", queryValues.get("country"));
		values.put("origin", queryValues.get("origin"));
		values.put("destination", queryValues.get("destination"));
		values.put("tonnage", queryValues.get("tonnage"));
		values.put("roaduser", queryValues.get("roaduser"));
		values.put("mileage", queryValues.get("mileage"));
		values.put("myrate", queryValues.get("myrate"));


		database.insert(table, null, values);
		database.close();
	}

	/**
	 * Reads messages by column position, not name: 0 fromname, 1 toname, 2 date, 3 message, 5 tox,
	 * 6 fromx, skipping 4 (image), which matches the CREATE TABLE order; reordering those columns
	 * would swap map values. An empty table gives an empty list, because moveToFirst returns false
	 * and the loop never runs.
	 */
	public ArrayList<HashMap<String, String>> getAllMessages() {
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  * FROM messages";

		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("date", cursor.getString(2));
				map.put("message", cursor.getString(3));

				map.put("tox", cursor.getString(5));
				map.put("fromx", cursor.getString(6));

				map.put("toname", cursor.getString(1));
				map.put("fromname", cursor.getString(0));

				wordList.add(map);
			} while (cursor.moveToNext());
		}
		// Both can be closed here because the rows are already copied into plain maps.
		cursor.close();
		database.close();
		return wordList;
	}

	/**
	 * Sorts by the TEXT date column, so order is string order: "10" sorts before "9", and dates
	 * only sort by time if they share a fixed-width format. When the table is empty the cursor
	 * sits past the end, so callers check its count before reading.
	 */
	public Cursor readMessage(String table) {
		// Concatenated rather than bound, since placeholders can carry values but not table names.
		String selectQuery = "SELECT  * FROM " + table + " ORDER BY date ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	/**
	 * Same as readMessage but sorted by origin as text, for the rates layout.
	 */
	public Cursor readRates(String table) {
		String selectQuery = "SELECT  * FROM " + table + " ORDER BY origin ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	// Rows of the given table whose transit column matches
	public Cursor readLT(String transit, String table) {
		String selectQuery = "SELECT  * FROM " + table
				+ " WHERE transit = ? ORDER BY date ASC";
		SQLiteDatabase database = this.getWritableDatabase();
		// String.valueOf on a null transit yields the text "null", so a null argument matches only
		// rows storing that literal string, never SQL NULL.
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(transit) });
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;

	}

	/**
	 * Adds one fixed row to lowloaders; nothing checks for an existing copy, so each call stores
	 * another. Its date "0" sorts ahead of date strings beginning with digits 1 to 9.
	 */
	public void insertWelcome() {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", "0");
		values.put("content", "Welcome to the Open Loans Network.");
		values.put("publisher", "Researcher");
		values.put("email", "info@mail.example");

		database.insert("lowloaders", null, values);
		database.close();
	}

	/**
	 * Removes every row but keeps the table and its columns; the name is spliced in as in
	 * readMessage.
	 */
	public void deleteMessages(String table) {
		SQLiteDatabase database = this.getWritableDatabase();

		String deleteQuery = "DELETE FROM " + table;

		database.execSQL(deleteQuery);
		database.close();
	}

	public void insertMyMessage(HashMap<String, String> queryValues) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("date", queryValues.get("date"));
		values.put("message", queryValues.get("message"));
		values.put("tox", queryValues.get("tox"));
		values.put("fromx", queryValues.get("fromx"));
		values.put("toname", queryValues.get("toname"));
		values.put("fromname", queryValues.get("fromname"));

		database.insert("mymessages", null, values);
		database.close();
	}

	public void deleteMyMessages() {
		SQLiteDatabase database = this.getWritableDatabase();

		String deleteQuery = "DELETE FROM mymessages";

		database.execSQL(deleteQuery);
	}

	/**
	 * Cursor over mymessages in text date order, positioned and left open as in readMessage.
	 */
	public Cursor readMyMessage() {
		String selectQuery = "SELECT  * FROM mymessages"
				+ " ORDER BY date ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// Truck Types
	public void insertTruckTypes(HashMap<String, String> queryValues) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		// A map with no "name" key stores a NULL name.
		values.put("name", queryValues.get("name"));

		database.insert("trucks", null, values);
		database.close();
	}

	/**
	 * Copies the one column of each trucks row under "name"; duplicate names come back as separate
	 * entries since trucks has no unique constraint.
	 */
	public ArrayList<HashMap<String, String>> getAlltrucks() {
		ArrayList<HashMap<String, String>> wordList;
		wordList = new ArrayList<HashMap<String, String>>();
		String selectQuery = "SELECT  * FROM trucks";

		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("name", cursor.getString(0));

				wordList.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return wordList;
	}

	/**
	 * Unsorted cursor left open for the caller, unlike getAlltrucks, which copies rows and closes.
	 */
	public Cursor readTrucks() {

		String selectQuery = "SELECT  * FROM trucks";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public void deleteTrucks() {
		SQLiteDatabase database = this.getWritableDatabase();

		String deleteQuery = "DELETE FROM trucks";

		database.execSQL(deleteQuery);
	}

	/**
	 * The named table must have an email column; repeated calls with the same email add duplicate
	 * rows.
	 */
	public void insertBlockedUser(HashMap<String, String> queryValues,
			String table) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("email", queryValues.get("email"));

		database.insert(table, null, values);
		database.close();
	}

	/**
	 * Every row of the table, unsorted; cursor handling as in readMessage.
	 */
	public Cursor readBlocked(String table) {

		String selectQuery = "SELECT  * FROM " + table;
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Deletes from messagesdeals and mymessages, not from blockedusers, every row whose fromx
	 * starts with the given value. Example: "ab" removes "ab" and "abc". Any % or _ inside fromx
	 * also act as wildcards, SQLite's LIKE ignores ASCII case by default so "AB" matches too, and
	 * a null fromx becomes the pattern "null%".
	 */
	public void deleteBlockedUsers(String fromx) {
		SQLiteDatabase database = this.getWritableDatabase();
		System.out.println("Alala about to delete " + fromx);

		String deleteQuery = "DELETE FROM messagesdeals WHERE fromx LIKE ?";
		String deleteQuery2 = "DELETE FROM mymessages WHERE fromx LIKE ?";

		database.execSQL(deleteQuery, new Object[] { fromx + "%" });
		database.execSQL(deleteQuery2, new Object[] { fromx + "%" });
		database.close();
	}

	/**
	 * Exact, case-sensitive match on tox under the default text collation, in text date order.
	 */
	public Cursor readSelected(String table, String tox) {
		System.out.println("Alala about to select " + tox);
		String selectQuery = "SELECT * FROM " + table + " WHERE tox = ?"
				+ " ORDER BY date ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(tox) });
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Same as readSelected but matches fromx.
	 */
	public Cursor readSelectedRefs(String table, String fromx) {
		System.out.println("Alala about to select " + fromx);
		String selectQuery = "SELECT * FROM " + table + " WHERE fromx = ?"
				+ " ORDER BY date ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(fromx) });
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Matches trucktype exactly and orders by numberplate as text.
	 */
	public Cursor readSelectedTrucks(String table, String trucktype) {
		System.out.println("Alala about to select trucks" + trucktype);
		String selectQuery = "SELECT * FROM " + table + " WHERE trucktype = ?"
				+ " ORDER BY numberplate ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(trucktype) });
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Matches toname exactly and orders by message text.
	 */
	public Cursor readSelectedDocs(String table, String toname) {
		System.out.println("Alala about to select " + toname);

		String selectQuery = "SELECT  * FROM " + table + " WHERE toname = ?"
				+ " ORDER BY message ASC";
		SQLiteDatabase database = this.getWritableDatabase();

		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(toname) });
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

}
