/*
 * A single static lookup; TrafficService calls it each second to decide whether its notification
 * shows, and a missing key yields defValue.
 */
package galratix.speed.netw;

import android.content.Context;

/**
 * Reads flags from the shared preferences named Constant.SHARED_PREFS.
 */
public class SharePreferenceUtils {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}
}
