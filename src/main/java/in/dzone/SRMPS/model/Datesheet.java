/*
 * Holds one datesheet row of Srno, class and Dsheet strings. ParseJSONArray turns a JSON array
 * into a list by filling a new instance for each element through parseJSON.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Datesheet {
	
	private String mSrno; 
	private String mClass; 
	private String mDsheet; 
	
	public String getSrno() {
		return mSrno;
	}
	
	public void setSrno(String Srno) {
		mSrno = Srno;
	}
	
	public String getClassname() {
		return mClass;
	}
	public void setClass(String classname) {
		mClass = classname;
	}
	
	public String getDsheet() {
		return mDsheet;
	}
	public void setDsheet(String Dsheet) {
		mDsheet = Dsheet;
	}
		
	/**
	 * Copies "Srno", "Class" and "Dsheet" when present, and a missing key leaves its field null.
	 * Any exception is printed and the object is returned as filled so far.
	 */
	public Datesheet parseJSON(JSONObject jsonobject) {
	
		try {
			
			if (jsonobject.has("Srno")) setSrno(jsonobject.getString("Srno"));			
			if (jsonobject.has("Class")) setClass(jsonobject.getString("Class"));				
			if (jsonobject.has("Dsheet")) setDsheet(jsonobject.getString("Dsheet"));			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}
	
	public static ArrayList<Datesheet> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Datesheet> datesheets = new ArrayList<Datesheet>();
		// Each element gets its own instance. Elements that are not objects are printed and left
		// out.
		for (int i = 0; i < jsonArray.length(); i++) {
			Datesheet datesheet = new Datesheet();
			try {
				datesheets.add(datesheet.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datesheets;
	}
}
