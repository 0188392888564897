/*
 * Drives DataService with counter values set through ShadowTrafficStats, advances the main looper
 * by minutes so that its recording runs, and reads the results through DataManager. The second
 * test adds rows directly and expects getTraffics to list days from today backwards, filling in
 * days that have no row.
 */
package galratix.speed.netw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** DataManager and DataHelper are singletons; each test has a new app and database. */
	@Before
	public void forgetDatabase() throws Exception {
		// These names must match the singletons' private static fields, or getDeclaredField throws
		// and every test fails.
		for (Field field : new Field[] { DataManager.class.getDeclaredField("mDataManager"),
				DataHelper.class.getDeclaredField("mDataHelper") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	private static void feed(int bytes) {
		ShadowTrafficStats.setMobileRxBytes(bytes);
		// Distinct multiples keep the four counters apart, so a swapped index in DataService shows
		// up in the totals.
		ShadowTrafficStats.setMobileTxBytes(2 * bytes);
		ShadowTrafficStats.setTotalRxBytes(3 * bytes);
		ShadowTrafficStats.setTotalTxBytes(4 * bytes);
	}

	private static long startOfDay(int daysAgo) {
		return LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@Test
	public void readingsAddUpInTodaysRow() {
		feed(100);
		// create runs onCreate, which takes 100, 200, 300 and 400 as the baseline.
		ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
		// 200 and 100 since the first reading, then 50 after the counters restarted at a reboot.
		for (int bytes : new int[] { 300, 400, 50 }) {
			feed(bytes);
			// Each minute runs the one pending record call, and that call posts the next one.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		}
		Traffic today = DataManager.getInstance(app).getTraffics(1).get(0);
		assertEquals(startOfDay(0), today.mDate);
		// 200 + 100 + 50 = 350; the other counters are two, three and four times that.
		assertEquals(350, today.mMobileBytesReceived);
		assertEquals(700, today.mMobileBytesTransmitted);
		assertEquals(1050, today.mTotalBytesReceived);
		assertEquals(1400, today.mTotalBytesTransmitted);
		service.destroy();
		assertFalse(DataService.service_status);
	}

	@Test
	public void daysReadBackTodayFirst() {
		DataManager manager = DataManager.getInstance(app);
		for (int daysAgo : new int[] { 0, 2 }) {
			Traffic traffic = new Traffic();
			traffic.mDate = startOfDay(daysAgo);
			traffic.mTotalBytesReceived = 10 + daysAgo;
			manager.add(traffic);
		}
		ArrayList<Traffic> days = manager.getTraffics(3);
		assertEquals(10, days.get(0).mTotalBytesReceived);
		assertEquals(startOfDay(1), days.get(1).mDate);
		// Yesterday has no stored row, so it comes back as a filled-in day with id 0 and
		// yesterday's date.
		assertEquals(0, days.get(1).mId);
		assertEquals(12, days.get(2).mTotalBytesReceived);
		// One millisecond before yesterday's start still falls two days ago, so the lookup finds
		// that row.
		assertEquals(12, manager.getTrafficByDate(startOfDay(1) - 1).mTotalBytesReceived);
		// Reaches two days into last year, whatever today is.
		int amount = LocalDate.now().getDayOfYear() + 2;
		// On day 40 of the year, amount is 42, and entry 41 is the start of the day 41 days back.
		assertEquals(startOfDay(amount - 1), manager.getTraffics(amount).get(amount - 1).mDate);
	}
}
