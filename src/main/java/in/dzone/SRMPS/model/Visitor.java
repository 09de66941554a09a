/*
 * Holds one visitor record as strings and fills it from JSON. parseJSON copies each of the seven
 * known keys that is present into its field and leaves absent ones untouched. It then returns the
 * same instance, so a new object can be built and filled in one expression. ParseJSONArray makes a
 * fresh instance for each array element and collects the results in array order.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Visitor  {

    private String mid;
    private String mVisitorNo;
    private String mName;
    private String mMobile;
    private String mAddress;
    private String mPurpuse;
    private String mDate;

    public String getid() {
        return mid;
    }

    public void Setid(String id) {
        this.mid = id;
    }

    public String getvisitorno() {
        return mVisitorNo;
    }

    public void Setvisitorno(String VisitorNo) {
        this.mVisitorNo = VisitorNo;
    }

    public String getName() {
        return mName;
    }

    public void SetName(String Name) {
        this.mName = Name;
    }

    public String getMobile() {
        return mMobile;
    }

    public void SetMobile(String Mobile) {
        this.mMobile = Mobile;
    }

    public String getAddress() {
        return mAddress;
    }

    public void SetAddress(String Address) {
        this.mAddress = Address;
    }

    public String getPurpuse() {
        return mPurpuse;
    }

    public void SetPurpose(String Purpuse) {
        this.mPurpuse = Purpuse;
    }

    public String getDate() {
        return mDate;
    }

    public void SetDate(String Date) {
        this.mDate = Date;
    }

    /**
     * Keys are matched case-sensitively ("Id", not "id"). If a read throws partway, the stack
     * trace is printed, and fields set before the failure keep their new values. The remaining
     * fields keep whatever they held, and the object is still returned.
     */
    public  Visitor parseJSON(JSONObject jsonobject) {

        try {
            if (jsonobject.has("Id")) {
                Setid(jsonobject.getString("Id"));
            }
            if(jsonobject.has("VisitorNo")) {
                Setvisitorno(jsonobject.getString("VisitorNo"));
            }
            if(jsonobject.has("Mobile")) {
                SetMobile(jsonobject.getString("Mobile"));
            }
            if(jsonobject.has("Name")) {
                SetName(jsonobject.getString("Name"));
            }
            if(jsonobject.has("Address")) {
                SetAddress(jsonobject.getString("Address"));
            }
            if(jsonobject.has("Purpose")) {
                SetPurpose(jsonobject.getString("Purpose"));
            }
            if(jsonobject.has("Date")) {
                SetDate(jsonobject.getString("Date"));
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }
        return this;
    }

    /**
     * An empty array gives an empty list. An element that is not an object makes getJSONObject
     * throw, and that element is skipped with a printed trace. The list can then be shorter than
     * the array, and later indexes no longer line up with the array's.
     */
    public static ArrayList<Visitor> ParseJSONArray(JSONArray jArray){

        ArrayList<Visitor> list = new ArrayList<>();

        for (int i = 0; i < jArray.length(); i++) {

            Visitor vstor = new Visitor();


            try {
                list.add(vstor.parseJSON(jArray.getJSONObject(i)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
}
