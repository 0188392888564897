/*
 * Starts TrafficService whenever a broadcast reaches this receiver, unless the stored user-stop
 * flag is true; a missing flag counts as false, so the service starts.
 */
package galratix.speed.netw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.d("onReceive");
		boolean isUserStop = SharePreferenceUtils.getBoolean(context,
				Constant.USER_STOP_SERVICE, false);
		if (!isUserStop) {
			context.startService(new Intent(context, TrafficService.class));
		}
	}
}
