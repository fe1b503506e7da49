/*
 * Reads every recorded workout date through DBAdapter once, in onCreate, and shows them in the
 * listDates view. The list is not rebuilt while the screen stays open.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.database.DBAdapter;

/**
 * The days on which a workout was finished, each day once.
 */
public class CalendarView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		DBAdapter db = new DBAdapter(this);
		db.open();
		ArrayAdapter<String> dates = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db.getDates());
		// getDates has already copied the rows into a list, so closing the database here leaves
		// the adapter's data intact.
		db.close();
		((ListView) findViewById(R.id.listDates)).setAdapter(dates);
	}
}
