/*
 * Rounds times down to the start of their day, giving one date key per day.
 */
package galratix.speed.netw;

import java.util.Calendar;

public class Utility {

	/**
	 * That day's local midnight in milliseconds.
	 */
	public static long getTimeBeginOfDate(long timeInMillis) {
		// Uses the default time zone, so 15:42 local time maps to 00:00 of the same local date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
