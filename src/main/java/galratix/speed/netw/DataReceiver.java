/*
 * Starts DataService on any received broadcast, but only while the static
 * DataService.service_status flag is false.
 */
package galratix.speed.netw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DataReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DataService.service_status) {
			context.startService(new Intent(context, DataService.class));
		}
	}
}
