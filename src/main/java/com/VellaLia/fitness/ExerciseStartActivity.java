/*
 * Runs a guided workout: each exercise is shown with its animation, a Start tap runs a short ready
 * countdown, then an exercise countdown, then a rest countdown before the next exercise. The saved
 * difficulty picks one of three nine-exercise lists and scales the exercise and rest lengths, all
 * of which come from the saved rest time. One shared timer field holds the active countdown, and
 * each timer subclass's onFinish calls the display method for the next phase. The button text,
 * Start or Done, tells done() which phase is on, and exerciseNbr against the list size chooses
 * between rest and the finish screen.
 */
package com.VellaLia.fitness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.data.Exercise;
import com.example.data.SavingData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ExerciseStartActivity extends Activity {
	private ImageView imageview;
	private TextView txtRestTime;
	private TextView txtExerciseName;
	public TextView txtExerciseDetails;
	private Button btnDone;
	private Button btnSkip;
	private ProgressBar mProgress;
	private AnimationDrawable exerciseAnimation;

	/**
	 * This field is static, so there is only one timer slot. Each init*Timer call replaces it, and
	 * every cancel() acts on the timer that was started most recently.
	 */
	private static CountDownTimer countDownTimer;

	/**
	 * Ticks every half second, so the shown second count is refreshed at least once per second.
	 */
	private static final long interval = 500;
	/**
	 * This is the duration in milliseconds for the next countdown. CountRest, CountExercise or
	 * startReadyTimer set it again just before each timer is created.
	 */
	private long startTime = 30000;

	/**
	 * Counts the exercises shown so far. nextExercise raises it after display, so it is 1 while
	 * the first exercise is on screen, and it equals maxExercises (9 for each list) while the last
	 * one is on screen.
	 */
	private int exerciseNbr;
	private FitnessExercise myExercises;
	private Exercise currentExercise;
	private int maxExercises;

	/**
	 * Set while the activity is paused. It only mutes the cue sounds; the countdowns keep running.
	 */
	private boolean paused = false;
	/**
	 * Sound IDs returned by SoundPool.load. A value of 0 means no ID was assigned, and every play
	 * call checks for it.
	 */
	private int readySound = 0;
	private int restSound = 0;
	private int finishSound = 0;
	private SoundPool sp;
	private SoundPool sp1;
	private SoundPool sp2;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	private TextView exerciseTime;

	private RadioGroup radioGroupDifficulty;
	private RadioButton easy;
	private RadioButton medium;
	private RadioButton hard;

	/**
	 * Each call builds a fresh array, so changes made through FitnessExercise to one list never
	 * reach a later one. Each entry holds a display name, a drawable name for its animation and a
	 * length. Slot for slot, the easy lengths are the lowest of the three lists.
	 */
	private static Exercise[] difficultyEasy() {
		Exercise[] arrExercises = new Exercise[9];
		arrExercises[0] = new Exercise("Dumbbell Bench Press", "alternateheels", 20);
		arrExercises[1] = new Exercise("dumbbell shoulder press", "crunch", 20);
		arrExercises[2] = new Exercise("Side Lateral Raise", "crunch_cycle", 10);
		arrExercises[3] = new Exercise("Bent-Over Dumbbell Row", "armreaching", 20);
		arrExercises[4] = new Exercise("Dumbbell Tricep Kickback", "flutterkicks", 40);
		arrExercises[5] = new Exercise("Dumbbell Tricep Kickback", "legraises", 10);
		arrExercises[6] = new Exercise("Dumbbell Biceps Curl", "plank", 20);
		arrExercises[7] = new Exercise("Dumbbell Lunges", "vcrunches", 10);
		arrExercises[8] = new Exercise("Dumbbell Lunges", "verticalcrunches", 10);
		return arrExercises;
	}

	/**
	 * The same nine slots as the easy list, with larger lengths.
	 */
	private static Exercise[] difficultyMedium() {

		Exercise[] arrExercises = new Exercise[9];

		arrExercises[0] = new Exercise("Dumbbell Bench Press", "alternateheels", 30);
		arrExercises[1] = new Exercise("dumbbell shoulder press", "crunch", 30);
		arrExercises[2] = new Exercise("Side Lateral Raise", "crunch_cycle", 20);
		arrExercises[3] = new Exercise("Bent-Over Two-Arm Dumbbell Row", "armreaching", 40);
		arrExercises[4] = new Exercise("Dumbbell Tricep Kickback", "flutterkicks", 60);
		arrExercises[5] = new Exercise("Dumbbell Tricep Kickback", "legraises", 20);
		arrExercises[6] = new Exercise("Dumbbell Biceps Curl", "plank", 30);
		arrExercises[7] = new Exercise("Dumbbell Lunges", "vcrunches", 20);
		arrExercises[8] = new Exercise("Dumbbell Lunges", "verticalcrunches", 20);

		return arrExercises;
	}

	/**
	 * The largest lengths of the three lists, slot for slot.
	 */
	private static Exercise[] difficultyHard() {

		Exercise[] arrExercises = new Exercise[9];

		arrExercises[0] = new Exercise("Dumbbell Bench Press", "alternateheels", 60);
		arrExercises[1] = new Exercise("dumbbell shoulder press", "crunch", 60);
		arrExercises[2] = new Exercise("Side Lateral Raise", "crunch_cycle", 40);
		arrExercises[3] = new Exercise("Bent-Over Two-Arm Dumbbell Row", "armreaching", 60);
		arrExercises[4] = new Exercise("Dumbbell Tricep Kickback", "flutterkicks", 120);
		arrExercises[5] = new Exercise("Dumbbell Tricep Kickback", "legraises", 40);
		arrExercises[6] = new Exercise("Dumbbell Biceps Curl", "plank", 40);
		arrExercises[7] = new Exercise("Dumbbell Lunges", "vcrunches", 40);
		arrExercises[8] = new Exercise("Dumbbell Lunges", "verticalcrunches", 40);

		return arrExercises;
	}

	/**
	 * This is the first phase for each exercise. It shows the animation and details with a Start
	 * button and starts no timer, so the workout waits here until done() is called.
	 */
	private void displayExercise() {
		// setup display for the exercise
		btnDone.setText("Start");
		String exerciseName = currentExercise.getExerciseName();
		String exerciseFile = currentExercise.getExerciseLargeImagePath();
		// set up view
		imageview.setVisibility(View.VISIBLE);
		exerciseTime.setVisibility(View.INVISIBLE);
		txtExerciseDetails.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnSkip.setVisibility(View.INVISIBLE);

		txtExerciseName.setText(exerciseName);

		// display image and details Large
		imageview.setImageResource(getResources().getIdentifier(exerciseFile, "drawable", getPackageName()));
		// The drawable named by the exercise must exist and be an animation list, or the cast or
		// start() below throws.
		exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
		exerciseAnimation.start();
		txtRestTime.setVisibility(View.INVISIBLE);
	}

	/**
	 * This is the exercise phase. It keeps the animation, hides the details, relabels the button
	 * Done so that done() can end the exercise early, and starts the exercise countdown through
	 * CountExercise.
	 */
	private void displayExerciseTimer() {
		// setup display for the exercise
		btnDone.setText("Done");
		exerciseTime.setVisibility(View.VISIBLE);
		String exerciseName = currentExercise.getExerciseName();
		String exerciseFile = currentExercise.getExerciseLargeImagePath();
		String exerciseLength = String.valueOf(currentExercise.getExerciseLength());
		// set up view
		imageview.setVisibility(View.VISIBLE);
		txtExerciseDetails.setVisibility(View.INVISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnSkip.setVisibility(View.INVISIBLE);

		txtExerciseName.setText(exerciseName);
		// display image and details
		imageview.setImageResource(getResources().getIdentifier(exerciseFile, "drawable", getPackageName()));

		exerciseAnimation = (AnimationDrawable) imageview.getDrawable();
		exerciseAnimation.start();
		txtRestTime.setVisibility(View.INVISIBLE);
		// Exercise Timer
		CountExercise();

	}

	/**
	 * This is the ready phase. It hides the image and the button, so only the exercise name and
	 * the countdown in txtRestTime show.
	 */
	public void displayReadyTimer() {
		exerciseTime.setVisibility(View.INVISIBLE);
		btnDone.setText("Done");
		btnDone.setVisibility(View.INVISIBLE);
		txtRestTime.setVisibility(View.VISIBLE);
		String exerciseName = currentExercise.getExerciseName();

		imageview.setVisibility(View.INVISIBLE);
		btnSkip.setVisibility(View.INVISIBLE);

		txtExerciseName.setText(exerciseName);
		startReadyTimer();
	}

	/**
	 * This is the rest phase, and only the Skip button is offered, which calls skipRestTime. With
	 * a rest time of 0, CountRest moves to the next exercise immediately, so this screen is
	 * replaced at once.
	 */
	private void displayRestTime() {
		// setup display for the rest time
		exerciseTime.setVisibility(View.INVISIBLE);
		imageview.setVisibility(View.INVISIBLE);
		txtRestTime.setVisibility(View.VISIBLE);
		txtExerciseDetails.setVisibility(View.INVISIBLE);
		btnDone.setVisibility(View.INVISIBLE);
		btnSkip.setVisibility(View.VISIBLE);
		txtExerciseName.setText("Rest Time");
		CountRest();

	}

	/**
	 * Starts the finish screen without finishing this activity, so this activity stays on the back
	 * stack under it.
	 */
	private void finishedExerciseActivity() {
		Intent i = new Intent(this, FinishExerciseActivity.class);
		startActivity(i);
	}

	/**
	 * Resets the count, loads the list for the saved difficulty and shows the first exercise.
	 */
	private void initExercise() {
		exerciseNbr = 0;
		Exercise[] exercises = loadExercises(SavingData.getDifficulty());
		if (exercises == null)
			exercises = difficultyEasy();
		myExercises = new FitnessExercise(exercises);
		maxExercises = myExercises.nbrOfExercises();
		nextExercise();
	}

	/**
	 * The first value is shown before start() so the label is not stale until the first tick. The
	 * three init*Timer methods differ only in which subclass decides what follows onFinish.
	 */
	private void initRestTimer() {
		countDownTimer = new MyCountDownTimer(startTime, interval);
		if (txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));

		}
		countDownTimer.start();
	}

	private void initExerciseTimer() {
		countDownTimer = new MyExercisesCountDownTimer(startTime, interval);
		if (txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));

		}
		countDownTimer.start();
	}

	private void initReadyTimer() {
		countDownTimer = new ReadyCountDownTimer(startTime, interval);
		if (txtRestTime != null) {
			txtRestTime.setText(String.valueOf(startTime / 1000));

		}
		countDownTimer.start();
	}

	/**
	 * Maps a difficulty radio button ID, as stored by SavingData, to a new exercise list. Any
	 * other value falls back to the easy list, so the result is never null.
	 */
	static Exercise[] loadExercises(int i) {
		Exercise[] exercise = null;

		switch (i) {
		case R.id.radio_easy:

			exercise = difficultyEasy();
			break;
		case R.id.radio_medium:
			exercise = difficultyMedium();
			break;
		case R.id.radio_hard:
			exercise = difficultyHard();
			break;
		default:
			exercise = difficultyEasy();
			break;
		}

		return exercise;
	}

	/**
	 * Only sp receives sounds. The IDs it returns are the ones the timers and done() play.
	 */
	private void loadSounds() {
		createSoundPoolWithConstructor();
		finishSound = sp.load(this, R.raw.finish, 1);
		readySound = sp.load(this, R.raw.ready, 1);
		restSound = sp.load(this, R.raw.rest, 1);
	}

	/**
	 * FitnessExercise wraps around after its last entry, so this count, not the list, decides when
	 * the workout ends.
	 */
	private void nextExercise() {
		currentExercise = myExercises.nextExercise();
		displayExercise();
		exerciseNbr++;
	}

	/**
	 * The rest length is the saved rest time scaled by difficulty. With 30, easy gives 30 × 500 =
	 * 15000 ms (15 s), and medium or hard give 30 × 666 = 19980 ms, about 20 s. A rest time of 0
	 * skips the rest and shows the next exercise right away.
	 */
	private void CountRest() {

		int restTime = SavingData.getRestTime();
		if (restTime != 0) {
			if (SavingData.getDifficulty() == R.id.radio_easy) {
				startTime = restTime * 500;
				initRestTimer();
			} else if (SavingData.getDifficulty() == R.id.radio_medium) {
				startTime = restTime * 666;
				initRestTimer();
			} else if (SavingData.getDifficulty() == R.id.radio_hard) {
				startTime = restTime * 666;
				initRestTimer();
			} else {
				startTime = 500 * restTime;
				initRestTimer();
			}
		}
		if (restTime == 0) {
			startTime = 0;
			nextExercise();
		}
	}

	/**
	 * The exercise length is the same saved value scaled by difficulty. For example, 30 gives 30 s
	 * on easy, 45 s on medium and 60 s on hard. Zero goes straight to rest, or after the last
	 * exercise to the finish screen.
	 */
	private void CountExercise() {

		int restTime = SavingData.getRestTime();
		if (restTime != 0) {
			if (SavingData.getDifficulty() == R.id.radio_easy) {
				startTime = restTime * 1000;
				initExerciseTimer();
			} else if (SavingData.getDifficulty() == R.id.radio_medium) {
				startTime = restTime * 1500;
				initExerciseTimer();
			} else if (SavingData.getDifficulty() == R.id.radio_hard) {
				startTime = restTime * 2000;
				initExerciseTimer();
			} else {
				startTime = 1000 * restTime;
				initExerciseTimer();
			}

		}
		// With no timer, the choice between rest and finish that
		// MyExercisesCountDownTimer.onFinish would make is made here at once.
		if (restTime == 0) {
			startTime = 0;
			if (exerciseNbr < maxExercises)
				displayRestTime();
			else
				finishedExerciseActivity();
		}
	}

	/**
	 * The ready length is 166 ms per unit of rest time, whatever the difficulty. For example, 30
	 * gives 4980 ms, so the first tick shows 5.
	 */
	private void startReadyTimer() {
		int restTime = SavingData.getRestTime();
		if (restTime != 0) {
			startTime = restTime * 166;
			initReadyTimer();
		}
		if (restTime == 0) {
			startTime = 0;
			// Cancels whatever timer the shared slot still holds before the exercise phase starts.
			if (countDownTimer != null)
				countDownTimer.cancel();
			displayExerciseTimer();
		}
	}

	protected void createSoundPoolWithConstructor() {
		// Each pool mixes up to five streams on the notification volume stream, and the quality
		// argument 0 is the default.
		sp = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
		sp1 = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);
		sp2 = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 0);

	}

	/**
	 * This is the click handler for the main button, and the button's text selects the action.
	 * Start plays the ready cue, unless paused, and begins the ready phase. Done stops the
	 * countdown and sets the progress to exerciseNbr × 10, which is 50 after the fifth exercise.
	 * It then rests, or after the last exercise opens the finish screen and shows the interstitial
	 * if one has loaded.
	 */
	public void done(View view) {
		if (btnDone.getText().toString() == "Start") {
			if (readySound != 0) {
				if (!paused) {
					sp.play(readySound, 1, 1, 0, 0, 1);
				}
			}
			displayReadyTimer();
		} else if (btnDone.getText().toString() == "Done") {
			if (exerciseNbr < maxExercises) {
				countDownTimer.cancel();
				mProgress.setProgress(exerciseNbr * 10);
				displayRestTime();

			} else {
				if (countDownTimer != null)
					countDownTimer.cancel();
				mProgress.setProgress(exerciseNbr * 10);
				finishedExerciseActivity();

				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The dialog can't be dismissed by touching outside it or by Back. Only Yes cancels the
		// countdown and closes the screen, so No leaves the workout where it was.
		new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						ExerciseStartActivity.this.finish();

					}
				}).setNegativeButton("No", null).show();
	}

	/**
	 * The views are looked up before loadSounds and initExercise, because initExercise already
	 * fills them with the first exercise. The interstitial is built afterwards; it is only read
	 * once the last exercise ends, after this method has returned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_start);

		imageview = (ImageView) findViewById(R.id.imageView);
		txtRestTime = (TextView) findViewById(R.id.textViewCounter);
		txtExerciseName = (TextView) findViewById(R.id.txtExerciseName);
		txtExerciseDetails = (TextView) findViewById(R.id.txtExerciseDetails);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnSkip = (Button) findViewById(R.id.btnSkip);
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		mAdView = (AdView) findViewById(R.id.adViewad);
		exerciseTime = (TextView) findViewById(R.id.exerciseTime);
		// admob
		mAdView.loadAd(new AdRequest.Builder().build());
		// difficulty radio buttons
		radioGroupDifficulty = (RadioGroup) findViewById(R.id.radioGroupDifficulty);
		easy = (RadioButton) findViewById(R.id.radio_easy);
		medium = (RadioButton) findViewById(R.id.radio_medium);
		hard = (RadioButton) findViewById(R.id.radio_hard);
		// load sounds
		loadSounds();
		initExercise();

		mInterstitial = new InterstitialAd(getApplicationContext());
		// set the ad unit ID
		mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
		// load ads into interstitial ads
		mInterstitial.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * A countdown left running would go on driving this closed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null)
			countDownTimer.cancel();
		sp.release();
		sp1.release();
		sp2.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;

	}

	/**
	 * This is the Skip button handler. Cancelling the rest countdown first stops its onFinish from
	 * advancing a second time. The next exercise then shows without the finish sound.
	 */
	public void skipRestTime(View e) {
		countDownTimer.cancel();
		nextExercise();
	}

	/**
	 * This is the rest countdown. It counts in txtRestTime, and when it runs out it plays the
	 * finish sound, unless paused, and shows the next exercise.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (txtRestTime != null) {
				if (finishSound != 0) {
					if (!paused)
						sp.play(finishSound, 1, 1, 0, 0, 1);
				}
				nextExercise();
			}
		}

		// show the remaining seconds, rounded up
		@Override
		public void onTick(long millisUntilFinished) {
			if (txtRestTime != null) {
				// Adding 1000 before the integer division shows 3 for 2500 ms left and 1 for 400
				// ms, so 0 is never shown on a tick.
				txtRestTime.setText("" + (millisUntilFinished + 1000) / 1000);
			}
		}
	}

	/**
	 * This is the exercise countdown. It counts in exerciseTime, and at the end it plays the rest
	 * sound, unless paused. It then either rests or, after the last exercise, finishes with the
	 * same steps as done().
	 */
	public class MyExercisesCountDownTimer extends CountDownTimer {

		public MyExercisesCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (exerciseTime != null) {
				if (restSound != 0) {
					if (!paused)
						sp.play(restSound, 1, 1, 0, 0, 1);
				}

				if (exerciseNbr < maxExercises) {
					mProgress.setProgress(exerciseNbr * 10);
					displayRestTime();
				} else {
					mProgress.setProgress(exerciseNbr * 10);
					finishedExerciseActivity();

					if (mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				}
			}
		}

		// show the remaining seconds, rounded up
		@Override
		public void onTick(long millisUntilFinished) {

			if (exerciseTime != null) {
				exerciseTime.setText("" + (millisUntilFinished + 1000) / 1000);

			}
		}

	}

	/**
	 * This is the ready countdown. It counts in txtRestTime and hands over to the exercise phase
	 * when it ends.
	 */
	public class ReadyCountDownTimer extends CountDownTimer {

		public ReadyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			if (txtRestTime != null) {
				displayExerciseTimer();
			}
		}

		// show the remaining seconds, rounded up
		@Override
		public void onTick(long millisUntilFinished) {
			if (txtRestTime != null) {
				txtRestTime.setText("" + (millisUntilFinished + 1000) / 1000);
			}
		}

	}
}
