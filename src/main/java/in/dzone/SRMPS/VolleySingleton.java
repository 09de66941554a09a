/*
 * Lazily builds one Volley RequestQueue on the application context at the first getsInstance call;
 * later calls return the same instance, so every screen's requests share that queue.
 */
package in.dzone.SRMPS;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {
    private static VolleySingleton sInstance = null;
    private RequestQueue requestQueue;

    private VolleySingleton() {
        this.requestQueue = Volley.newRequestQueue(SchoolApplication.getAppContext());
    }

    public static VolleySingleton getsInstance() {
        if (sInstance == null) {
            sInstance = new VolleySingleton();
        }
        return sInstance;
    }

    public RequestQueue getResquestQueue() {
        return requestQueue;
    }
}
