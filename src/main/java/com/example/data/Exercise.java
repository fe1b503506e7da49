/*
 * Holds one exercise's display name, the path of its large image and its length. All three are set
 * only by the constructor, and there are no setters.
 */
package com.example.data;

public class Exercise {
	private String exerciseName;
	private String exerciseLargeImagePath;
	private int exerciseLength;

	public Exercise(String exerciseName, String exerciseLargeImagePath, int exerciseLength) {
		this.exerciseName = exerciseName;
		this.exerciseLargeImagePath = exerciseLargeImagePath;
		this.exerciseLength = exerciseLength;
	}

	public String getExerciseName() {
		return exerciseName;
	}

	public String getExerciseLargeImagePath() {
		return exerciseLargeImagePath;
	}

	public int getExerciseLength() {
		return exerciseLength;
	}
}
