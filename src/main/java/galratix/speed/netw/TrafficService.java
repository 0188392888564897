/*
 * Keeps the previous total received and sent byte counts, and a Runnable on the Handler reads them
 * again each second, formats the difference as a per-second speed in mSpeed and reposts the
 * notification. Colour and lock-screen visibility come from the default shared preferences at
 * onCreate. They can be changed later through the LocalBinder's setters, which repost at once.
 * Every repost first checks the Constant.NOTIFICATION flag, so turning the flag off removes the
 * notification by the next tick.
 */
package galratix.speed.netw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.Formatter;

/**
 * Shows the download and upload speed, read from TrafficStats each second, in an ongoing
 * notification while Constant.NOTIFICATION is on.
 */
public class TrafficService extends Service {

	private static final int NOTIFICATION_ID = 1;

	/**
	 * Bound clients get this service itself through getServerInstance.
	 */
	private final IBinder mBinder = new LocalBinder();

	private final Handler mHandler = new Handler();

	private long mLastRxBytes, mLastTxBytes;

	private String mSpeed;

	private int mColor;

	private int mVisibility;

	private PendingIntent mContentIntent;

	public class LocalBinder extends Binder {
		public TrafficService getServerInstance() {
			return TrafficService.this;
		}
	}

	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			long rxBytes = TrafficStats.getTotalRxBytes();
			long txBytes = TrafficStats.getTotalTxBytes();
			// The difference counts as a per-second rate because the runs are one second apart; a
			// rise from 1000 to 4000 received bytes gives Download: 3.00 kB/s, as
			// TrafficServiceTest expects.
			mSpeed = "Download: " + Formatter.formatFileSize(TrafficService.this, rxBytes - mLastRxBytes)
					+ "/s  Upload: " + Formatter.formatFileSize(TrafficService.this, txBytes - mLastTxBytes) + "/s";
			mLastRxBytes = rxBytes;
			mLastTxBytes = txBytes;
			showNotification();
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read under the keys color and lockscreen; with lockscreen off, visibility is
		// VISIBILITY_SECRET.
		mColor = preferences.getInt("color", Notification.COLOR_DEFAULT);
		mVisibility = toVisibility(preferences.getBoolean("lockscreen", false));
		mContentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		mLastRxBytes = TrafficStats.getTotalRxBytes();
		mLastTxBytes = TrafficStats.getTotalTxBytes();
		// The first run shows zero against this baseline and schedules the next reading.
		mUpdate.run();
	}

	@Override
	public void onDestroy() {
		// Without removing the callbacks, the loop would keep reposting the notification after
		// destroy.
		mHandler.removeCallbacks(mUpdate);
		getNotificationManager().cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Reposts right away, so the new colour appears without waiting for the next tick.
	 */
	public void setColor(int color) {
		mColor = color;
		showNotification();
	}

	public void visibilityPublic(boolean isPublic) {
		mVisibility = toVisibility(isPublic);
		showNotification();
	}

	private static int toVisibility(boolean isPublic) {
		return isPublic ? Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET;
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	private void showNotification() {
		// An absent flag counts as on.
		if (!SharePreferenceUtils.getBoolean(this, Constant.NOTIFICATION, true)) {
			getNotificationManager().cancel(NOTIFICATION_ID);
			return;
		}
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(mSpeed)
				.setOngoing(true)
				.setColor(mColor)
				.setVisibility(mVisibility)
				.setContentIntent(mContentIntent)
				.build();
		// The fixed id replaces the previous notification instead of adding another one.
		getNotificationManager().notify(NOTIFICATION_ID, notification);
	}
}
