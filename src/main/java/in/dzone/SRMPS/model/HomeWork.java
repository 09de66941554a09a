/*
 * Holds one homework entry of eleven string fields (id, class, section, subject, type, assignment,
 * date, file name, description, staff id and photo) and fills them from org.json data.
 * ParseJSONArray walks a JSON array and gives each element a new HomeWork, which parseJSON fills
 * from the keys present.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWork {
	
	private String mid; 
	private String mClass; 
	private String mSection; 
	private String mSubject; 
	private String mType; 
	private String mAssignement; 
	private String mDate; 
	private String FileName; 
	private String mDescription; 
	private String mStaffid; 
	private String mphoto; 

	public String getid() {
		return mid;
	}
	
	public void Setid(String id) {
		mid = id;
	}
	
	public String getclass() {
		return mClass;
	}
	
	public void Setclass(String classname) {
		mClass = classname;

	}
	public String getSecton() {
		return mSection;

	}
	public void SetSection(String Section) {
		mSection = Section;
	}	
	
	public String getSubject() {
		return mSubject;
	}
	public void SetSubject(String Subject) {
		mSubject = Subject;
	}
	public String getType() {
		return mType;
	}
	public void SetType(String Type) {
		mType = Type;
	}
	
	public String getAssignement() {
		return mAssignement;
	}
	public void SetAssignement(String Assignement) {
		mAssignement = Assignement;
	}
	
	public String getDate() {
		return mDate;
	}
	public void SetDate(String Date) {
		mDate = Date;
	}
	public String getFileName() {
		return FileName;
	}
	public void SetFileName(String FileName1) {
		FileName = FileName1;
	}
	public String getDescription() {
		return mDescription;
	}
	public void SetDescription(String Description) {
		mDescription = Description;
	}
	
	public String getStaffid() {
		return mStaffid;
	}
	public void SetStaffid(String Staffid) {
		mStaffid = Staffid;
	}
	
	public String getphoto() {
		return mphoto;
	}
	public void Setphoto(String mphoto1) {
		mphoto = mphoto1;
	}
		
	/**
	 * Reads ten keys in the order below, each guarded by has. An exception from getString is
	 * printed, and the object is returned with the fields read before it set and the rest left as
	 * they were.
	 */
	public HomeWork parseJSON(JSONObject jsonobject) {
	
		try {			
			// Keys are case-sensitive: the id comes from "Id" and the section from "Sec", so a
			// payload using "id" or "Section" leaves those fields null.
			if (jsonobject.has("Id")) Setid(jsonobject.getString("Id"));			
			if (jsonobject.has("Class")) Setclass(jsonobject.getString("Class"));			
			if (jsonobject.has("Sec")) SetSection(jsonobject.getString("Sec"));
			if (jsonobject.has("Subject")) SetSubject(jsonobject.getString("Subject"));
			if (jsonobject.has("Type")) SetType(jsonobject.getString("Type"));
			if (jsonobject.has("Date")) SetDate(jsonobject.getString("Date"));
			if (jsonobject.has("FileName")) SetFileName(jsonobject.getString("FileName"));
			if (jsonobject.has("Description")) SetDescription(jsonobject.getString("Description"));
			if (jsonobject.has("Staffid")) SetStaffid(jsonobject.getString("Staffid"));
			if (jsonobject.has("Photo")) Setphoto(jsonobject.getString("Photo"));
			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}

	public static ArrayList<HomeWork> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<HomeWork> homeworkes = new ArrayList<HomeWork>();
		// length() is called outside the try, so a null array throws to the caller. An element
		// that is not an object is skipped, and the list keeps the input order of the rest.
		for (int i = 0; i < jsonArray.length(); i++) {
			HomeWork homework = new HomeWork();
			try {
				homeworkes.add(homework.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return homeworkes;
	}

}
