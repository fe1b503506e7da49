package com.example.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.VellaLia.fitness.R;

/**
 * The app's saved settings, kept in the SharedPreferences of the main menu so that they last
 * across restarts.
 */
public class SavingData {
	public static Activity mainActivity;

	private static SharedPreferences preferences() {
		return mainActivity.getSharedPreferences("SavingData", Context.MODE_PRIVATE);
	}

	// the checked radio button id of the settings screen
	public static int getDifficulty() {
		return preferences().getInt("difficulty", R.id.radio_easy);
	}

	public static void setDifficulty(int difficulty) {
		preferences().edit().putInt("difficulty", difficulty).apply();
	}

	// in seconds
	public static int getRestTime() {
		return preferences().getInt("restTime", 30);
	}

	public static void setRestTime(int restTime) {
		preferences().edit().putInt("restTime", restTime).apply();
	}

	public static String getReminderTime() {
		return preferences().getString("reminderTime", null);
	}

	public static boolean getReminderState() {
		return preferences().getBoolean("reminderState", false);
	}

	public static void setReminder(String time, boolean state) {
		preferences().edit().putString("reminderTime", time).putBoolean("reminderState", state).apply();
	}
}
