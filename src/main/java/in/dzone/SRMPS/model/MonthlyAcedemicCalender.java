/*
 * Holds one academic calendar entry as eight string fields and builds such entries from JSON. The
 * static ParseJSONArray creates a fresh object for each array element, lets parseJSON fill it and
 * collects the results in array order. The fields are public, so callers can write them directly
 * without the setters.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlyAcedemicCalender {

	public String mSrNo;
	public String mDetail;
	public String mFile;
	public String mStatus;
	public String mTitle;
	public String mType;
	public String mVisible;
	public String mDate;

	public String getSrNo() {
		return mSrNo;
	}

	public void setSrNo(String mSrNo) {
		this.mSrNo = mSrNo;
	}

	public String getDetail() {
		return mDetail;
	}

	public void setDetail(String mDetail) {
		this.mDetail = mDetail;
	}

	public String getFile() {
		return mFile;
	}

	public void setFile(String mFile) {
		this.mFile = mFile;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getTitle() {
		return mTitle;
	}
	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getVisible() {
		return mVisible;
	}

	public void setVisible(String mVisible) {
		this.mVisible = mVisible;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	/**
	 * A key is copied only when present, so an absent key leaves its field as it was, which is
	 * null on a new object. All reads share one try block with an empty catch. If one getString
	 * throws, the keys after it are skipped silently. For example, a failure on Status leaves
	 * Title, Type, Visible and Date unset, while SrNo, Detail and File keep their new values.
	 */
	public MonthlyAcedemicCalender parseJSON(JSONObject jsonObject) {

		try {
			if (jsonObject.has("SrNo"))
				this.setSrNo(jsonObject.getString("SrNo"));
			if (jsonObject.has("Detail"))
				this.setDetail(jsonObject.getString("Detail"));
			if (jsonObject.has("File"))
				this.setFile(jsonObject.getString("File"));
			if (jsonObject.has("Status"))
				this.setStatus(jsonObject.getString("Status"));
			if (jsonObject.has("Title"))
				this.setTitle(jsonObject.getString("Title"));
			if (jsonObject.has("Type"))
				this.setType(jsonObject.getString("Type"));
			if (jsonObject.has("Visible"))
				this.setVisible(jsonObject.getString("Visible"));
			if (jsonObject.has("Date"))
				this.setDate(jsonObject.getString("Date"));
		} catch (Exception e) {
		}

		return this;
	}

	public static ArrayList<MonthlyAcedemicCalender> ParseJSONArray(JSONArray jsonArray) {

		MonthlyAcedemicCalender aMonthlyAcedemicCalender = null;

		ArrayList<MonthlyAcedemicCalender> calenders = new ArrayList<MonthlyAcedemicCalender>();
		// The try wraps the whole loop, so the first element that getJSONObject cannot return as
		// an object ends parsing. With three elements where the second is not an object, the list
		// holds only the first. A null array throws at length(), which this catch handles, and the
		// method returns an empty list.
		try {
			for (int i = 0; i < jsonArray.length(); i++) {

				aMonthlyAcedemicCalender = new MonthlyAcedemicCalender();
				aMonthlyAcedemicCalender.parseJSON(jsonArray.getJSONObject(i));
				calenders.add(aMonthlyAcedemicCalender);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calenders;
	}

}
