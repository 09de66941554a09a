/*
 * Holds one timetable slot as strings (class, section, day, period, subject, teacher) and builds
 * lists of them from a JSON array. ParseJSONArray creates a TimeTable per element and adds what
 * parseJSON returns, which is that same instance.
 */
package in.dzone.SRMPS.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTable {
	private String mid;
	private String mClass;
	private String mSection;
	private String mDay;
	private String mPeriod;
	private String mSubject;
	private String mTeacher;

	public String getid() {
		return mid;
	}

	public void Setid(String id) {
		this.mid = id;
	}

	public String getclass() {
		return mClass;
	}

	public void Setclass(String classname) {
		this.mClass = classname;
	}

	public String getSecton() {
		return mSection;
	}
	public void SetSection(String Section) {
		this.mSection = Section;
	}

	public String getDay() {
		return mDay;
	}

	public void SetDay(String Day) {
		this.mDay = Day;
	}

	public String getPeriod() {
		return mPeriod;
	}

	public void SetPeriod(String Period) {
		this.mPeriod = Period;
	}

	public String getSubject() {
		return mSubject;
	}

	public void SetSubject(String Subject) {
		this.mSubject = Subject;
	}

	public String getTeacher() {
		return mTeacher;
	}

	public void SetTeacher(String Teacher) {
		this.mTeacher = Teacher;
	}

	/**
	 * Sets fields for the keys present, in the order id, Class, Section, Day, Period, Subject,
	 * Teacher. An exception is printed and leaves the remaining fields null, but the object is
	 * still returned. Keys are matched case-sensitively, so a key spelled day would not fill mDay.
	 */
	public TimeTable parseJSON(JSONObject json) {
		try {
			if (json.has("id")) {
				this.Setid(json.getString("id"));
			}
			if (json.has("Class")) {
				this.Setclass(json.getString("Class"));
			}
			if (json.has("Section")) {
				this.SetSection(json.getString("Section"));
			}
			if (json.has("Day")) {
				this.SetDay(json.getString("Day"));
			}
			if (json.has("Period")) {
				this.SetPeriod(json.getString("Period"));
			}
			if (json.has("Subject")) {
				this.SetSubject(json.getString("Subject"));
			}
			if (json.has("Teacher")) {
				this.SetTeacher(json.getString("Teacher"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * An element that getJSONObject rejects is printed and skipped; the others still parse, so the
	 * list can be shorter than the array.
	 */
	public static ArrayList<TimeTable> ParseJSONArray(JSONArray response) {
		ArrayList<TimeTable> Timetables = new ArrayList<TimeTable>();
		for (int i = 0; i < response.length(); i++) {
			try {
				TimeTable timetable = new TimeTable();
				Timetables.add(timetable.parseJSON(response.getJSONObject(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return Timetables;
	}

}
