/*
 * Small helpers over the app's default SharedPreferences, plus shortcuts for a toast and an alert.
 * Writes use apply(), which updates the in-memory values at once and saves to disk in the
 * background. So a read right after a write already sees the new value.
 */
package in.dzone.SRMPS.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Utils {

    public static String readStrPreference(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never written reads back as an empty string, the same as one written with
        // an empty value.
        return preferences.getString(key, "");
    }

    public static void writePreference(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(key, value).apply();
    }

    public static void setLogged(Context context, boolean logged) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored under its own boolean key, separate from the string values written by
        // writePreference.
        preferences.edit().putBoolean("logged", logged).apply();
    }

    public static boolean isLogged(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so a fresh install reads as logged out until setLogged(context, true)
        // is called.
        return preferences.getBoolean("logged", false);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The OK button has no listener, so tapping it only closes the dialog. The context must be
     * able to host a dialog, such as an Activity.
     */
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
