/*
 * Launches MainActivity through Launcher and checks the settings fragment, the banner row, the
 * started services, the back-press dialog and AdHelper. The banner row depends on connectivity.
 * The test that needs to be offline calls goOffline before launching.
 */
package galratix.speed.netw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private void goOffline() {
		// A null active network is how these tests model being offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static int bannerCount(MainActivity activity) {
		return ((LinearLayout) activity.findViewById(R.id.linear_add)).getChildCount();
	}

	@Test
	public void launchShowsSettingsAndBannerAndStartsServices() {
		MainActivity activity = Launcher.launchApp();
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.contaner) instanceof MainActivity.SettingsFragment);
		// The app is online by default, so one banner view is added.
		assertEquals(1, bannerCount(activity));
		Set<String> started = Launcher.startedServices();
		assertTrue(started.contains(DataService.class.getName()));
		assertTrue(started.contains(TrafficService.class.getName()));
	}

	@Test
	public void offlineLaunchAddsNoBanner() {
		goOffline();
		assertEquals(0, bannerCount(Launcher.launchApp()));
	}

	@Test
	public void backDialogNoStaysYesFinishesOnceTheAdCloses() {
		MainActivity activity = Launcher.launchApp();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The button's click reaches its listener through a posted message, so the looper runs
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the first posted task runs here, and the activity is expected to stay open; the
		// finish comes from a later post, such as the onAdClosed call that InterstitialAd.show
		// posts.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adHelperTellsOnlineAndShowsToast() {
		// True with the default connected network, and false once it is set to null.
		assertTrue(AdHelper.isOnline(app));
		goOffline();
		assertFalse(AdHelper.isOnline(app));
		AdHelper.showToast(app, "Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
