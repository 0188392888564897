/*
 * A plain data holder that DataService fills and hands to DataManager to save.
 */
package galratix.speed.netw;

/**
 * One day's row of the Traffic table; mDate is the start of that day.
 */
public class Traffic {
	long mId;
	long mDate;
	long mMobileBytesReceived;
	long mMobileBytesTransmitted;
	long mTotalBytesReceived;
	long mTotalBytesTransmitted;
}
