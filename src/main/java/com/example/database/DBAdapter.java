package com.example.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The dates of finished workouts, in ExerciseDateDB: the file MainActivity copies from
 * assets/exercisedatedb. Where no copy was made, onCreate makes the same table.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "ExerciseDateDB";
	// the user_version of assets/exercisedatedb
	private static final int DATABASE_VERSION = 1;

	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DBAdapter(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public long insertDate(String date) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		return db.insert("dates", null, values);
	}

	// each day once, oldest first
	public List<String> getDates() {
		List<String> dates = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT DISTINCT date FROM dates ORDER BY date", null);
		while (c.moveToNext()) {
			dates.add(c.getString(0));
		}
		c.close();
		return dates;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE dates (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
