/*
 * Lists the syllabus entries from the server's "syllabuses" array, parsed as Syllabus items.
 */
package in.dzone.SRMPS.activities;

import android.support.v7.widget.RecyclerView;

import in.dzone.SRMPS.adapters.SyllabusAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Syllabus;

import org.json.JSONArray;

public class SyllabusActivity extends SimpleListActivity {

    public SyllabusActivity() {
        // This key selects the array within the answer; a mismatch leaves the list empty.
        super(Config.URL_SYLLABUS, "syllabuses", "Syllabus");
    }

    @Override
    RecyclerView.Adapter<?> adapter(JSONArray items) {
        return new SyllabusAdapter(this, Syllabus.ParseJSONArray(items));
    }
}
