/*
 * Stores and reads per-day traffic totals in the "Traffic" SQLite table through one shared
 * instance. getInstance creates that instance on its first call, opening a writable database from
 * DataHelper, and later calls return the same object. add inserts a row and edit rewrites one by
 * _id, both writing the same five columns. getTraffics builds a day-by-day list going back from
 * today by calling getTrafficByDate. That lookup matches rows on the start-of-day timestamp and
 * returns null when no row exists.
 */
package galratix.speed.netw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;

public class DataManager {

	private static DataManager mDataManager;

	private Context mContext;

	private SQLiteDatabase mSqLiteDatabase;

	private DataManager(Context context) {
		this.mContext = context;
		mSqLiteDatabase = DataHelper.getInstance(context).getWritableDatabase();
	}

	/**
	 * The context from the first call is kept for the life of the instance; contexts passed on
	 * later calls are ignored.
	 */
	public static DataManager getInstance(Context context) {
		if (mDataManager == null) {
			mDataManager = new DataManager(context);
		}
		return mDataManager;
	}

	public void add(Traffic traffic) {
		ContentValues values = new ContentValues();
		values.put("date", traffic.mDate);
		values.put("mobile_bytes_received",
				traffic.mMobileBytesReceived);
		// This column name, with its leading underscore, must match the one used in edit and in
		// the getTrafficByDate projection.
		values.put("_mobile_bytes_transmitted",
				traffic.mMobileBytesTransmitted);
		values.put("total_bytes_received",
				traffic.mTotalBytesReceived);
		values.put("total_bytes_transmitted",
				traffic.mTotalBytesTransmitted);
		// mDate is stored as given, and getTrafficByDate finds this row only if mDate is already
		// the start of its day.
		mSqLiteDatabase.insert("Traffic", null, values);
	}

	public void edit(Traffic traffic) {
		ContentValues values = new ContentValues();
		values.put("date", traffic.mDate);
		values.put("mobile_bytes_received",
				traffic.mMobileBytesReceived);
		values.put("_mobile_bytes_transmitted",
				traffic.mMobileBytesTransmitted);
		values.put("total_bytes_received",
				traffic.mTotalBytesReceived);
		values.put("total_bytes_transmitted",
				traffic.mTotalBytesTransmitted);
		// The row is picked by mId; if no row has that _id, the update changes nothing.
		mSqLiteDatabase.update("Traffic", values,
				"_id=?",
				new String[] { String.valueOf(traffic.mId) });
	}

	public ArrayList<Traffic> getTraffics(int amount) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_YEAR);
		int year = calendar.get(Calendar.YEAR);
		ArrayList<Traffic> traffics = new ArrayList<Traffic>();
		Traffic traffic;
		// Index 0 is today, index 1 is yesterday and so on; an amount of 0 or less yields an empty
		// list.
		for (int i = 0; i < amount; i++) {
			calendar.set(Calendar.YEAR, year);
			// YEAR is reset on each pass so the offset always counts from the current year; a
			// lenient Calendar rolls day numbers below 1 into the previous year, e.g. day 0
			// becomes December 31 of last year.
			calendar.set(Calendar.DAY_OF_YEAR, (today - i));
			traffic = getTrafficByDate(calendar.getTimeInMillis());
			if (traffic == null) {
				// Days without a stored row still get an entry, dated at that day's start, so the
				// list always holds amount items.
				traffic = new Traffic();
				traffic.mDate = Utility.getTimeBeginOfDate(calendar
						.getTimeInMillis());
			}
			traffics.add(traffic);
		}
		return traffics;
	}

	public Traffic getTrafficByDate(long timeInMillis) {
		String [] projection ={"_id",
				"date",
				"mobile_bytes_received",
				"_mobile_bytes_transmitted",
				"total_bytes_received",
				"total_bytes_transmitted"};
		String selection = "date=?";
		// Normalising the argument lets any time within a day find that day's row.
		String[] selectionArgs = { String.valueOf(Utility
				.getTimeBeginOfDate(timeInMillis)) };
		// All matches share one date, so the ordering only matters when a day has several rows;
		// the first row is returned.
		String orderBy = "date DESC";
		Cursor cursor = mSqLiteDatabase.query("Traffic",
				projection, selection, selectionArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Traffic traffic = new Traffic();
				traffic.mId = cursor.getLong(0);
				traffic.mDate = cursor.getLong(1);
				traffic.mMobileBytesReceived = cursor.getLong(2);
				traffic.mMobileBytesTransmitted = cursor.getLong(3);
				traffic.mTotalBytesReceived = cursor.getLong(4);
				traffic.mTotalBytesTransmitted = cursor.getLong(5);
				cursor.close();
				return traffic;
			}
			cursor.close();
		}
		return null;
	}
}
