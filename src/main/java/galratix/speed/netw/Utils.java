/*
 * Holds one static setter for flags; BootTest uses it to set Constant.USER_STOP_SERVICE.
 */
package galratix.speed.netw;

import android.content.Context;

public class Utils {

	/**
	 * Stores the flag under key in Constant.SHARED_PREFS, where SharePreferenceUtils reads it.
	 */
	public static void EnableNotification(Context context, String key, boolean enabled) {
		// apply saves to disk later, but later reads see the value at once.
		context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(key, enabled).apply();
	}
}
