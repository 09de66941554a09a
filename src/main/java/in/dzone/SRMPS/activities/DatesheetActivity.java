/*
 * Date-sheet screen built on SimpleListActivity. It passes the date-sheet URL, the "datesheets"
 * key and the "Date Sheet" title, and turns the JSON array into Datesheet items for
 * DatesheetAdapter.
 */
package in.dzone.SRMPS.activities;

import android.support.v7.widget.RecyclerView;

import in.dzone.SRMPS.adapters.DatesheetAdapter;
import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.model.Datesheet;

import org.json.JSONArray;

public class DatesheetActivity extends SimpleListActivity {

    public DatesheetActivity() {
        super(Config.URL_DATESHEET, "datesheets", "Date Sheet");
    }

    @Override
    RecyclerView.Adapter<?> adapter(JSONArray items) {
        return new DatesheetAdapter(this, Datesheet.ParseJSONArray(items));
    }
}
