/*
 * Holds a record of serial number, session, class, name, photo, stream and Permarks as strings. It
 * builds lists of these records from a JSON array, with one new object per element filled by
 * parseJSON.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topper {
	private String Srno;
	private String Session;
	private String mClass;
	private String Name;
	private String Photo;
	private String Stream;
	private String Permarks;

	public String getsrno() {
		return Srno;
	}

	public void setsrno(String Srno) {
		this.Srno = Srno;
	}

	public String getsession() {
		return Session;
	}

	public void setsession(String Session) {
		this.Session = Session;
	}

	public String getclass() {
		return mClass;
	}

	public void setclass(String mClass) {
		this.mClass = mClass;
	}

	public String getname() {
		return Name;
	}

	public void setname(String Name) {
		this.Name = Name;
	}

	public String getphoto() {
		return Photo;
	}

	public void setphoto(String Photo) {
		this.Photo = Photo;
	}
	
	public String getstream() {
		return Stream;
	}

	public void setstream(String Stream) {
		this.Stream = Stream;
	}

	public String getpermarks() {
		return Permarks;
	}

	public void setpermarks(String Permarks) {
		this.Permarks = Permarks;
	}

	/**
	 * A failure on any key is printed and stops the remaining keys, leaving them null, and this is
	 * returned either way so it can be added straight to a list.
	 */
	public Topper parseJSON(JSONObject json) {

		try {

			// The key is Srno; has is case-sensitive, so a payload sending SrNo leaves this field
			// null.
			if (json.has("Srno")) {
				this.setsrno(json.getString("Srno"));
			}

			if (json.has("Session")) {
				this.setsession(json.getString("Session"));
			}

			if (json.has("Class")) {
				this.setclass(json.getString("Class"));
			}

			if (json.has("Name")) {
				this.setname(json.getString("Name"));
			}

			if (json.has("Photo")) {
				this.setphoto(json.getString("Photo"));
			}
			if (json.has("Stream")) {
				this.setstream(json.getString("Stream"));
			}

			if (json.has("Permarks")) {
				this.setpermarks(json.getString("Permarks"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}

	/**
	 * Per-element try: an element that getJSONObject rejects is printed and skipped, and the loop
	 * continues with the next index.
	 */
	public static ArrayList<Topper> ParseJSONArray(JSONArray response) {
		ArrayList<Topper> topper = new ArrayList<Topper>();
		for (int i = 0; i < response.length(); i++) {
			try {
				Topper tpr = new Topper();
				topper.add(tpr.parseJSON(response.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return topper;
	}

}
