/*
 * Holds a titled text entry with a date-time string, all as strings, and builds lists of them from
 * a JSON array.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Thought {
	private String mSrNo;
	private String mTitle;
	private String mDescription;
	private String mDateTime;

	public String getSrNo() {
		return mSrNo;
	}

	public void setSrNo(String mSrNo) {
		this.mSrNo = mSrNo;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public void setDateTime(String mDateTime) {
		this.mDateTime = mDateTime;
	}	

	/**
	 * Fills only keys present; an exception is swallowed silently and leaves later fields null.
	 */
	public Thought parseJSON(JSONObject json) {

		try {

			// The JSON key id fills mSrNo.
			if (json.has("id")) {
				this.setSrNo(json.getString("id"));
			}
			
			if (json.has("Title")) {
				this.setTitle(json.getString("Title"));
			}
			
			if (json.has("Description")) {
				this.setDescription(json.getString("Description"));
			}
			
			if (json.has("DateTime")) {
				this.setDateTime(json.getString("DateTime"));
			}
		} catch (Exception e) {

		}
		return this;

	}

	/**
	 * One try wraps the whole loop, so the first element that getJSONObject rejects ends parsing.
	 * For [obj, 5, obj] the list holds only the first Thought; elements before the failure are
	 * kept.
	 */
	public static ArrayList<Thought> ParseJSONArray(JSONArray response) {
		ArrayList<Thought> thoughts = new ArrayList<Thought>();
		try {
			for (int i = 0; i < response.length(); i++) {
				Thought thght = new Thought();
				thght.parseJSON(response.getJSONObject(i));
				thoughts.add(thght);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thoughts;
	}

}
