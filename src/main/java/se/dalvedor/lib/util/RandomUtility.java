package se.dalvedor.lib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtility {
	/**
	 * Random object
	 */
	private static Random random = null;

	/**
	 * Method that initializes Random
	 */
	private static void initRandom(){
		// Create random if it's not already created
		if (random == null){
			random = new Random();
		}
	}

	/**
	 * Returns a shuffled list of unique integers in the range
	 * provided
	 * @param lowerInclusive
	 * @param higherExclusive
	 */
	public static int[] getRandomUniqueIntsInRange(int lowerInclusive, int higherExclusive) {
		// A negative span makes the ArrayList constructor throw IllegalArgumentException, and
		// equal bounds yield an empty array. Example: (2, 5) gives a permutation of 2, 3, 4.
		List<Integer> ints = new ArrayList<Integer>(higherExclusive - lowerInclusive); 
		for (int i=lowerInclusive; i<higherExclusive; i++) { 
			ints.add(i); 
		} 
		// Collections.shuffle uses its own default randomness, not the shared random field.
		Collections.shuffle(ints);				
		int[] ret = new int[higherExclusive - lowerInclusive];
		for (int i=0; i<ints.size(); i++) ret[i] = ints.get(i);
		return ret;
	}

	/**
	 * Method to get a random number in provided range
	 * @param lowerInclusive inclusive
	 * @param higherExclusive exclusive
	 * @return random number in range
	 */
	public static int getRandom(int lowerInclusive, int higherExclusive) {
		int result = -1;

		// Init
		initRandom();

		// Get the range 
		int range = higherExclusive - lowerInclusive;		

		// Example: (5, 5) returns 5 and (-3, -3) returns 0. A span wider than Integer.MAX_VALUE
		// overflows to a non-positive range and also lands here.
		if (range <= 0){
			// Empty range: return the lower bound, not below zero
			if (lowerInclusive < 0){
				result = 0;
			}
			else{
				result = lowerInclusive;
			}
		}
		else{
			// We have a range in that case
			int delta = random.nextInt(range);
			result = lowerInclusive + delta;
		}
		return result;
	}

	/**
	 * Method to get a random boolean
	 * @return true if result is true and false if result is false
	 */
	public static boolean getRandom(){
		// Init
		initRandom();

		// Randomize
		Random generator = new Random();
		boolean result = generator.nextBoolean();
		return result;
	}
}
