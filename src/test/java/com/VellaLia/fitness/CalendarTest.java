/*
 * Robolectric test that stores workout dates through DBAdapter and opens the calendar screen with
 * the intent from the menu button at place 3. It then reads the list that screen shows.
 */
package com.VellaLia.fitness;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Test
	public void listsEachWorkoutDayOnce() throws Exception {
		Activity main = StartApp.launch();
		DBAdapter db = new DBAdapter(main);
		db.open();
		// The days are inserted out of order and one of them twice, so the list must drop the
		// repeat and put the earlier day first.
		db.insertDate("2026-12-03");
		db.insertDate("2026-12-01");
		db.insertDate("2026-12-03");
		db.close();

		Activity calendar = Robolectric.buildActivity(CalendarView.class, MainMenuTest.open(main, 3)).setup().get();
		ListAdapter days = ((ListView) calendar.findViewById(R.id.listDates)).getAdapter();
		assertEquals(2, days.getCount());
		assertEquals("2026-12-01", days.getItem(0));
		assertEquals("2026-12-03", days.getItem(1));
	}
}
