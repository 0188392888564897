/*
 * Opens the app's SQLite file traffic.db at schema version 1 and creates the Traffic table on
 * first open; getInstance keeps one helper per process, so every caller shares it.
 */
package galratix.speed.netw;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

	private static DataHelper mDataHelper;

	private DataHelper(Context context) {
		super(context, "traffic.db", null, 1);
	}

	public static DataHelper getInstance(Context context) {
		if (mDataHelper == null) {
			// Holds the application context, so an Activity passed in is not kept alive by the
			// static field.
			mDataHelper = new DataHelper(context.getApplicationContext());
		}
		return mDataHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER,"
				+ " mobile_bytes_received INTEGER, _mobile_bytes_transmitted INTEGER,"
				+ " total_bytes_received INTEGER, total_bytes_transmitted INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
