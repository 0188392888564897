/*
 * Shared string keys: the preferences file name and two preference keys.
 */
package galratix.speed.netw;

public interface Constant {
	String SHARED_PREFS = "SppedTestMeter";
	String USER_STOP_SERVICE = "user_stop_service";
	String NOTIFICATION = "notification";


}
