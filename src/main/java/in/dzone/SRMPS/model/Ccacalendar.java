/*
 * Holds one calendar entry (title, description, date and file name) as strings and builds lists of
 * entries from a JSON array. ParseJSONArray gives each element a new object and calls parseJSON,
 * which fills only the fields whose keys are present.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ccacalendar {
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    private String MDescription;

    public String getDescription() {
        return MDescription;
    }

    public void setDescription(String Description) {
        this.MDescription = Description;
    }

    private String mDate;

    public String getDate() {
        return mDate;
    }

    public void setDate(String EventDate) {
        this.mDate = EventDate;
    }

    private String mFile;

    public String getFile() {
        return mFile;
    }

    /**
     * SetFile, with a capital S, is the setter for mFile; the JSON key that feeds it is
     * "FileName".
     */
    public void SetFile(String FileName) {
        this.mFile = FileName;
    }

    /**
     * Copies the four keys when present and returns this. Exceptions end parsing silently, and the
     * partly filled object is still returned.
     */
    public Ccacalendar parseJSON(JSONObject jsonObject) {

        try {
            if (jsonObject.has("Title")) {
                this.setTitle(jsonObject.getString("Title"));
            }
            if (jsonObject.has("Description")) {
                this.setDescription(jsonObject.getString("Description"));
            }
            if (jsonObject.has("Date")) {
                this.setDate(jsonObject.getString("Date"));
            }
            if (jsonObject.has("FileName")) {
                this.SetFile(jsonObject.getString("FileName"));
            }

        } catch (Exception e) {

        }
        return this;
    }

    /**
     * Elements that are not JSON objects are logged and skipped, so the list may be shorter than
     * the array; an empty array gives an empty list.
     */
    public static ArrayList<Ccacalendar> ParseJSONArray(JSONArray jsonArray) {
        ArrayList<Ccacalendar> calendars = new ArrayList<Ccacalendar>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Ccacalendar calendar = new Ccacalendar();
            try {
                calendars.add(calendar.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return calendars;
    }
}
