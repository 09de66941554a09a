package in.dzone.SRMPS;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The shadows that let the gate keeper's home, GatepassActivity (a TabActivity whose tabs are embedded activities),
 * be created under Robolectric; name them all in a test's @Config(shadows = {...}). Robolectric's ShadowTabHost only
 * records tabs and the real LocalActivityManager needs ActivityThread.startActivityNow, so: the real TabHost, TabSpec
 * and ActivityGroup, and a LocalActivityManager that builds each embedded activity with Robolectric, up to resume()
 * but not visible(), so that its decor view has no parent yet and TabHost can add it.
 */
public class GateHomeShadows {

    /**
     * These shadows intercept no method, so the framework's own TabHost, TabSpec and ActivityGroup
     * code runs.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {}

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {}

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {
        /**
         * Maps tab id to its activity, so switching back to a tab reuses the same instance.
         */
        private final Map<String, Activity> started = new HashMap<>();
        private Activity current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            current = started.get(id);
            if (current == null) {
                // The intent needs an explicit component; the activity class is loaded by its
                // name.
                current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                        .create().start().postCreate(null).resume().get();
                started.put(id, current);
            }
            // TabHost adds this window's decor view as the tab content.
            return current.getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            // The activity of the last startActivity; null before the first.
            return current;
        }
    }
}
