/*
 * Holds one student's record as text fields and builds it from JSON in three ways: from one
 * object, from an array of objects, or from a JSON string kept in app preferences under
 * Config.VAR_STUDENT. A field is filled only when its key is present, so absent keys leave it
 * null. Both parsers read keys in a fixed order inside one try block. An exception on one key
 * therefore leaves that key and every later one unset, while earlier ones keep their values.
 * ParseJSONArray builds each element through the static ParseJSON, and RestoreUser runs the
 * instance parseJSON on a new object.
 */
package in.dzone.SRMPS.model;

import android.content.Context;

import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Student {
	/**
	 * Filled from the JSON key SerialNo, not a key named id.
	 */
	private String mId;
	private String mName;
	private String mClass;
	private String mSection;
	private String mDOB;
	private String mFather;
	private String mMother;
	private String mMobile;
	private String mAddress;
	private String mAdmissionNo;
	private String mSchoolCode;
	private String mPhoto;
	private String mFather_Mobile;
	private String m_Mother_Mobile;
	private String m_Roll_No;
	private String m_caste;
	private String m_Stopage;
	private String m_Bus_No;
	private String m_Class_Incharge;
	private String m_Route;
	/**
	 * Filled from the JSON key DriverName.
	 */
	private String m_Driver;
	/**
	 * Filled from the JSON key Inchargeof; its accessors keep the lower-case spelling
	 * getinchargeof and setinchargeof.
	 */
	private String inchargeof;

	public String getId() {
		return mId;
	}

	public void setId(String Id) {
		this.mId = Id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getmClass() {
		return mClass;
	}

	public void setmClass(String mClass) {
		this.mClass = mClass;
	}

	public String getSection() {
		return mSection;
	}

	public void setSection(String mSection) {
		this.mSection = mSection;
	}
    public String getDOB() {
		return mDOB;
	}
    public void setDOB(String mDOB) {
		this.mDOB = mDOB;
	}
    public String getFather() {
		return mFather;
	}

	public void setFather(String mFather) {
		this.mFather = mFather;
	}

	public String getMother() {
		return mMother;
	}

	public void setMother(String mMother) {
		this.mMother = mMother;
	}
	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}
	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	public String getAdmissionNo() {
		return mAdmissionNo;
	}

	public void setAdmissionNo(String mAdmissionNo) {
		this.mAdmissionNo = mAdmissionNo;
	}

	public String getSchoolCode() {
		return mSchoolCode;
	}

	public void setSchoolCode(String mSchoolCode) {
		this.mSchoolCode = mSchoolCode;
	}

	public String getPhoto() {
		return mPhoto;
	}

	public void setPhoto(String mPhoto) {
		this.mPhoto = mPhoto;
	}
	
	public String get_Father_Mobile() {
		return mFather_Mobile;
	}

	public void set_Father_Mobile(String Mobile) {
		this.mFather_Mobile = Mobile;
	}
	
	public String get_Mother_Mobile() {
		return m_Mother_Mobile;
	}

	public void set_Mother_Mobile(String Mobile) {
		this.m_Mother_Mobile = Mobile;
	}
	
	public String getRollNo() {
		return m_Roll_No;
	}

	public void setRollNo(String Roll_No) {
		this.m_Roll_No = Roll_No;
	}

	public String getCaste() {
		return m_caste;
	}

	public void setCaste(String Caste) {
		this.m_caste = Caste;
	}
	
	public String getStopage() {
		return m_Stopage;
	}

	public void setStopage(String Stopage) {
		this.m_Stopage = Stopage;
	}

	public String getBusNo() {
		return m_Bus_No;
	}

	public void setBusNo(String BusNo) {
		this.m_Bus_No = BusNo;
	}
	
	public String getClassIncharge() {
		return m_Class_Incharge;
	}

	public String getRoute() {
		return m_Route;
	}

	public void setRoute(String mRoute) {
		this.m_Route = mRoute;
	}
	
	public String getDriver() {
		return m_Driver;
	}

	public void setDriver(String mDriver) {
		this.m_Driver = mDriver;
	}
	
	public void setClassIncharge(String Class_Incharge) {
		this.m_Class_Incharge = Class_Incharge;
	}
	
	 public String getinchargeof() {
			return inchargeof;
		}

		public void setinchargeof(String inchargeof) {
			this.inchargeof = inchargeof;
		}

	/**
	 * Overwrites fields on this instance for each key present and leaves the rest untouched, so
	 * two calls merge two objects, with the second winning on shared keys. An exception from
	 * getString stops the remaining keys and is only printed, never reported to the caller. For
	 * example, if Class fails, Name and Id are set, while Section through Inchargeof keep their
	 * old values. A null json makes has throw inside the try, so nothing changes.
	 */
	public void parseJSON(JSONObject json) {
		
		try {
			
			if (json.has("Name")) {
				this.setName(json.getString("Name"));
			}
			
			if (json.has("SerialNo")) {
				this.setId(json.getString("SerialNo"));
			}
			
			if (json.has("Class")) {
				this.setmClass(json.getString("Class"));
			}
			
			if (json.has("Section")) {
				this.setSection(json.getString("Section"));
			}
			
			if (json.has("Father")) {
				this.setFather(json.getString("Father"));
			}
			
			if (json.has("Mother")) {
				this.setMother(json.getString("Mother"));
			}
			
			if (json.has("Mobile")) {
				this.setMobile(json.getString("Mobile"));
			}
			
			if (json.has("Address")) {
				this.setAddress(json.getString("Address"));
			}
			
			if (json.has("AdmissionNo")) {
				this.setAdmissionNo(json.getString("AdmissionNo"));
			}
			if (json.has("SchoolCode")) {
				this.setSchoolCode(json.getString("SchoolCode"));
			}

			if (json.has("Photo")) {
				this.setPhoto(json.getString("Photo"));
			}
			
			// DOB is read only in this method; the static ParseJSON has no such step.
			if (json.has("DOB")) {
				this.setDOB(json.getString("DOB"));
			}
			
			if (json.has("FatherMobile")) {
				this.set_Father_Mobile(json.getString("FatherMobile"));
			}
			
			if (json.has("MotherMobile")) {
				this.set_Mother_Mobile(json.getString("MotherMobile"));
			}
			
			if (json.has("RollNo")) {
				this.setRollNo(json.getString("RollNo"));
			}
			
			if (json.has("Caste")) {
				this.setCaste(json.getString("Caste"));
			}
			
			if (json.has("Stopage")) {
				this.setStopage(json.getString("Stopage"));
			}
			
			if (json.has("BusNo")) {
				this.setBusNo(json.getString("BusNo"));
			}
			if (json.has("ClassIncharge")) {
				this.setClassIncharge(json.getString("ClassIncharge"));
			}
			
			if (json.has("Route")) {
				this.setRoute(json.getString("Route"));
			}
			
			if (json.has("DriverName")) {
				this.setDriver(json.getString("DriverName"));
			}
			if (json.has("Inchargeof")) {
				this.setinchargeof(json.getString("Inchargeof"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Always returns a new Student and never null. Any exception from reading the preference or
	 * building the JSONObject is swallowed without a trace. A stored string that JSONObject cannot
	 * parse therefore yields a Student with all fields null, and callers cannot tell that apart
	 * from a stored empty object.
	 */
	public static Student RestoreUser(Context mContext) {
		Student user = new Student();

		try {
			String userJSONString = Utils.readStrPreference(mContext,
					Config.VAR_STUDENT);
			JSONObject response = new JSONObject(userJSONString);
			// parseJSON catches its own exceptions, so only the preference read and the JSONObject
			// constructor can reach the empty catch below.
			user.parseJSON(response);
		} catch (Exception e) {
		}
		return user;
	}
	
	/**
	 * Builds a fresh Student rather than filling an existing one. It uses the same key-to-field
	 * mapping and the same stop-at-first-exception rule as parseJSON, except that no DOB key is
	 * read, so getDOB stays null on students built here. A null json throws inside the try and
	 * yields an empty Student plus a printed stack trace.
	 */
	public static Student ParseJSON(JSONObject json) {

		Student student = new Student();
		try {

			if (json.has("Name")) {
				student.setName(json.getString("Name"));
			}
			
			if (json.has("SerialNo")) {
				student.setId(json.getString("SerialNo"));
			}
			
			if (json.has("Class")) {
				student.setmClass(json.getString("Class"));
			}
			
			if (json.has("Section")) {
				student.setSection(json.getString("Section"));
			}
			if (json.has("Father")) {
				student.setFather(json.getString("Father"));
			}
			
			if (json.has("Mother")) {
				student.setMother(json.getString("Mother"));
			}
			
			if (json.has("Mobile")) {
				student.setMobile(json.getString("Mobile"));
			}
			
			if (json.has("Address")) {
				student.setAddress(json.getString("Address"));
			}
			
			if (json.has("AdmissionNo")) {
				student.setAdmissionNo(json.getString("AdmissionNo"));
			}
			
			if (json.has("SchoolCode")) {
				student.setSchoolCode(json.getString("SchoolCode"));
			}

			if (json.has("Photo")) {
				student.setPhoto(json.getString("Photo"));
			}
			
			if (json.has("FatherMobile")) {
				student.set_Father_Mobile(json.getString("FatherMobile"));
			}
			
			if (json.has("MotherMobile")) {
				student.set_Mother_Mobile(json.getString("MotherMobile"));
			}
			if (json.has("RollNo")) {
				student.setRollNo(json.getString("RollNo"));
			}
			
			if (json.has("Caste")) {
				student.setCaste(json.getString("Caste"));
			}
			
			if (json.has("Stopage")) {
				student.setStopage(json.getString("Stopage"));
			}
			
			if (json.has("BusNo")) {
				student.setBusNo(json.getString("BusNo"));
			}
			if (json.has("ClassIncharge")) {
				student.setClassIncharge(json.getString("ClassIncharge"));
			}
			
			if (json.has("Route")) {
				student.setRoute(json.getString("Route"));
			}
			
			if (json.has("DriverName")) {
				student.setDriver(json.getString("DriverName"));
			}
			if (json.has("Inchargeof")) {
				student.setinchargeof(json.getString("Inchargeof"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return student;

	}

	
	/**
	 * Parses elements in array order into a new list. Each element has its own try, so an element
	 * that getJSONObject rejects is printed and skipped while the loop goes on; for [obj, "x",
	 * obj] the list holds two students. Field-level failures never drop an element, because
	 * ParseJSON catches them itself and still returns a Student. A null array throws from
	 * length(), outside any try.
	 */
	public static ArrayList<Student> ParseJSONArray(JSONArray response) {
		ArrayList<Student> students = new ArrayList<Student>();
		for (int i = 0; i < response.length(); i++) {
			try {
				Student std;
				JSONObject jsonObject = response.getJSONObject(i);
					std = ParseJSON(jsonObject);
				students.add(std);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return students;
	}

	

}
