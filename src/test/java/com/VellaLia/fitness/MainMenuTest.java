/*
 * Robolectric tests of the main menu, plus helpers the other tests share. at walks the view tree
 * by child positions, and open clicks a menu button and returns the intent that click started. The
 * tests check where each button leads and that Back sends the task to the back. They also check
 * that the exercisedatedb asset is at version 1 and holds an empty dates table.
 */
package com.VellaLia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	// the view at these places of the screen, from its content down
	static View at(Activity activity, int... places) {
		View view = activity.findViewById(android.R.id.content);
		for (int place : places) {
			// Each place is a child index; a view on the path that is not a ViewGroup throws
			// ClassCastException.
			view = ((ViewGroup) view).getChildAt(place);
		}
		return view;
	}

	// presses the menu's button at this place and answers the intent it started
	static Intent open(Activity main, int button) {
		at(main, 0, button).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each open sees only
		// the start that its own click caused.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsScreenAndBackMovesTheAppAway() throws Exception {
		Activity main = StartApp.launch();
		assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
		Class<?>[] screens = { ViewExercisesActivity.class, ExerciseStartActivity.class, SettingsActivity.class,
				CalendarView.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), open(main, i).getComponent().getClassName());
		}
		// Button 4 opens none of the app's screens; it fires a VIEW intent whose data is the
		// play_more_apps string.
		Intent apps = open(main, 4);
		assertEquals(Intent.ACTION_VIEW, apps.getAction());
		assertEquals(main.getString(R.string.play_more_apps), apps.getDataString());

		main.onBackPressed();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void theCopiedDatabaseHoldsTheDatesTable() throws Exception {
		MainActivity main = (MainActivity) StartApp.launch();
		File copy = new File(main.getCacheDir(), "ExerciseDateDB");
		// The asset is copied into the cache directory, so the app's own database file is left
		// alone.
		main.CopyDB(main.getAssets().open("exercisedatedb"), new FileOutputStream(copy));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, db.getVersion());
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "dates"));
		db.close();
	}
}
