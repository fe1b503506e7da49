/*
 * Steps through a fixed list of exercises in order, starting over at the first after the last, and
 * can shuffle that list in place.
 */
package com.VellaLia.fitness;

import com.example.data.Exercise;

import java.util.Random;

public class FitnessExercise {

		private Exercise[] exercises;
		private Random random;
		/**
		 * Starts at -1, so the first nextExercise call returns element 0.
		 */
		private int index = -1;
		
		public FitnessExercise(Exercise[] exercises) {
			this.exercises = exercises;
			random = new Random();
		}
		
		public int nbrOfExercises() {
			return(exercises.length);
		}
		
		public Exercise nextExercise() {
			index++;
			if(index == exercises.length) index = 0;
			return exercises[index];
		}
		
		/**
		 * Performs a Fisher–Yates shuffle on the caller's own array, because the constructor keeps
		 * the reference.
		 */
		public void randomize() {
			for (int i = exercises.length - 1; i > 0; i--) {
		        int index = random.nextInt(i + 1);
		        // Simple swap
		        Exercise temp = exercises[i];
		        exercises[i] = exercises[index];
		        exercises[index] = temp;
		    }
		}
		
	}
