/*
 * Hostel screen built on SimpleListActivity. It passes the hostel URL, the "hostals" key and the
 * "Hostel" title, and parses the array with Notice.ParseJSONArray for HostalAdapter.
 */
package in.dzone.SRMPS.activities;

import android.support.v7.widget.RecyclerView;

import in.dzone.SRMPS.adapters.HostalAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;

import org.json.JSONArray;

public class HostalActivity extends SimpleListActivity {

    public HostalActivity() {
        super(Config.URL_HOSTAL, "hostals", "Hostel");
    }

    @Override
    RecyclerView.Adapter<?> adapter(JSONArray items) {
        return new HostalAdapter(this, Notice.ParseJSONArray(items));
    }
}
