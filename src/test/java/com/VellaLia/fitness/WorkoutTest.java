/*
 * Robolectric tests that drive ExerciseStartActivity through whole workouts by advancing the main
 * looper's clock, and that check the exercise list and finish screens. screen joins the exercise
 * name, the Done button's text and visibility, and the progress into one string. assertLasts uses
 * that string to time how long each phase stays unchanged. startWorkout saves a level and rest
 * time before opening the workout from the menu.
 */
package com.VellaLia.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.data.Exercise;
import com.example.data.SavingData;
import com.example.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	// from the main menu, with this level and rest time saved
	static ExerciseStartActivity startWorkout(int difficulty, int restTime) throws Exception {
		Activity main = StartApp.launch();
		SavingData.setDifficulty(difficulty);
		SavingData.setRestTime(restTime);
		Intent intent = MainMenuTest.open(main, 1);
		// The workout is built from the intent the menu button at place 1 produced, so each test
		// follows the menu's own route.
		return Robolectric.buildActivity(ExerciseStartActivity.class, intent).setup().get();
	}

	static void idle(long ms) {
		// idleFor runs every message due within the period, so timer ticks fire as if that much
		// time had passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String screen(Activity workout) {
		Button done = (Button) workout.findViewById(R.id.btnDone);
		return ((TextView) workout.findViewById(R.id.txtExerciseName)).getText() + "|" + done.getText() + "|"
				+ done.getVisibility() + "|" + ((ProgressBar) workout.findViewById(R.id.progressBar)).getProgress();
	}

	// the phase on screen lasts this long, and no longer
	static void assertLasts(Activity workout, long ms) {
		String phase = screen(workout);
		// The screen is checked 100 ms before the end and again at the end, so the phase must
		// change inside that window. For 4980, the checks fall at 4880 and 4980.
		idle(ms - 100);
		assertEquals(phase, screen(workout));
		idle(100);
		assertNotEquals(phase, screen(workout));
	}

	static void press(Activity workout, int button) {
		workout.findViewById(button).performClick();
	}

	static String name(Activity workout) {
		return ((TextView) workout.findViewById(R.id.txtExerciseName)).getText().toString();
	}

	@Test
	public void aWholeWorkoutOnEachLevelEndsOnTheFinishScreenAndRecordsTheDay() throws Exception {
		// level, exercise and rest lengths for a saved rest time of 30 s
		int[][] levels = { { R.id.radio_easy, 30000, 15000 }, { R.id.radio_medium, 45000, 19980 },
				{ R.id.radio_hard, 60000, 19980 } };
		for (int[] level : levels) {
			ExerciseStartActivity workout = startWorkout(level[0], 30);
			Exercise[] exercises = ExerciseStartActivity.loadExercises(level[0]);
			// Nine exercises per run; after the ninth there is no rest, and the finish screen
			// starts.
			for (int i = 0; i < 9; i++) {
				assertEquals(exercises[i].getExerciseName(), name(workout));
				ImageView picture = (ImageView) workout.findViewById(R.id.imageView);
				// The picture's animation is already playing before Done is pressed.
				assertTrue(((AnimationDrawable) picture.getDrawable()).isRunning());
				press(workout, R.id.btnDone);
				// Pressing Done first starts a ready phase of 4980 ms, the same on every level.
				assertLasts(workout, 4980);
				assertLasts(workout, level[1]);
				if (i < 8) {
					assertEquals("Rest Time", name(workout));
					assertLasts(workout, level[2]);
				}
			}
			Intent finish = shadowOf(workout).getNextStartedActivity();
			assertEquals(FinishExerciseActivity.class.getName(), finish.getComponent().getClassName());
			Robolectric.buildActivity(FinishExerciseActivity.class, finish).setup();
		}
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// All three workouts finish today, so getDates gives one entry.
		assertEquals(Arrays.asList(LocalDate.now().toString()), db.getDates());
		db.close();
	}

	@Test
	public void doneEndsTheExerciseAndSkipEndsTheRest() throws Exception {
		ExerciseStartActivity workout = startWorkout(R.id.radio_easy, 30);
		press(workout, R.id.btnDone);
		idle(4980);
		// Done pressed during the exercise ends it early and moves on to rest.
		press(workout, R.id.btnDone);
		assertEquals("Rest Time", name(workout));
		assertEquals(10, ((ProgressBar) workout.findViewById(R.id.progressBar)).getProgress());
		press(workout, R.id.btnSkip);
		String second = screen(workout);
		assertEquals(ExerciseStartActivity.loadExercises(R.id.radio_easy)[1].getExerciseName(), name(workout));
		// A minute with no change shows that Skip also stopped the rest timer and that the new
		// exercise waits for Done.
		idle(60000);
		assertEquals(second, screen(workout));
	}

	@Test
	public void noRestTimeGoesStraightOnBeforeAnyTimerHasRunAndEndsAfterTheNinth() throws Exception {
		// Clearing the static countDownTimer field reproduces a first run in this process, when no
		// timer has existed yet.
		Field timer = ExerciseStartActivity.class.getDeclaredField("countDownTimer");
		timer.setAccessible(true);
		timer.set(null, null);
		ExerciseStartActivity workout = startWorkout(R.id.radio_easy, 0);
		press(workout, R.id.btnDone);
		assertEquals(ExerciseStartActivity.loadExercises(R.id.radio_easy)[1].getExerciseName(), name(workout));
		// Eight more presses, nine in all, carry the workout past the ninth exercise.
		for (int i = 1; i < 9; i++) {
			press(workout, R.id.btnDone);
		}
		assertEquals(FinishExerciseActivity.class.getName(),
				shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
		// back on the workout, Done still ends it
		press(workout, R.id.btnDone);
		assertEquals(FinishExerciseActivity.class.getName(),
				shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeLeavingAndALeftWorkoutStopsItsTimer() throws Exception {
		ExerciseStartActivity workout = startWorkout(R.id.radio_easy, 30);
		workout.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle(0) runs the work the dialog click queued before isFinishing is checked.
		idle(0);
		assertFalse(workout.isFinishing());
		workout.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(workout.isFinishing());
		// turned mid-countdown, the old screen's timer stops with it
		ActivityController<ExerciseStartActivity> turned = Robolectric
				.buildActivity(ExerciseStartActivity.class, MainMenuTest.open(StartApp.launch(), 1)).setup();
		ExerciseStartActivity old = turned.get();
		press(old, R.id.btnDone);
		String ready = screen(old);
		// recreate destroys the instance that old still points at, so its views can be read after
		// the new one takes over.
		turned.recreate();
		idle(60000);
		assertEquals(ready, screen(old));
	}

	@Test
	public void theListShowsTheSavedLevelAndStartsTheWorkout() throws Exception {
		Activity main = StartApp.launch();
		SavingData.setDifficulty(R.id.radio_hard);
		Activity list = Robolectric.buildActivity(ViewExercisesActivity.class, MainMenuTest.open(main, 0)).setup().get();
		ListAdapter names = ((ListView) list.findViewById(R.id.listExercises)).getAdapter();
		Exercise[] hard = ExerciseStartActivity.loadExercises(R.id.radio_hard);
		// The hard level still lists exactly nine names, in the order loadExercises gives.
		assertEquals(9, names.getCount());
		for (int i = 0; i < 9; i++) {
			assertEquals(hard[i].getExerciseName(), names.getItem(i));
		}
		MainMenuTest.at(list, 0, 1).performClick();
		assertEquals(ExerciseStartActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFinishScreenLeadsToTheMenuAndBackToTheList() throws Exception {
		StartApp.launch();
		Activity finish = Robolectric.buildActivity(FinishExerciseActivity.class).setup().get();
		assertEquals(finish.getString(R.string.finish_exercise_text),
				((TextView) finish.findViewById(R.id.textViewFinishMessage)).getText().toString());
		MainMenuTest.at(finish, 0, 1).performClick();
		Intent menu = shadowOf(finish).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		// Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent
		// carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Back on the finish screen starts the exercise list instead of only closing.
		finish.onBackPressed();
		assertEquals(ViewExercisesActivity.class.getName(),
				shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exercisesWrapAfterNineAndShuffleKeepsTheSameNine() {
		Exercise[] nine = ExerciseStartActivity.loadExercises(R.id.radio_easy);
		HashSet<Exercise> before = new HashSet<Exercise>(Arrays.asList(nine));
		FitnessExercise exercises = new FitnessExercise(nine);
		Exercise first = exercises.nextExercise();
		for (int i = 1; i < 9; i++) {
			exercises.nextExercise();
		}
		// The tenth call returns the first exercise again, so nextExercise wraps back to the start
		// after the ninth.
		assertSame(first, exercises.nextExercise());
		exercises.randomize();
		// Exercise does not override equals, so the sets compare by identity. Any order passes,
		// but a lost or repeated exercise fails.
		assertEquals(before, new HashSet<Exercise>(Arrays.asList(nine)));
	}
}
