/*
 * Checks RandomUtility's range rules: the upper bound is exclusive, and the unique ints cover the
 * range exactly once. An empty or inverted range returns its lower bound, raised to zero if
 * negative.
 */
package se.dalvedor.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class RandomUtilityTest {

	@Test
	public void uniqueIntsCoverTheRangeOnce() {
		int[] ints = RandomUtility.getRandomUniqueIntsInRange(2, 12);
		Arrays.sort(ints);
		// Sorting removes the random order, so this compares the contents: 2 to 11, ten values,
		// with 12 left out.
		assertArrayEquals(new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, ints);
	}

	@Test
	public void randomStaysInItsRange() {
		for (int i = 0; i < 200; i++) {
			int value = RandomUtility.getRandom(-3, 4);
			assertTrue(value >= -3 && value < 4);
		}
	}

	@Test
	public void emptyRangeGivesTheLowerBoundButNotBelowZero() {
		assertEquals(5, RandomUtility.getRandom(5, 5));
		assertEquals(5, RandomUtility.getRandom(5, 1));
		// Only the empty-range result is raised to zero; a real range such as -3 to 4 may still
		// give -3.
		assertEquals(0, RandomUtility.getRandom(-3, -3));
	}
}
