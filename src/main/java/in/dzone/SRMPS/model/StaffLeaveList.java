/*
 * Holds one staff leave record as nine string fields and builds such records from JSON. The record
 * covers the leave's start and end dates, the reason, the staff member's id, name and user name, a
 * status, a separate date and an id. parseJSON fills the current object and returns it.
 * ParseJSONArray relies on that return to create and append one record per array element in a
 * single expression. The setters are named with a capital "Set" prefix, and the getters with a
 * lowercase "get".
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaffLeaveList {

        /**
         * Every field is null until parseJSON or a Set method assigns it. parseJSON writes only
         * the fields whose keys appear in the object.
         */
        private String mid;
        private String mStartDate;
        private String mEndDate;
        private String mReason;
        private String mUserName;
        private String mStaffName;
        private String mStatus;
        private String mStaffid;
        private String mdate;

        public String getid() {
            return mid;
        }

        public void Setid(String id) {
            this.mid = id;
        }
        public String getStartDate() {
            return mStartDate;
        }

        public void SetStartDate(String Startdate) {
            this.mStartDate=Startdate;
        }
        public String getEndDate() {
            return mEndDate;
        }

        public void SetEndDate(String EndDate) {
            this.mEndDate=EndDate;
        }
    public String getReason() {
        return mReason;
    }

    public void SetReason(String Reason) {
        this.mReason=Reason;
    }
    public String getUserName() {
        return mUserName;
    }

    public void SetUserName(String UserName) {
        this.mUserName=UserName;
    }
    public String getStaffName() {
        return mStaffName;
    }

    public void SetStaffName(String StaffName) {
        this.mStaffName=StaffName;
    }
    public String getStatus() {
        return mStatus;
    }

    public void SetStatus(String Status) {
        this.mStatus=Status;
    }
    public String getStaffid() {
        return mStaffid;
    }

    public void SetStaffid(String Staffid) {
        this.mStaffid=Staffid;
    }
        public String getDate() {
            return mdate;
        }

        public void SetDate(String Date) {
            this.mdate = Date;
        }
        /**
         * Keys are read in a fixed order: id, StartDate, EndDate, Reason, UserName, Staffid,
         * StaffName, Status, Date. If one getString throws, the stack trace is printed and every
         * later key is skipped. For example, a failure on Reason leaves UserName through Date null
         * while id and both dates stay set. The record is returned either way.
         */
        public StaffLeaveList parseJSON(JSONObject jsonobject) {

            try {
                if (jsonobject.has("id"))
                    this.Setid(jsonobject.getString("id"));
                if (jsonobject.has("StartDate"))
                    this.SetStartDate(jsonobject.getString("StartDate"));
                if (jsonobject.has("EndDate"))
                    this.SetEndDate(jsonobject.getString("EndDate"));
                if (jsonobject.has("Reason"))
                    this.SetReason(jsonobject.getString("Reason"));
                if (jsonobject.has("UserName"))
                    this.SetUserName(jsonobject.getString("UserName"));
                if (jsonobject.has("Staffid"))
                    this.SetStaffid(jsonobject.getString("Staffid"));
                if (jsonobject.has("StaffName"))
                    this.SetStaffName(jsonobject.getString("StaffName"));
                if (jsonobject.has("Status"))
                    this.SetStatus(jsonobject.getString("Status"));
                // The "Date" key fills mdate, which is kept apart from mStartDate and mEndDate.
                if (jsonobject.has("Date"))
                    this.SetDate(jsonobject.getString("Date"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public static ArrayList<StaffLeaveList> ParseJSONArray(JSONArray jsonArray) {

            ArrayList<StaffLeaveList> leaves = new ArrayList<StaffLeaveList>();
            StaffLeaveList leave;
            // jsonArray.length() runs outside the try. A null array therefore throws to the caller
            // instead of giving an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                leave = new StaffLeaveList();
                // The try is inside the loop, so a bad element only skips itself. If getJSONObject
                // throws, add is never called and no empty record is appended. A new record is
                // made on every pass, so list entries never share an instance.
                try {
                    leaves.add(leave.parseJSON(jsonArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return leaves;
        }

    }
