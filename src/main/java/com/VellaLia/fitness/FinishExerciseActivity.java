/*
 * Shows the completion message after a workout, loads a banner ad and stores today's date through
 * DBAdapter. Its button returns to the main menu, and Back opens the exercise list instead of the
 * finished workout.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.database.DBAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FinishExerciseActivity extends Activity {
	private TextView textViewFinishMessage;
	private AdView mAdView;
	private DBAdapter db;

	public void goToMenu(View view) {
		// go to main menu
		Intent i = new Intent(FinishExerciseActivity.this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// clears the activities above the main menu
		startActivity(i);
	}

	/**
	 * Opens the database for a single insert and closes it again, so no connection outlives this
	 * call.
	 */
	public void insertDate(String date) {
		db.open();
		db.insertDate(date);
		db.close();
	}

	@Override
	public void onBackPressed() {
		// back to view activity
		Intent i = new Intent(FinishExerciseActivity.this, ViewExercisesActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_exercise);
		textViewFinishMessage = (TextView) findViewById(R.id.textViewFinishMessage);
		textViewFinishMessage.setText(getString(R.string.finish_exercise_text));
		// Admob
		mAdView = (AdView) findViewById(R.id.adViewad);
		mAdView.loadAd(new AdRequest.Builder().build());

		db = new DBAdapter(this);
		// get the current date
		Calendar c = Calendar.getInstance();
		// Locale.US keeps the stored text as ASCII digits in year-month-day order, whatever the
		// device language.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String strDate = dateFormat.format(c.getTime());

		// This runs in onCreate, so each creation of this screen stores one more date.
		insertDate(strDate);

	}

}
