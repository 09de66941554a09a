/*
 * Holds one row of marks for a student in a test, all kept as strings, and builds lists of such
 * rows from a JSON array. ParseJSONArray makes a new object per element and fills it through
 * parseJSON, which returns that same instance so it can be added in one step. Marks are never
 * converted to numbers here, so any arithmetic or comparison is left to the caller.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Testmarks {
	private String SrNo;
	private String Date;
	private String TestName;
	private String ClassName;
	private String Subject;
	private String Section;
	private String AdmissionNo;
	private String Obtainmarks;
	private String Totalmarks;

	public String getsrno() {
		return SrNo;
	}

	public void setsrno(String SrNo) {
		this.SrNo = SrNo;
	}
	public String getDate() {
		return Date;
	}
	
	public void setDate(String Date) {
		this.Date = Date;
	}
	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String ClassName) {
		this.ClassName = ClassName;
	}
	public String getSection() {
		return Section;
	}
	
	public void setSection(String Section) {
		this.Section = Section;
	}
	public String getTestName() {
		return TestName;
	}
	public void setTestName(String TestName) {
		this.TestName = TestName;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String Subject) {
		this.Subject = Subject;
	}
	public String getAdmissionNo() {
		return AdmissionNo;
	}
	
	public void setAdmissionNo(String AdmissionNo) {
		this.AdmissionNo = AdmissionNo;
	}
	public String getObtainmarks() {
		return Obtainmarks;
	}
	
	public void setObtainmarks(String Obtainmarks) {
		this.Obtainmarks = Obtainmarks;
	}
	public String getTotalmarks() {
		return Totalmarks;
	}
	
	public void setTotalmarks(String Totalmarks) {
		this.Totalmarks = Totalmarks;
	}

	/**
	 * Reads nine keys in a fixed order. An exception is swallowed with no log, so fields after the
	 * failing key stay null while the object is still returned. A null json also lands in that
	 * catch and yields an empty row.
	 */
	public Testmarks parseJSON(JSONObject json) {

		try {

			if (json.has("SrNo")) {
				this.setsrno(json.getString("SrNo"));
			}
			
			if (json.has("Date")) {
				this.setDate(json.getString("Date"));
			}
			
			// The JSON key Class fills ClassName.
			if (json.has("Class")) {
				this.setClassName(json.getString("Class"));
			}
			
			if (json.has("Section")) {
				this.setSection(json.getString("Section"));
			}
			
			if (json.has("TestName")) {
				this.setTestName(json.getString("TestName"));
			}
			
			if (json.has("Subject")) {
				this.setSubject(json.getString("Subject"));
			}
			
			if (json.has("AdmissionNo")) {
				this.setAdmissionNo(json.getString("AdmissionNo"));
			}
			if (json.has("Obtainmarks")) {
				this.setObtainmarks(json.getString("Obtainmarks"));
			}

			if (json.has("Totalmarks")) {
				this.setTotalmarks(json.getString("Totalmarks"));
			}
		} catch (Exception e) {

		}
		return this;

	}

	/**
	 * Elements that getJSONObject rejects are printed and skipped, so the list can be shorter than
	 * the array, while the remaining rows keep their order.
	 */
	public static ArrayList<Testmarks> ParseJSONArray(JSONArray response) {
		ArrayList<Testmarks> testmarks = new ArrayList<Testmarks>();
		for (int i = 0; i < response.length(); i++) {
			try {
				Testmarks marks = new Testmarks();
				testmarks.add(marks.parseJSON(response.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return testmarks;
	}

}
