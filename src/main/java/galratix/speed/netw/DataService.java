/*
 * Takes a baseline of four TrafficStats counters in onCreate. A self-reposting Runnable on the
 * Handler then calls record each minute, which turns counter growth into additions and merges them
 * into the current day's row through DataManager. mLastReading must be set before the first post,
 * because record subtracts from it.
 */
package galratix.speed.netw;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;

/**
 * Adds the mobile and total bytes received and sent since its previous reading to today's Traffic
 * row, once a minute while it runs.
 */
public class DataService extends Service {

	/**
	 * True only between onCreate and onDestroy; other classes read it, and BootTest sets it
	 * directly.
	 */
	public static boolean service_status = false;

	private static final long INTERVAL = 60 * 1000;

	private final Handler mHandler = new Handler();

	private long[] mLastReading;

	private final Runnable mRecord = new Runnable() {
		@Override
		public void run() {
			record();
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		service_status = true;
		mLastReading = read();
		mHandler.postDelayed(mRecord, INTERVAL);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mRecord);
		service_status = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * record's added[0..3] relies on this index order: mobile received, mobile sent, total
	 * received, total sent.
	 */
	private static long[] read() {
		return new long[] { TrafficStats.getMobileRxBytes(), TrafficStats.getMobileTxBytes(),
				TrafficStats.getTotalRxBytes(), TrafficStats.getTotalTxBytes() };
	}

	private void record() {
		long[] reading = read();
		long[] added = new long[reading.length];
		for (int i = 0; i < reading.length; i++) {
			// A counter that went down was reset (a reboot), so it counts from zero.
			added[i] = reading[i] >= mLastReading[i] ? reading[i] - mLastReading[i] : reading[i];
		}
		// With a last reading of 400 and a new one of 50, 50 is added, and the new reading becomes
		// the baseline either way.
		mLastReading = reading;

		long now = System.currentTimeMillis();
		DataManager dataManager = DataManager.getInstance(this);
		// This is null when no row covers today, so the first reading after midnight opens a new
		// day row.
		Traffic traffic = dataManager.getTrafficByDate(now);
		boolean isNew = traffic == null;
		if (isNew) {
			traffic = new Traffic();
			traffic.mDate = Utility.getTimeBeginOfDate(now);
		}
		traffic.mMobileBytesReceived += added[0];
		traffic.mMobileBytesTransmitted += added[1];
		traffic.mTotalBytesReceived += added[2];
		traffic.mTotalBytesTransmitted += added[3];
		if (isNew) {
			dataManager.add(traffic);
		} else {
			dataManager.edit(traffic);
		}
	}
}
