/*
 * Holds a staff member's profile as nine string fields and fills it from JSON in three ways. The
 * instance parseJSON reads all nine lowercase keys. The static ParseJSON reads only five of them.
 * RestoreStaff rebuilds a Staff from a JSON string stored in preferences under Config.VAR_STAFF
 * and runs it through parseJSON. ParseJSONArray builds its list through ParseJSON, so staff from
 * an array lack the fields that ParseJSON skips.
 */
package in.dzone.SRMPS.model;

import android.content.Context;

import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Staff
{
    private String mid;
    private String mphoto;
    private String mname;
    private String mdepartment;
    private String mdesignation;
    private String memail;
    private String musername;
    private String mexperience;
    private String mqualification;

    public String getId()
    {
        return mid;
    }

    public void setId(String mId){
        this.mid=mId;
    }
    public String getqualification()
    {
        return mqualification;
    }

    public void setqualification(String mqualification){
        this.mqualification=mqualification;
    }
    public String getDepartment()
    {
        return mdepartment;
    }

    public void setDepartment(String mdepartment){
        this.mdepartment=mdepartment;
    }
    public String getemail()
    {
        return memail;
    }

    public void setemail(String memail) {
        this.memail=memail;
    }

    public String getexperience()
    {
        return mexperience;
    }

    public void setexperience(String mexperience){
        this.mexperience=mexperience;
    }

    public String getname()
    {
        return mname;
    }

    public void setname(String name) {
        this.mname=name;
    }

    public String getusername()
    {
        return musername;
    }

    public void setusername(String username){
        this.musername=username;
    }
    public String getdesignation()
    {
        return mdesignation;
    }

    public void setdesignation(String designation)
    {
        this.mdesignation=designation;
    }
    public String getphoto()
    {
        return mphoto;
    }

    public void setphoto(String photo)
    {
        this.mphoto=photo;
    }

    /**
     * Each key is read only when present, in the order shown. If a getString throws, the stack
     * trace is printed and the keys after it stay unset, while earlier ones keep their values. The
     * method returns nothing and fills the object in place.
     */
    public void parseJSON(JSONObject jsonObject)
    {

        try {
            if(jsonObject.has("id"))
                this.setId(jsonObject.getString("id"));
            if(jsonObject.has("name"))
                this.setname(jsonObject.getString("name"));
            if(jsonObject.has("username"))
                this.setusername(jsonObject.getString("username"));
            if(jsonObject.has("email"))
                this.setemail(jsonObject.getString("email"));
            if(jsonObject.has("experience"))
                this.setexperience(jsonObject.getString("experience"));
            if(jsonObject.has("qualification"))
                this.setqualification(jsonObject.getString("qualification"));
            if(jsonObject.has("department"))
                this.setDepartment(jsonObject.getString("department"));
            if(jsonObject.has("designation"))
                this.setdesignation(jsonObject.getString("designation"));

            if(jsonObject.has("photo"))
                this.setphoto(jsonObject.getString("photo"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
     /* Restore Staff */
    public static Staff RestoreStaff(Context context)
    {
        // Starting from a new Staff means the method returns an object, never null. If the stored
        // data cannot be parsed, every field is null.
        Staff staff = new Staff();
        try
        {
            // parseJSON catches its own exceptions. The outer catch therefore sees failures only
            // from reading the preference or building the JSONObject, for example a malformed
            // stored string. In that case it silently keeps the blank Staff.
            JSONObject jsonObject = new JSONObject(Utils.readStrPreference(context, Config.VAR_STAFF));
            staff.parseJSON(jsonObject);
        }
        catch(Exception e){}
        return staff;
    }

    /**
     * Reads only id, name, username, designation and photo. Email, experience, qualification and
     * department are always null on objects built here. A failing read prints a stack trace, skips
     * the later keys and still returns the partly filled Staff.
     */
    public static Staff ParseJSON(JSONObject jsonObject)
    {
        Staff staff = new Staff();
        try
        {
            if(jsonObject.has("id"))
                staff.setId(jsonObject.getString("id"));
            if(jsonObject.has("name"))
                staff.setname(jsonObject.getString("name"));
            if(jsonObject.has("username"))
                staff.setusername(jsonObject.getString("username"));
            if(jsonObject.has("designation"))
                staff.setdesignation(jsonObject.getString("designation"));
            if(jsonObject.has("photo"))
                staff.setphoto(jsonObject.getString("photo"));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return staff;
    }

    public static ArrayList<Staff> ParseJSONArray(JSONArray jsonArray)
    {
       ArrayList<Staff> staffs = new ArrayList<Staff>();

        Staff aStaff;
        int i;
        for(i=0; i<jsonArray.length(); i++)
        {
            // The try is per element, so an element that is not a JSON object is skipped with a
            // stack trace and later ones still parse. A null array throws from length(), outside
            // the try, to the caller.
            try {
                aStaff = ParseJSON(jsonArray.getJSONObject(i));
                staffs.add(aStaff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
       return staffs;
    }

}
