/*
 * Lists the academic calendar notices from the server's "svsacademiccalednders" array, parsed as
 * Notice items.
 */
package in.dzone.SRMPS.activities;

import android.support.v7.widget.RecyclerView;

import in.dzone.SRMPS.adapters.SvsAcademicCalenderAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Notice;

import org.json.JSONArray;

public class SvsAcademicCalenderActivity extends SimpleListActivity {

    public SvsAcademicCalenderActivity() {
        // The array key must match the server's answer exactly as spelled.
        super(Config.URL_Svsacademiccalednder, "svsacademiccalednders", "Academic Calender");
    }

    @Override
    RecyclerView.Adapter<?> adapter(JSONArray items) {
        return new SvsAcademicCalenderAdapter(this, Notice.ParseJSONArray(items));
    }
}
