/*
 * Holds one circular (id, event title, event date, description and photo) as strings and builds
 * lists of circulars from a JSON array. ParseJSONArray creates a fresh object for each element and
 * passes it to parseJSON, which copies only the keys that are present and leaves the rest null.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Circular {

    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

    private String mEventTitle;

    public String getEventTitle() {
        return mEventTitle;
    }

    public void setEventTitle(String EventTitle) {
        this.mEventTitle = EventTitle;
    }

    private String mEventDate;

    public String getEventDate() {
        return mEventDate;
    }

    public void setEventDate(String EventDate) {
        this.mEventDate = EventDate;
    }

    private String mDescription;

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String Description) {
        this.mDescription = Description;
    }

    private String mPhoto;

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String Photo) {
        this.mPhoto = Photo;
    }

    /**
     * The id is read from the lowercase key "id", unlike the capitalised keys used for the other
     * fields. The event date is stored exactly as sent, without reformatting. Errors stop parsing
     * without logging, and the object is returned as filled so far.
     */
    public Circular parseJSON(JSONObject jsonObject) {

        try {
            if (jsonObject.has("id")) {
                this.setId(jsonObject.getString("id"));
            }

            if (jsonObject.has("EventTitle")) {
                this.setEventTitle(jsonObject.getString("EventTitle"));
            }
            if (jsonObject.has("EventDate")) {
                this.setEventDate(jsonObject.getString("EventDate"));
            }
            if (jsonObject.has("Description")) {
                this.setDescription(jsonObject.getString("Description"));
            }
            if (jsonObject.has("Photo")) {
                this.setPhoto(jsonObject.getString("Photo"));
            }

        } catch (Exception e) {

        }
        return this;
    }

    /**
     * An element that is not a JSON object makes getJSONObject throw; it is logged and skipped. An
     * empty array yields an empty list.
     */
    public static ArrayList<Circular> ParseJSONArray(JSONArray jsonArray) {
        ArrayList<Circular> circulares = new ArrayList<Circular>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Circular cir = new Circular();
            try {
                circulares.add(cir.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return circulares;
    }
}
