/*
 * Holds one event as five strings filled from org.json data. ParseJSONArray builds the list by
 * calling parseJSON on a new Event for each element.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event {
	
	private String mSrNo; 
	private String mTitle; 
	private String mDescription; 
	private String mLocation; 
	private String mDateTime; 

	public String getSrNo() {
		return mSrNo;
	}
	
	public void setSrNo(String SrNo) {
		mSrNo = SrNo;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setTitle(String Title) {
		mTitle = Title;

	}

	public String getDescription() {
		return mDescription;

	}

	public void setDescription(String Description) {
		mDescription = Description;
	}	

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String Location) {
		mLocation = Location;
	}

	public String getDateTime() {
		return mDateTime;
	}

	public void setDateTime(String DateTime) {
		mDateTime = DateTime;
	}


	/**
	 * SrNo comes from the key "id". Any exception is swallowed without output, so only the fields
	 * read before it are set.
	 */
	public Event parseJSON(JSONObject jsonObject) {
		try {			
			
			if (jsonObject.has("id")) setSrNo(jsonObject.getString("id"));			
			if (jsonObject.has("Title")) setTitle(jsonObject.getString("Title"));			
			if (jsonObject.has("Description")) setDescription(jsonObject.getString("Description"));
			if (jsonObject.has("Location")) setLocation(jsonObject.getString("Location"));
			if (jsonObject.has("DateTime")) setDateTime(jsonObject.getString("DateTime"));

		} catch (Exception e) {

		}
		return this;
	}
	
	public static ArrayList<Event> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Event> events = new ArrayList<Event>();
		// One try wraps the whole loop, so the first element that is not an object ends parsing.
		// The events before it are returned, and it and all after it are dropped.
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Event event = new Event();
				event.parseJSON(jsonArray.getJSONObject(i));
				events.add(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return events;
	}
}
