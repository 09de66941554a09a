/*
 * Wraps android.util.Log so that error, info, verbose and debug calls write only while
 * Config.getDevelopmentMode() returns true, and do nothing otherwise. One-argument forms use the
 * shared TAG, and two-argument forms use the caller's tag.
 */
package in.dzone.SRMPS.utils;

import in.dzone.SRMPS.config.Config;

public class Log {

    /**
     * TAG is public and not final. Reassigning it changes the tag of every later one-argument
     * call.
     */
    public static String TAG = "HealthTree";

    public static void e(String message) {

        if (Config.getDevelopmentMode()) {
            android.util.Log.e(TAG, message);
        }
    }
    public static void e(String tag, String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.e(tag, message);
        }
    }
    public static void i(String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.i(TAG, message);
        }
    }
    public static void i(String tag,String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.i(tag, message);
        }
    }
    public static void v(String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.v( TAG, message);
        }
    }
    public static void v(String tag, String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.v( tag, message);
        }
    }
    public static void d(String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.d(TAG, message);
        }
    }
    public static void d(String tag, String message) {
        if (Config.getDevelopmentMode()) {
            android.util.Log.d(tag, message);
        }
    }

}
