/*
 * Lets the user pick a daily reminder time and switch it on or off. onCreate restores the last
 * saved time and state from SavingData into the picker and the toggle. saveSettings then schedules
 * a repeating daily alarm that broadcasts to MyReceiver, or cancels it, and saves the time and
 * state either way before closing the screen.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.example.data.MyReceiver;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SetReminderActivity extends Activity {
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	TimePicker timePicker;
	ToggleButton toggleButton;
	private AdView mAdView;
	/**
	 * Uses a twelve-hour clock with an AM/PM marker, so 7:05 in the evening is saved as 07:05 PM.
	 * Locale.US keeps the marker text the same on every device.
	 */
	public static final String TIME_FORMAT = "hh:mm a";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_reminder);

		// Admob
		mAdView = (AdView) findViewById(R.id.adViewad);
		mAdView.loadAd(new AdRequest.Builder().build());

		timePicker = (TimePicker) findViewById(R.id.timePicker);
		toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
		// In 24-hour mode the picker starts at the current hour, and a saved time read below
		// overrides it.
		if (DateFormat.is24HourFormat(this)) {
			timePicker.setIs24HourView(true);
			Calendar calendar = Calendar.getInstance();
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		}
		// get alarm info if come back
		String timeValue = SavingData.getReminderTime();
		boolean reminderState = SavingData.getReminderState();
		if (timeValue == null) {
			toggleButton.setChecked(reminderState);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
			Date d;
			try {
				// Only the hour and minute of the parsed value are read. If parsing fails, the
				// toggle and the picker keep their defaults.
				d = sdf.parse(timeValue);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				toggleButton.setChecked(reminderState);
				timePicker.setCurrentHour(hour);
				timePicker.setCurrentMinute(minute);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public void cancelSettings(View v) {
		finish();
	}

	public void saveSettings(View view) {
		if (toggleButton.isChecked()) {
			setReminder();
			finish();

		} else {
			cancelReminder();
			finish();
		}
	}

	/**
	 * Sets today's date to the picked hour and minute, saves it as text with the state on, and
	 * schedules the alarm from it.
	 */
	private void setReminder() {

		// Retrieve a PendingIntent that will perform a broadcast
		Calendar calendar = Calendar.getInstance();
		Calendar currentTime = Calendar.getInstance();

		// set the calendar to time given by time picker
		calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		// Save reminder time
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		SavingData.setReminder(sdf.format(calendar.getTime()), true);
		// get time in miliseconds
		long calTime = calendar.getTimeInMillis();
		long currenttime = currentTime.getTimeInMillis();

		Intent intent = new Intent(getBaseContext(), MyReceiver.class);

		// Create a new PendingIntent and add it to the AlarmManager
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
		// A time that has already passed today moves to tomorrow. At 18:00, picking 07:30
		// schedules 07:30 the next day rather than firing at once.
		if (calTime < currenttime) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calTime = calendar.getTimeInMillis();

		}
		// repeat the alarm every day
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calTime, AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	// cancel any alarm
	private void cancelReminder() {

		// The picker's time is still saved, with the state off, so the screen shows that time
		// again next time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

		// Save reminder time
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
		SavingData.setReminder(sdf.format(calendar.getTime()), false);

		Intent intent = new Intent(getBaseContext(), MyReceiver.class);
		// The same receiver class and request code 0 as in setReminder make this PendingIntent
		// match the scheduled one, which lets cancel remove that alarm.
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		alarmManager = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}
	}

}
