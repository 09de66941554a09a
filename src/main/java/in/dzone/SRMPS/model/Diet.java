/*
 * Holds one diet entry of id, day and diet text, parsed from org.json objects one at a time or a
 * whole array at once through ParseJSONArray.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Diet {
	
	private String mid; 
	private String mdiet; 
	private String mDay; 
	
	public String getid() {
		return mid;
	}
	public void Setid(String id) {
		mid = id;
	}
	public String getDiet() {
		return mdiet;
	}
	public void SetDiet(String Diet) {
		mdiet = Diet;
	}
	public String getDay() {
		return mDay;
	}
	public void SetDay(String Day) {
		mDay = Day;
	}

	public Diet parseJSON(JSONObject jsonobject) {
	
		try {
			
			if (jsonobject.has("id")) Setid(jsonobject.getString("id"));			
			if (jsonobject.has("Day")) SetDay(jsonobject.getString("Day"));				
			// The diet text comes from the key "SDiet", not "Diet".
			if (jsonobject.has("SDiet")) SetDiet(jsonobject.getString("SDiet"));			

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}
	
	public static ArrayList<Diet> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Diet> diets = new ArrayList<Diet>();
		// Each element gets its own instance. Elements that are not JSON objects are skipped after
		// their stack trace is printed.
		for (int i = 0; i < jsonArray.length(); i++) {
			Diet diet = new Diet();
			try {
				diets.add(diet.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return diets;
	}

}
