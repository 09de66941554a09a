/*
 * Holds a popup with an id, title and photo string and parses these from JSON. ParseJSONArray
 * creates a new Popup per element and appends what parseJSON returns, in array order.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Popup
{

    private String mId;
    private String mphoto;
    private String mtitle;

    public String getId() {
        return mId;
    }

    public void setId(String mId){
        this.mId=mId;
    }

    public String gettitle(){
        return mtitle;
    }

    public void setPhoto(String mphoto)
    {
        this.mphoto=mphoto;
    }

    public String getPhoto() {
        return mphoto;
    }

    public void settitle(String mtitle)
    {
        this.mtitle=mtitle;
    }

    /**
     * Reads the keys Id, Title and Photo, each only when present. If any read throws, the empty
     * catch skips the rest and the partly filled object is returned.
     */
    public Popup parseJSON(JSONObject jsonObject) {
        try {
            if (jsonObject.has("Id"))
                this.setId(jsonObject.getString("Id"));
            if (jsonObject.has("Title"))
                this.settitle(jsonObject.getString("Title"));
            if (jsonObject.has("Photo"))
                this.setPhoto(jsonObject.getString("Photo"));
        } catch (Exception e) {
        }
        return this;
    }

    public static ArrayList<Popup> ParseJSONArray(JSONArray jsonArray) {

        ArrayList<Popup> popups = new ArrayList<Popup>();
        Popup popup;
        for (int i = 0; i < jsonArray.length(); i++) {
            popup = new Popup();
            // Because the try is per element, an element that is not an object is left out and the
            // loop continues. A null array, however, throws from length() to the caller.
            try {
                popups.add(popup.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return popups;
    }

}
