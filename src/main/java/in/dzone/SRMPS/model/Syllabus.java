/*
 * Holds one syllabus entry as strings and builds lists of them from a JSON array, one new object
 * per element.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Syllabus {
	private String mId;
	private String mClass;
	private String mSyllabus;
	private String mType;

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getmClass() {
		return mClass;
	}

	public void setmClass(String mClass) {
		this.mClass = mClass;
	}

	public String getmSyllabus() {
		return mSyllabus;
	}

	public void setmSyllabus(String mSyllabus) {
		this.mSyllabus = mSyllabus;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	/**
	 * Sets each field whose key is present and returns this, so the caller can add the result in
	 * one step. Any exception is swallowed silently and stops the remaining keys, and the partly
	 * filled object is still returned.
	 */
	public Syllabus parseJSON(JSONObject json) {

		try {

			if (json.has("id")) {
				this.setId(json.getString("id"));
			}
			
			if (json.has("Class")) {
				this.setmClass(json.getString("Class"));
			}
			
			if (json.has("Syllabus")) {
				this.setmSyllabus(json.getString("Syllabus"));
			}
			
			if (json.has("Type")) {
				this.setType(json.getString("Type"));
			}
		} catch (Exception e) {

		}
		return this;

	}

	/**
	 * An element that getJSONObject rejects is printed and skipped, and the loop continues with
	 * the next index, so the list can be shorter than the array.
	 */
	public static ArrayList<Syllabus> ParseJSONArray(JSONArray response) {
		ArrayList<Syllabus> Syllabuss = new ArrayList<Syllabus>();
		for (int i = 0; i < response.length(); i++) {
			try {
				Syllabus syl = new Syllabus();
				Syllabuss.add(syl.parseJSON(response.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return Syllabuss;
	}

}
