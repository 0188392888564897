/*
 * Launches the app with both total counters at 1000 and checks the notification that the meter
 * service posts. The checks cover the per-second speed text, the enabled and lock-screen switches,
 * and the colour dialog, whose pick must reach both the notification and the saved preferences.
 * click performs a preference's click on the settings fragment as a tap would.
 */
package galratix.speed.netw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {

	private MainActivity.SettingsFragment fragment;

	@Before
	public void launch() {
		// Set before launch so that the service's onCreate takes 1000 as its baseline.
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setTotalTxBytes(1000);
		fragment = (MainActivity.SettingsFragment) Launcher.launchApp().getFragmentManager()
				.findFragmentById(R.id.contaner);
	}

	private static void nextSecond() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void click(String key) {
		fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
	}

	private static String speedText() {
		return Launcher.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void notificationShowsSpeedSincePreviousReading() {
		ShadowTrafficStats.setTotalRxBytes(4000);
		ShadowTrafficStats.setTotalTxBytes(3000);
		nextSecond();
		// 4000 - 1000 = 3000 received and 3000 - 1000 = 2000 sent bytes in one second.
		assertEquals("Download: 3.00 kB/s  Upload: 2.00 kB/s", speedText());
		ShadowTrafficStats.setTotalRxBytes(9000);
		nextSecond();
		// Only received changed: 9000 - 4000 = 5000, while sent stays at 3000, which gives 0 B.
		assertEquals("Download: 5.00 kB/s  Upload: 0 B/s", speedText());
	}

	@Test
	public void enabledSwitchRemovesAndRestoresNotification() {
		click("enabled");
		// Waits one tick so that the next update can apply the switch.
		nextSecond();
		assertNull(Launcher.notification());
		click("enabled");
		nextSecond();
		assertNotNull(Launcher.notification());
	}

	@Test
	public void lockscreenSwitchSetsVisibility() {
		assertEquals(Notification.VISIBILITY_SECRET, Launcher.notification().visibility);
		click("lockscreen");
		// Checked with no tick, so the change must be reposted at once.
		assertEquals(Notification.VISIBILITY_PUBLIC, Launcher.notification().visibility);
		click("lockscreen");
		assertEquals(Notification.VISIBILITY_SECRET, Launcher.notification().visibility);
	}

	@Test
	public void pickedColourGoesToNotificationAndIsSaved() {
		click("color");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = dialog.findViewById(com.renlador.colorpicker.R.id.color_grid);
		// Position 1 is the choices array's second entry; the test expects it in the notification,
		// saved under color, and the dialog closed.
		grid.performItemClick(null, 1, 1);
		assertEquals(0xFFF44336, Launcher.notification().color);
		assertEquals(0xFFF44336, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("color", 0));
		assertFalse(dialog.isShowing());
	}
}
