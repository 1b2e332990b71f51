package com.taldeno.christmasMusic;

public class Utilities {
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
		//Convert total duration into time
		int hours = (int)(milliseconds/(1000*60*60));
		// For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05".
		// Minutes are not zero-padded, and hours appear only when above zero.
		int minutes = (int)(milliseconds%(1000*60*60))/(1000*60);
		int seconds = (int)((milliseconds%(1000*60*60))%(1000*60)/1000);
		//Add hours if there
		if (hours > 0){
			finalTimerString = hours + ":";
		}
		//Prepend 0 to seconds if it is one digit
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		//display timer
		return finalTimerString;
	}
	
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;
		
		// Both values are cut to whole seconds first. A total under 1000 ms makes totalSeconds 0:
		// intValue then gives 0 for NaN, or Integer.MAX_VALUE for a nonzero current.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		//Calculating percentage
		percentage = (((double)currentSeconds)/totalSeconds) * 100;
		
		return percentage.intValue();
	}
	/**
	 * Progress bar to timer
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		// The inverse of getProgressPercentage. Progress 25 on a 180000 ms track gives 45000 ms,
		// always a whole number of seconds times 1000.
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		return currentDuration*1000;
	}
}
