/*
 * Stores the application context in a static field at startup so code without a Context can reach
 * it through getAppContext.
 */
package in.dzone.SRMPS;

import android.app.Application;
import android.content.Context;

public class SchoolApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
