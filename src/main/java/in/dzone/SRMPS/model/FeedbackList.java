/*
 * Holds one feedback entry of eleven string fields: Admno, name, father, class, section, mobile,
 * date, photo, feedback text, user name and id. parseJSON fills an instance from one JSON object,
 * and ParseJSONArray builds a list by giving each array element a new instance.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackList {

	private String Admno;
	private String Name;
	private String Father;
	/**
	 * A field may be named Class because the keyword is lower-case class. getmClass and setClass
	 * reach it.
	 */
	private String Class;
	private String Section;
	private String Mobile;
	private String Date;
	private String Photo;
	private String Feedback;
	private String UserName;
	private String id;
	
	
	public String getid() {
		return id;
	}
	public void setid(String id1) {
		id = id1;
	}
	public String getFeedback() {
		return Feedback;
	}
	public void setFeedback(String Feedbackstring) {
		Feedback = Feedbackstring;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String UserName1) {
		UserName = UserName1;
	}

	public String getAdmno() {
		return Admno;
	}
	
	public void setAdmno(String Admno1) {
		Admno = Admno1;
	}

	public String getName() {
		return Name;
	}
	public void setName(String Name1) {
		Name = Name1;
	}
	
	public String getFather() {
		return Father;
	}
	public void setFather(String Father1) {
		Father = Father1;
	}
	
	public String getmClass() {
		return Class;
	}
	public void setClass(String Class1) {
		Class = Class1;
	}
	
	public String getSection() {
		return Section;
	}
	public void setSection(String Section1) {
		Section = Section1;
	}
	
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String Mobile1) {
		Mobile = Mobile1;
	}
	
	public String getDate() {
		return Date;
	}
	public void setDate(String Date1) {
		Date = Date1;
	}
	
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String Photo1) {
		Photo = Photo1;
	}
	
	/**
	 * Each of the eleven keys is checked with has before getString, so an absent key leaves its
	 * field null instead of throwing. Keys are read from "id" through "Photo" in the order below.
	 * If a read throws, the catch prints it and returns the object with only the earlier fields
	 * set.
	 */
	public FeedbackList parseJSON(JSONObject jsonobject) {
		
		try {		
			if (jsonobject.has("id")) {
				setid(jsonobject.getString("id"));
			}
			if (jsonobject.has("Feedback")) {
				setFeedback(jsonobject.getString("Feedback"));
			}
			if (jsonobject.has("UserName")) {
				setUserName(jsonobject.getString("UserName"));
			}
			if (jsonobject.has("Admno")) {
				setAdmno(jsonobject.getString("Admno"));
			}
			if (jsonobject.has("Name")) {
				setName(jsonobject.getString("Name"));
			}
			if (jsonobject.has("Father")) {
				setFather(jsonobject.getString("Father"));
			}
			if (jsonobject.has("Class")) {
				setClass(jsonobject.getString("Class"));
			}
			if (jsonobject.has("Section")) {
				setSection(jsonobject.getString("Section"));
			}
			if (jsonobject.has("Mobile")) {
				setMobile(jsonobject.getString("Mobile"));
			}
			if (jsonobject.has("Date")) {
				setDate(jsonobject.getString("Date"));
			}
			if (jsonobject.has("Photo")) {
				setPhoto(jsonobject.getString("Photo"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	public static ArrayList<FeedbackList> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<FeedbackList> feedbacks = new ArrayList<FeedbackList>();
		for (int i = 0; i < jsonArray.length(); i++) {
			FeedbackList feedback = new FeedbackList();
			try {
				// Elements that are not objects throw from getJSONObject and are skipped. The
				// length() call sits outside the try, so the array itself must not be null.
				feedbacks.add(feedback.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return feedbacks;
	}
}
