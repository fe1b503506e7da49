/*
 * Fills listExercises with the names of the exercises that ExerciseStartActivity.loadExercises
 * returns for the saved difficulty. startTraining then opens that workout.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.data.Exercise;
import com.example.data.SavingData;

/**
 * The nine exercises of the saved level, in the order the workout runs them.
 */
public class ViewExercisesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_exercises);
		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// getDifficulty answers a radio button id, and loadExercises takes that same id to choose
		// the level.
		for (Exercise exercise : ExerciseStartActivity.loadExercises(SavingData.getDifficulty())) {
			names.add(exercise.getExerciseName());
		}
		((ListView) findViewById(R.id.listExercises)).setAdapter(names);
	}

	public void startTraining(View view) {
		Intent i = new Intent(this, ExerciseStartActivity.class);
		startActivity(i);
	}
}
