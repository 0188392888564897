/*
 * Broadcasts ACTION_BOOT_COMPLETED to the app and checks which services it then asks to start,
 * depending on DataService's running flag and the user-stop flag.
 */
package galratix.speed.netw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private Set<String> boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the receiver, since the broadcast only queues it on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return Launcher.startedServices();
	}

	@Test
	public void bootStartsMeterAndRecorder() {
		DataService.service_status = false;
		assertEquals(Set.of(TrafficService.class.getName(), DataService.class.getName()), boot());
	}

	@Test
	public void bootSkipsUserStoppedMeterAndRunningRecorder() {
		Utils.EnableNotification(app, Constant.USER_STOP_SERVICE, true);
		DataService.service_status = true;
		try {
			assertTrue(boot().isEmpty());
		} finally {
			// The static flag outlives this test, so it is reset for later tests.
			DataService.service_status = false;
		}
	}
}
