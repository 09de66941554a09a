/*
 * Holds one academic-calendar entry as five strings and builds lists of entries from a JSON array.
 * ParseJSONArray makes a fresh instance for each element and calls parseJSON on it. parseJSON
 * copies each key that is present into its field and leaves the fields for missing keys null.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcademicCalender {

    /**
     * The fields are public, so callers can read them directly as well as through the accessors.
     * The JSON key "srno" is exposed as getId/setId.
     */
    public String mSrno;

    public String getId() {
        return mSrno;
    }

    public void setId(String Id) {
        this.mSrno = Id;
    }

    public String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    public String mDay;

    public String getmday() {
        return mDay;
    }

    public void setmday(String Day) {
        this.mDay = Day;
    }

    public String mMonth;

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String Month) {
        this.mMonth = Month;
    }

    public String mDate;

    public String getDate() {
        return mDate;
    }

    public void setDate(String Date) {
        this.mDate = Date;
    }

    /**
     * Returns this, so ParseJSONArray can add the result directly. Any exception ends the copying
     * silently, and the entry keeps only the keys read before the failure.
     */
    public AcademicCalender parseJSON(JSONObject jsonObject) {

        try {
            if (jsonObject.has("srno")) {
                this.setId(jsonObject.getString("srno"));
            }

            if (jsonObject.has("Title")) {
                this.setTitle(jsonObject.getString("Title"));
            }
            if (jsonObject.has("Day")) {
                this.setmday(jsonObject.getString("Day"));
            }
            if (jsonObject.has("Date")) {
                this.setDate(jsonObject.getString("Date"));
            }
            if (jsonObject.has("Month")) {
                this.setMonth(jsonObject.getString("Month"));
            }

        } catch (Exception e) {

        }
        return this;
    }

    /**
     * An element that is not a JSON object makes getJSONObject throw; that element is logged and
     * skipped, so the list can be shorter than the array. An empty array gives an empty list.
     */
    public static ArrayList<AcademicCalender> ParseJSONArray(JSONArray jsonArray) {
        ArrayList<AcademicCalender> acalenders = new ArrayList<AcademicCalender>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AcademicCalender Acal = new AcademicCalender();
            try {
                acalenders.add(Acal.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return acalenders;
    }
}
