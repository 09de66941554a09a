/*
 * Holds one classmate as four strings and builds it from org.json data. ParseJSONArray creates a
 * fresh instance for each array element and fills it through parseJSON, which sets only the fields
 * whose keys are present.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Classmate {
	
	private String Adm; 
	private String Name; 
	private String Dob; 
	private String image; 
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return Name;
	}
	public void setAdm(String adm) {
		Adm = adm;
	}
	public String getAdm() {
		return Adm;
	}
	public void setDob(String dob) {
		Dob = dob;
	}
	public String getDob() {
		return Dob;
	}
	public void setName(String name) {
		Name = name;
	}
	
	/**
	 * Reads "Name", "Photo", "DOB" and "Adm" in that order. A throw is caught here, so the fields
	 * set before it stay and the partial object is still returned.
	 */
	public Classmate parseJSON(JSONObject jsonobject) {
	
		try {
			
			if (jsonobject.has("Name"))
				setName(jsonobject.getString("Name"));
			
			if (jsonobject.has("Photo"))
				setImage(jsonobject.getString("Photo"));
			
			if (jsonobject.has("DOB"))
				setDob(jsonobject.getString("DOB"));
			
			if (jsonobject.has("Adm"))
				setAdm(jsonobject.getString("Adm"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}
	
	public static ArrayList<Classmate> ParseJSONArray(JSONArray jsonArray) {
		ArrayList<Classmate> classmates = new ArrayList<Classmate>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Classmate classmate = new Classmate();
			try {
				// An element that is not an object makes getJSONObject throw and is skipped, so
				// the list can be shorter than the array.
				classmates.add(classmate.parseJSON(jsonArray.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return classmates;
	}

}
