/*
 * Settings screen that shows the saved difficulty and rest time from SavingData and writes them
 * back when saveSettings runs. saveSettings then closes the screen, and reminderActivity opens
 * SetReminderActivity. Both handlers take a View, the form a layout button click calls.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.data.SavingData;

public class SettingsActivity extends Activity {
	private RadioGroup radioGroupDifficulty;
	private EditText editRestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		radioGroupDifficulty = (RadioGroup) findViewById(R.id.radioGroupDifficulty);
		editRestTime = (EditText) findViewById(R.id.editRestTime);
		// show what is saved
		radioGroupDifficulty.check(SavingData.getDifficulty());
		editRestTime.setText(String.valueOf(SavingData.getRestTime()));
	}

	public void saveSettings(View view) {
		// The level is stored before the rest field is read, so it is saved even when the rest
		// field is left empty.
		SavingData.setDifficulty(radioGroupDifficulty.getCheckedRadioButtonId());
		// an empty field keeps the saved rest time
		String restTime = editRestTime.getText().toString();
		if (restTime.length() > 0) {
			SavingData.setRestTime(Integer.parseInt(restTime));
		}
		finish();
	}

	public void reminderActivity(View view) {
		Intent i = new Intent(this, SetReminderActivity.class);
		startActivity(i);
	}
}
