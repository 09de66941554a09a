/*
 * Holds an offline report entry with five string fields and builds these entries from JSON.
 * parseJSON fills one instance and returns it. ParseJSONArray wraps each array element in a new
 * OfflineReport and collects the results in array order.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineReport {

    private String mSrno;
    private String mTitle;
    private String mFileName;
    private String mDate;
    private String mStatus;

    public String getSrno() {
        return mSrno;
    }

    public void setSrno(String mId) {
        this.mSrno = mId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String Status) {
        this.mStatus = Status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String FileName) {
        this.mFileName = FileName;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String Date) {
        this.mDate = Date;
    }

    /**
     * Reads the serial number from the key "Srno". Absent keys leave fields untouched, and an
     * exception in any getString silently skips the remaining keys.
     */
    public OfflineReport parseJSON(JSONObject jsonObject) {
        try {
            if (jsonObject.has("Srno"))
                this.setSrno(jsonObject.getString("Srno"));
            if (jsonObject.has("Status"))
                this.setStatus(jsonObject.getString("Status"));
            if (jsonObject.has("Title"))
                this.setTitle(jsonObject.getString("Title"));
            if (jsonObject.has("FileName"))
                this.setFileName(jsonObject.getString("FileName"));
            if (jsonObject.has("Date"))
                this.setDate(jsonObject.getString("Date"));
        } catch (Exception e) {
        }
        return this;
    }

    public static ArrayList<OfflineReport> ParseJSONArray(JSONArray jsonArray) {
        ArrayList<OfflineReport> reports = new ArrayList<>();
        OfflineReport report;
        for (int i = 0; i < jsonArray.length(); i++) {
            report = new OfflineReport();
            // The try sits inside the loop, so a non-object element is skipped with a stack trace
            // and parsing continues. With three elements where the second is bad, two reports are
            // returned. A null array throws at length(), outside any try, and the exception
            // reaches the caller.
            try {
                reports.add(report.parseJSON(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return reports;
    }
}
