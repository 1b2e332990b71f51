/*
 * Plain JUnit checks of Utilities' time and percentage conversions.
 */
package com.taldeno.christmasMusic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	private final Utilities utils = new Utilities();

	@Test
	public void timerShowsHoursOnlyAboveZeroAndPadsSecondsOnly() {
		// 3725000 ms is 1 h 2 min 5 s; minutes stay unpadded.
		assertEquals("1:2:05", utils.milliSecondsToTimer(3725000));
		assertEquals("0:59", utils.milliSecondsToTimer(59999));
		assertEquals("10:10", utils.milliSecondsToTimer(610000));
	}

	@Test
	public void percentageCountsWholeSeconds() {
		// 45999 and 180999 ms drop to 45 and 180 seconds: 25 percent.
		assertEquals(25, utils.getProgressPercentage(45999, 180999));
	}

	@Test
	public void progressToTimerIsTheInverseInWholeSeconds() {
		assertEquals(45000, utils.progressToTimer(25, 180999));
	}
}
