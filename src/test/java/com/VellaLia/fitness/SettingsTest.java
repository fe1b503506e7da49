/*
 * Robolectric tests of the settings and reminder screens. The first saves a hard level and a
 * 10-second rest and reopens settings to see them shown. It then checks that an empty rest field
 * keeps the old value and runs a workout that uses both. The second sets a daily reminder for a
 * past and a future time, fires it to get the notification, and checks how Cancel and switching
 * off treat the alarm.
 */
package com.VellaLia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static Activity openSettings(Activity main) {
		// Each call builds a fresh SettingsActivity from the intent of the menu button at place 2,
		// so the values shown come from SavingData and not from an earlier screen.
		return Robolectric.buildActivity(SettingsActivity.class, MainMenuTest.open(main, 2)).setup().get();
	}

	@Test
	public void savedSettingsComeBackAndRunTheNextWorkout() throws Exception {
		Activity main = StartApp.launch();
		Activity settings = openSettings(main);
		settings.findViewById(R.id.radio_hard).performClick();
		((EditText) settings.findViewById(R.id.editRestTime)).setText("10");
		// The click must end in finish, which only saveSettings calls.
		MainMenuTest.at(settings, 0, 4).performClick();
		assertTrue(settings.isFinishing());

		// an empty rest field keeps the saved time
		settings = openSettings(main);
		assertEquals(R.id.radio_hard, ((RadioGroup) settings.findViewById(R.id.radioGroupDifficulty)).getCheckedRadioButtonId());
		EditText rest = (EditText) settings.findViewById(R.id.editRestTime);
		assertEquals("10", rest.getText().toString());
		rest.setText("");
		MainMenuTest.at(settings, 0, 4).performClick();
		assertEquals(10, SavingData.getRestTime());

		// hard with 10 s: a ready count of 1660 ms, then 20 s of exercise
		Activity workout = Robolectric.buildActivity(ExerciseStartActivity.class, MainMenuTest.open(main, 1)).setup().get();
		// Done starts the ready count; assertLasts then times each phase to within 100 ms.
		WorkoutTest.press(workout, R.id.btnDone);
		WorkoutTest.assertLasts(workout, 1660);
		WorkoutTest.assertLasts(workout, 20000);
	}

	/**
	 * Sets the picker and toggle without pressing any button, so the caller chooses which button
	 * to click.
	 */
	static Activity setReminder(Intent intent, Calendar time, boolean on) {
		Activity reminder = Robolectric.buildActivity(SetReminderActivity.class, intent).setup().get();
		TimePicker picker = (TimePicker) reminder.findViewById(R.id.timePicker);
		picker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(time.get(Calendar.MINUTE));
		((ToggleButton) reminder.findViewById(R.id.toggleButton)).setChecked(on);
		return reminder;
	}

	@Test
	public void theReminderSetsADailyAlarmThatNotifiesAndCanBeSwitchedOff() throws Exception {
		Activity main = StartApp.launch();
		Activity settings = openSettings(main);
		MainMenuTest.at(settings, 0, 5).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(SetReminderActivity.class.getName(), intent.getComponent().getClassName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));

		// two hours ago rings tomorrow, 22 hours from now; in two hours rings today
		for (int hours : new int[] { -2, 2 }) {
			Calendar time = Calendar.getInstance();
			time.add(Calendar.HOUR_OF_DAY, hours);
			MainMenuTest.at(setReminder(intent, time, true), 0, 2, 1).performClick();
			// After the second pass there is still one alarm, so a new time replaces the earlier
			// alarm instead of adding one.
			assertEquals(1, alarms.getScheduledAlarms().size());
			ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
			// (hours + 24) % 24 turns -2 into 22 and keeps 2 as 2, the hours until the next ring;
			// for -2 that is now plus 79200000 ms.
			long expected = System.currentTimeMillis() + (hours + 24) % 24 * 3600000L;
			// Up to two minutes of slack is allowed, because the picker carries only the hour and
			// minute of the chosen time.
			assertEquals(expected, alarm.getTriggerAtMs(), 120000);
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

			// the saved time and state come back on reopening
			Activity again = Robolectric.buildActivity(SetReminderActivity.class, intent).setup().get();
			TimePicker picker = (TimePicker) again.findViewById(R.id.timePicker);
			assertEquals(time.get(Calendar.HOUR_OF_DAY), (int) picker.getCurrentHour());
			assertEquals(time.get(Calendar.MINUTE), (int) picker.getCurrentMinute());
			assertTrue(((ToggleButton) again.findViewById(R.id.toggleButton)).isChecked());
		}

		// the alarm fires: a notification that opens the main menu
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		// The alarm's broadcast is delivered on the main looper, so the looper must run before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Cancel leaves the alarm; switching off cancels it
		MainMenuTest.at(setReminder(intent, Calendar.getInstance(), false), 0, 2, 0).performClick();
		// Places 0, 2, 0 and 0, 2, 1 are sibling buttons; only the second reaches the alarm and
		// the saved state.
		assertEquals(1, alarms.getScheduledAlarms().size());
		MainMenuTest.at(setReminder(intent, Calendar.getInstance(), false), 0, 2, 1).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// Switching off writes false to SavingData as well as cancelling the alarm.
		assertFalse(SavingData.getReminderState());
	}
}
