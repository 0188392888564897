/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package galratix.speed.netw;

import android.util.Log;

public class AppLog {
	private static final String TAG = "SpeedMeter";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
