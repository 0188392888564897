/*
 * launchApp builds the meter service first, registers its binder for bindService, then sets up
 * MainActivity and drains the main looper, so tests start with the settings screen and a first
 * notification. notification and startedServices read back what the app posted and started, and
 * start prints them as a smoke run.
 */
package galratix.speed.netw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app under Robolectric, which plays Android's part: it creates the meter service that
 * the settings screen starts and binds, and launches MainActivity as the launcher does.
 * Run with: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	static MainActivity launchApp() {
		Application app = RuntimeEnvironment.getApplication();
		// create runs onCreate, which posts the first notification with zero speed.
		TrafficService service = Robolectric.buildService(TrafficService.class).create().get();
		// From here on, any bindService to TrafficService connects to this instance's LocalBinder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, TrafficService.class), service.onBind(null));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks that setup left on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Notification notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 matches TrafficService's NOTIFICATION_ID; the result is null when nothing is
		// posted.
		return shadowOf(manager).getNotification(1);
	}

	/** The class names of the services the app asked to start, in any order. */
	static Set<String> startedServices() {
		Set<String> names = new HashSet<>();
		Intent intent;
		// Each call removes an intent from the queue, so a second call returns only the services
		// started since.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}

	@Test
	public void start() {
		MainActivity activity = launchApp();
		// Three seconds of looper time run three speed updates before anything is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		PreferenceScreen screen = ((MainActivity.SettingsFragment) activity.getFragmentManager()
				.findFragmentById(R.id.contaner)).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println("Setting: " + screen.getPreference(i).getTitle());
		}
		System.out.println("Notification: " + notification().extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
