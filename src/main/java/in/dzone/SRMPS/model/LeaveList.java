/*
 * Holds one leave request of nine string fields: SrNo, request date, start and end dates, reason,
 * and the AdmNo, name, mobile and photo of the person named. parseJSON fills an instance from one
 * JSON object, and ParseJSONArray maps each array element to a new instance.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveList {
	
	private String SrNo; 
	private String AdmNo; 	
	private String Name; 
	private String Mobile; 
	private String Photo; 
	private String Date; 
	private String StartDate; 
	private String EndDate; 
	private String Reason; 
	
	public String getSrNo() {
		return SrNo;
	}
	
	public void setSrNo(String SrNo1) {
		SrNo = SrNo1;
	}
	
	public String getdate() {
		return Date;
	}
	
	public void setdate(String Date1) {
		Date = Date1;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String StartDate1) {
		StartDate = StartDate1;
	}	

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String EndDate1) {
		EndDate = EndDate1;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String Reason1) {
		Reason = Reason1;
	}

	public String getAdmNo() {
		return AdmNo;
	}

	public void setAdmNo(String AdmNo1) {
		AdmNo = AdmNo1;
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String Name1) {
		Name = Name1;
	}
	
	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String Mobile1) {
		Mobile = Mobile1;
	}
	
	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String Photo1) {
		Photo = Photo1;
	}


	/**
	 * Reads the nine keys in the order below, with a has guard on each. Any exception is swallowed
	 * without being printed, so a failed read shows only as null fields from that key onward.
	 */
	public LeaveList parseJSON(JSONObject jsonObject) {
		try {			
			
			if (jsonObject.has("SrNo")) setSrNo(jsonObject.getString("SrNo"));			
			if (jsonObject.has("Date")) setdate(jsonObject.getString("Date"));			
			if (jsonObject.has("StartDate")) setStartDate(jsonObject.getString("StartDate"));
			if (jsonObject.has("EndDate")) setEndDate(jsonObject.getString("EndDate"));
			if (jsonObject.has("Reason")) setReason(jsonObject.getString("Reason"));
			if (jsonObject.has("AdmNo")) setAdmNo(jsonObject.getString("AdmNo"));
			
			if (jsonObject.has("Name")) setName(jsonObject.getString("Name"));			
			if (jsonObject.has("Mobile")) setMobile(jsonObject.getString("Mobile"));			
			if (jsonObject.has("Photo")) setPhoto(jsonObject.getString("Photo"));


		} catch (Exception e) {

		}
		return this;
	}
	
	public static ArrayList<LeaveList> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<LeaveList> leaves = new ArrayList<LeaveList>();
		// length() runs outside the try, so the array must not be null. Elements that are not
		// objects are printed and skipped, while parseJSON itself never lets an exception out.
		for (int i = 0; i < jsonArray.length(); i++) {
			LeaveList leave = new LeaveList();
			try {
				leaves.add(leave.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return leaves;
	}
}
