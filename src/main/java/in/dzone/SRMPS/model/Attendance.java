/*
 * Carries a student's attendance data as strings: per-record fields such as date, day, month and
 * status, along with current-month and overall present, absent and leave counts. ParseJSONArray
 * turns a JSON array into a list by giving each element a fresh object and calling parseJSON on
 * it. parseJSON copies each key it finds into the matching field and leaves the fields for absent
 * keys null. The same class can therefore hold whichever subset of these keys a response contains.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attendance {
    private String mUserName;
    private String mId;
    private String mAdmissionNo;
    private String mName;
    private String mClass;
    private String Section;
    private String mDate;
    private String mDay;
    private String mMonth;
    private String mStatus;
    /**
     * All counts, such as totals and monthly present, absent and leave, are kept as text rather
     * than numbers. A caller needs to parse them before doing any arithmetic.
     */
    private String mTotalAttendence;
    private String mCurrentMonthPresent;
    private String mCurrentMonthAbsent;
    private String mCurrentMonthLeave;
    private String mTotalPresent;
    private String mTotalAbsent;
    private String mTotalLeave;

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

    public String getAdmissionNo() {
        return mAdmissionNo;
    }

    public void setAdmissionNo(String AdmissionNo) {
        this.mAdmissionNo = AdmissionNo;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String Class) {
        this.mClass = Class;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String Date) {
        this.mDate = Date;
    }

    public String getDay() {
        return mDay;
    }

    public void setDay(String Day) {
        this.mDay = Day;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String Month) {
        this.mMonth = Month;
    }

    public String getName() {
        return mName;
    }

    public void setName(String Name) {
        this.mName = Name;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        this.Section = section;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String Status) {
        this.mStatus = Status;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String UserName) {
        this.mUserName = UserName;
    }

    public String getTotalAttendence() {
        return mTotalAttendence;
    }

    public void setTotalAttendence(String totalattendence) {
        this.mTotalAttendence = totalattendence;
    }

    public String getCurrentMonthPresent() {
        return mCurrentMonthPresent;
    }

    public void setCurrentMonthPresent(String CurrentMonthPresent) {
        this.mCurrentMonthPresent = CurrentMonthPresent;
    }

    public String getCurrentMonthAbsent() {
        return mCurrentMonthAbsent;
    }

    public void setCurrentMonthAbsent(String CurrentMonthAbsent) {
        this.mCurrentMonthAbsent = CurrentMonthAbsent;
    }

    public String getCurrentMonthLeave() {
        return mCurrentMonthLeave;
    }

    public void setCurrentMonthLeave(String CurrentMonthLeave) {
        this.mCurrentMonthLeave = CurrentMonthLeave;
    }

    public String getTotalPresent() {
        return mTotalPresent;
    }

    public void setTotalPresent(String TotalPresent) {
        this.mTotalPresent = TotalPresent;
    }

    public String getTotalAbsent() {
        return mTotalAbsent;
    }

    public void setTotalAbsent(String TotalAbsent) {
        this.mTotalAbsent = TotalAbsent;
    }

    public String getTotalLeave() {
        return mTotalLeave;
    }

    public void setTotalLeave(String TotalLeave) {
        this.mTotalLeave = TotalLeave;
    }

    /**
     * Key names do not always match field names: "Class" fills mClass and "AttendanceStatus" fills
     * mStatus. getString returns a numeric JSON value as text, so a count sent as the number 12 is
     * stored as "12".
     */
    public Attendance parseJSON(JSONObject jsonObject) {
        // Exceptions are swallowed without logging. Parsing stops at the failing key, and the
        // object is returned with only the earlier fields set.
        try {
            if (jsonObject.has("Id")) {
                this.setId(jsonObject.getString("Id"));
            }
            if (jsonObject.has("AdmissionNo")) {
                this.setAdmissionNo(jsonObject.getString("AdmissionNo"));
            }
            if (jsonObject.has("Class")) {
                this.setmClass(jsonObject.getString("Class"));
            }
            if (jsonObject.has("Date")) {
                this.setDate(jsonObject.getString("Date"));
            }
            if (jsonObject.has("Day")) {
                this.setDay(jsonObject.getString("Day"));
            }
            if (jsonObject.has("Month")) {
                this.setMonth(jsonObject.getString("Month"));
            }
            if (jsonObject.has("Name")) {
                this.setName(jsonObject.getString("Name"));
            }
            if (jsonObject.has("Section")) {
                this.setSection(jsonObject.getString("Section"));
            }
            if (jsonObject.has("AttendanceStatus")) {
                this.setStatus(jsonObject.getString("AttendanceStatus"));
            }
            if (jsonObject.has("UserName")) {
                this.setUserName(jsonObject.getString("UserName"));
            }
            // The key is matched exactly as "TotalAttendence"; a response with any other spelling
            // leaves this field null.
            if (jsonObject.has("TotalAttendence")) {
                this.setTotalAttendence(jsonObject.getString("TotalAttendence"));
            }
            if (jsonObject.has("CurrentMonthPresent")) {
                this.setCurrentMonthPresent(jsonObject.getString("CurrentMonthPresent"));
            }
            if (jsonObject.has("CurrentMonthAbsent")) {
                this.setCurrentMonthAbsent(jsonObject.getString("CurrentMonthAbsent"));
            }
            if (jsonObject.has("CurrentMonthLeave")) {
                this.setCurrentMonthLeave(jsonObject.getString("CurrentMonthLeave"));
            }
            if (jsonObject.has("TotalPresent")) {
                this.setTotalPresent(jsonObject.getString("TotalPresent"));
            }
            if (jsonObject.has("TotalAbsent")) {
                this.setTotalAbsent(jsonObject.getString("TotalAbsent"));
            }
            if (jsonObject.has("TotalLeave")) {
                this.setTotalLeave(jsonObject.getString("TotalLeave"));
            }

        } catch (Exception e) {
        }

        return this;
    }

    /**
     * For a three-element array whose second element is a string, getJSONObject(1) throws, the
     * error is printed, and the result holds two records. An empty array returns an empty list.
     */
    public static ArrayList<Attendance> ParseJSONArray(JSONArray jsonArray) {
        ArrayList<Attendance> attendances = new ArrayList<Attendance>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A new instance for each element, so no two records share fields.
            Attendance attendance = new Attendance();
            try {
                attendances.add(attendance.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attendances;
    }
}
