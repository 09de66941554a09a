/*
 * Holds one achievement record (serial number, title, venue, date, description, photo) and builds
 * lists of records from JSON. ParseJSONArray creates one object for each array element and calls
 * parseJSON, which reads each key only when it is present. EventDate is the only field that is
 * reformatted rather than copied as sent.
 */
package in.dzone.SRMPS.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Acheivement {

    private String Srno;
    private String EventTitle;
    private String EventVenue;
    private String EventDate;
    private String Description;
    private String Photo;

    public String getsrno() {
        return Srno;
    }

    public void setsrno(String Srno) {
        this.Srno = Srno;
    }

    public String geteventtitle() {
        return EventTitle;
    }

    public void seteventtile(String EventTitle) {
        this.EventTitle = EventTitle;
    }

    public String geteventvenue() {
        return EventVenue;
    }

    public void setevenetvenue(String EventVenue) {
        this.EventVenue = EventVenue;
    }

    public String geteventdate() {
        return EventDate;
    }

    public void seteventdate(String EventDate) {
        this.EventDate = EventDate;
    }

    public String getphoto() {
        return Photo;
    }

    public void setphoto(String Photo) {
        this.Photo = Photo;
    }

    public String getdescription() {
        return Description;
    }

    public void setdescription(String Description) {
        this.Description = Description;
    }

    /**
     * Fills this object from the JSON keys in a fixed order and returns it. On an exception the
     * stack trace is printed and the object is returned partly filled.
     */
    public Acheivement parseJSON(JSONObject jsonobject)
    {
        try{
            if (jsonobject.has("srno"))
            {
                this.setsrno(jsonobject.getString("srno"));
            }
            if (jsonobject.has("EventTitle"))
            {
                this.seteventtile(jsonobject.getString("EventTitle"));
            }
            if (jsonobject.has("EventVenue"))
            {
                this.setevenetvenue(jsonobject.getString("EventVenue"));
            }
            if (jsonobject.has("EventDate"))
            {
                // The incoming value must match "MMM dd yyyy hh:mma" with English month names. It
                // is printed again as "MMM dd yyyy", which drops the time of day. If parsing
                // fails, the exception skips to the catch, so Description and Photo are also left
                // unset.
                DateFormat f = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
                Date d = f.parse(jsonobject.getString("EventDate"));
                // This formatter takes the device's default locale, so the month names in the
                // stored text follow that locale.
                DateFormat date = new SimpleDateFormat("MMM dd yyyy");
                this.seteventdate(date.format(d));
            }
            if (jsonobject.has("Description"))
            {
                this.setdescription(jsonobject.getString("Description"));
            }
            if (jsonobject.has("Photo"))
            {
                this.setphoto(jsonobject.getString("Photo"));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return  this;
    }

    /**
     * Each element gets its own new object. An element that is not a JSON object makes
     * getJSONObject throw; it is logged and skipped, so the list may be shorter than the array.
     */
    public static ArrayList<Acheivement> ParseJSONArray(JSONArray jsonArray)
    {
        ArrayList<Acheivement> acheivement = new ArrayList<Acheivement>();
        for (int i=0;i<jsonArray.length();i++)
        {
            Acheivement achmnt = new Acheivement();
            try {
                acheivement.add(achmnt.parseJSON(jsonArray.getJSONObject(i)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return acheivement;
    }
}
