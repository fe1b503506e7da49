/*
 * Acts as the main menu: each button handler opens one screen, and Back only moves the app to the
 * background. On creation it initialises mobile ads, stores itself in SavingData and copies a
 * bundled database from the assets into the app's databases folder.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.example.data.SavingData;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The ad is initialized with the app ID provided
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		// Save main activity
		SavingData.mainActivity = MainActivity.this;

		// copy database from assets folder
		File dbDir = new File("/data/data/" + getPackageName() + "/databases");
		// The copy runs only when the databases folder is missing, so a database already there is
		// never replaced. A failed copy is only logged.
		if (!dbDir.exists()) {
			dbDir.mkdirs();
			try {
				dbDir.createNewFile();
				CopyDB(getBaseContext().getAssets().open("exercisedatedb"), new FileOutputStream("/data/data/" + getPackageName()
						+ "/databases/ExerciseDateDB"));

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Passing true moves the task back whatever activity is at its root, so the menu stays
		// alive instead of finishing.
		moveTaskToBack(true);
	}

	public void viewExercisesActivity(View view) {
		Intent i1 = new Intent(this, ViewExercisesActivity.class);
		startActivity(i1);
	}

	public void settingsActivity(View view) {
		Intent i2 = new Intent(this, SettingsActivity.class);
		startActivity(i2);
	}

	public void calendarActivity(View v) {
		Intent i3 = new Intent(this, CalendarView.class);
		startActivity(i3);
	}

	public void startTrainingActivity(View view) {
		Intent i4 = new Intent(this, ExerciseStartActivity.class);
		startActivity(i4);
	}

	public void appsActivity(View view) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_more_apps)));
		startActivity(browserIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1 at the end of the stream, then closes both
	 * streams. An IOException goes to the caller, which logs it in onCreate.
	 */
	public void CopyDB(InputStream inputStream, OutputStream outputStream) throws IOException {
		// -----copy 1K bytes at a time-----
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {

			outputStream.write(buffer, 0, length);
		}

		inputStream.close();
		outputStream.close();
	}

}
