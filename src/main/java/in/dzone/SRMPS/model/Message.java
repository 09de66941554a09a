/*
 * Holds one message and its sender details as strings, and builds lists of them from org.json
 * arrays. ParseJSONArray creates a new Message for each element, lets parseJSON copy the keys
 * present, and adds it only if getJSONObject succeeded.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message {

	private String SrNo;
	private String mDate;
	private String mUserName;
	private String mSection;
	private String mBody;
	private String mMessageBy;
	private String mStatus;
	private String mName;
	private String mAdmissionNo;
	private String mClass;
	private String Photo;

	public String getSrNo() {
		return SrNo;
	}

	public void setSrNo(String srNo) {
		SrNo = srNo;
	}

	public String getBody() {
		return mBody;
	}

	public void setBody(String mBody) {
		this.mBody = mBody;
	}

	public String getMessageBy() {
		return mMessageBy;
	}

	public void setMessageBy(String mMessageBy) {
		this.mMessageBy = mMessageBy;
	}

	public String getDate() {
		return mDate;
	}

	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getAdmissionNo() {
		return mAdmissionNo;
	}

	public void setAdmissionNo(String mAdmissionNo) {
		this.mAdmissionNo = mAdmissionNo;
	}

	public String getmClass() {
		return mClass;
	}

	public void setmClass(String mClass) {
		this.mClass = mClass;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getSection() {
		return mSection;
	}

	public void setSection(String mSection) {
		this.mSection = mSection;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public String getphoto() {
		return Photo;
	}

	public void setphoto(String mphoto) {
		this.Photo = mphoto;
	}

	/**
	 * A null array throws from length() before any try is entered. A non-object element throws
	 * from getJSONObject, which skips the add, so the returned list holds only the elements that
	 * were objects, in their original order.
	 */
	public static ArrayList<Message> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Message> messages = new ArrayList<Message>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Message message = new Message();
			try {
				message.parseJSON(jsonArray.getJSONObject(i));
				messages.add(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return messages;
	}

	/**
	 * Checks nine keys in the order below; the body comes from "MessageBody" and the photo from
	 * "Photo". An exception is printed and the object is returned with only the earlier fields
	 * set, so the caller always gets a Message back.
	 */
	public Message parseJSON(JSONObject jsonObject) {
		try {
			if (jsonObject.has("SrNo"))
				setSrNo(jsonObject.getString("SrNo"));
			if (jsonObject.has("Date"))
				setDate(jsonObject.getString("Date"));
			if (jsonObject.has("UserName"))
				setUserName(jsonObject.getString("UserName"));
			if (jsonObject.has("Section"))
				setSection(jsonObject.getString("Section"));
			if (jsonObject.has("MessageBody"))
				setBody(jsonObject.getString("MessageBody"));
			if (jsonObject.has("MessageBy"))
				setMessageBy(jsonObject.getString("MessageBy"));
			if (jsonObject.has("Status"))
				setStatus(jsonObject.getString("Status"));
			if (jsonObject.has("Name"))
				setName(jsonObject.getString("Name"));
			if (jsonObject.has("Photo"))
				setphoto(jsonObject.getString("Photo"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

}
