/*
 * Holds a serial number and name as strings, parsed from a JSON object or from each element of a
 * JSON array.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Test {
	private String SrNo;
	private String Testname;

	public String getsrno() {
		return SrNo;
	}
	public void setsrno(String SrNo) {
		this.SrNo = SrNo;
	}
	public String getTestname() {
		return Testname;
	}
	public void setTestname(String Testname) {
		this.Testname = Testname;
	}

	/**
	 * Reads SrNo and then Testname. An exception is swallowed and leaves the later field null, and
	 * this is returned regardless.
	 */
	public Test parseJSON(JSONObject json) {

		try {

			if (json.has("SrNo")) {
				this.setsrno(json.getString("SrNo"));
			}
			
			if (json.has("Testname")) {
				this.setTestname(json.getString("Testname"));
			}
		} catch (Exception e) {

		}
		return this;

	}

	/**
	 * A non-object element is printed and skipped; the remaining elements still parse.
	 */
	public static ArrayList<Test> ParseJSONArray(JSONArray response) {
		ArrayList<Test> tests = new ArrayList<Test>();
		for (int i = 0; i < response.length(); i++) {
			try {
				Test test = new Test();
				tests.add(test.parseJSON(response.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return tests;
	}

}
