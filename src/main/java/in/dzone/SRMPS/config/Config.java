/*
 * Holds the app's outside addresses, credentials and API path templates. Most values are read from
 * Java system properties, with local defaults, once when the class is first loaded.
 * WEB_SERVER_BASE feeds the file base, the website default, the push URL default and getServerURL.
 * The URL_ templates are relative API paths whose %s slots are filled in the order shown.
 * getDevelopmentMode is the one setting read again on every call.
 */
package in.dzone.SRMPS.config;

/**
 * Every outside address of the app. A run sets them as Java system properties
 * (srmps.web, srmps.jdbc.*, srmps.ftp.*, srmps.sms*, srmps.fcm*) so they point at the school's
 * servers or at the stand-ins on this machine.
 */
public class Config {

    /**
     * The static fields are read when Config is first used. A property set later, such as by a
     * setSettings call, does not change them, so properties must be set before Config is touched.
     */
    public static String WEB_SERVER_BASE = System.getProperty("srmps.web", "http://127.0.0.1:8080");
    public static String WEB_SERVER_FILE_BASE = WEB_SERVER_BASE + "/";
    /**
     * Uses srmps.website if set; otherwise it gets the same value as WEB_SERVER_FILE_BASE.
     */
    public static String WEBSITE_URL = System.getProperty("srmps.website", WEB_SERVER_BASE + "/");

    /**
     * The class name that ConnectionString loads before connecting. The default is the jTDS SQL
     * Server driver, paired with the jTDS URL format below.
     */
    public static String JDBC_DRIVER = System.getProperty("srmps.jdbc.driver", "net.sourceforge.jtds.jdbc.Driver");
    public static String JDBC_URL = System.getProperty("srmps.jdbc.url", "jdbc:jtds:sqlserver://127.0.0.1:1433/SRMPS");
    public static String JDBC_USER = System.getProperty("srmps.jdbc.user", "sa");
    public static String JDBC_PASSWORD = System.getProperty("srmps.jdbc.password", "");

    /**
     * FTP host and login, each overridable through its srmps.ftp.* property.
     */
    public static String Host = System.getProperty("srmps.ftp.host", "127.0.0.1");
    public static String FtpUsername = System.getProperty("srmps.ftp.user", "srmps");
    public static String FtpPassword = System.getProperty("srmps.ftp.password", "srmps");

    /**
     * Base address of the SMS gateway, replaced by srmps.sms when that property is set.
     */
    public static String SMS_GATEWAY = System.getProperty("srmps.sms", "http://203.0.113.10");
    /**
     * Without srmps.fcm, push requests go to the web server's /fcm/send path, derived from
     * WEB_SERVER_BASE at load time.
     */
    public static String FCM_URL = System.getProperty("srmps.fcm", WEB_SERVER_BASE + "/fcm/send");
    public static String FCM_SERVER_KEY = System.getProperty("srmps.fcm.key", "");

    /**
     * SMS gateway key and sender id, from srmps.sms.key and srmps.sms.sender.
     */
    public static String AuthorityKey = System.getProperty("srmps.sms.key", "");
    public static String SenderId = System.getProperty("srmps.sms.sender", "SRMPS");

    /**
     * Fixed values, not read from any property.
     */
    public static String APP_ID = "SRMPS";
    public static String AppName = "SRMPS";
    public static int socketTimeout = 30000;

    public static final String VAR_TOKEN = "token";
    public static final String VAR_USER_NAME = "user_name";
    public static final String VAR_LOGIN_TYPE = "login_type";
    public static final String VAR_STUDENT = "student";
    public static final String VAR_STAFF = "staff";

    public static String URL_LOGIN = "Login?userid=%s&password=%s";
    public static String URL_GETCOUNTER = "GetCounter?token=%s&counter=%s";
    public static String URL_SETCOUNTER = "SetCounter?token=%s&counter=%s";
    public static String URL_MESSAGES = "Messages?token=%s&count=%s&start=%s";
    public static String URL_STAFF_MESSAGES = "StaffMessages?token=%s&count=%s&start=%s";
    /**
     * Takes only count and start, with no token slot; AddVisitor, ChangePassword and
     * ForgotPassword also carry none.
     */
    public static String URL_ADMINSTAFFLEAVE = "StaffLeaveList?count=%s&start=%s";
    public static String URL_AttendanceCALENDER = "AttendanceCalender?token=%s&month=%s&year=%s";
    public static String URL_ATTENDANCE = "Attendance?token=%s&month=%s&year=%s";
    public static String URL_ACADEMICCALENDER = "AcademicCalender?token=%s&month=%s&year=%s";
    public static String URL_Svsacademiccalednder = "SvsAcademicCalender?token=%s";
    public static String URL_THOUGHTS = "Thoughts?token=%s&date=%s";
    public static String URL_HOMEWORK = "HomeWork?token=%s&class=%s&section=%s&count=%s&start=%s";
    public static String URL_STAFFHOMEWORK = "StaffHomeWork?token=%s&count=%s&start=%s";
    public static String URL_ADMINHOMEWORK = "AdminHomeWork?token=%s&count=%s&start=%s";
    public static String URL_TIMETABLES = "TimeTables?token=%s";
    public static String URL_DIET = "Diet?token=%s";
    public static String URL_EVENTS = "Events?token=%s";
    public static String URL_CIRCULAR = "Circulars?token=%s";
    public static String URL_NOTICE = "Notices?token=%s&count=%s&start=%s";
    public static String URL_CCACALENDER = "CcaCalender?token=%s";
    public static String URL_TEST = "Tests?token=%s";
    public static String URL_TESTMARKS = "TestMarks?token=%s&testname=%s";
    public static String URL_TOPPER = "Toppers?token=%s";
    public static String URL_ACHEIVEMENT = "Acheivements?token=%s";
    public static String URL_PHOTOGALLERYALBUM = "PhotoGalleryAlbum?token=%s";
    public static String URL_PHOTOGALLERY = "PhotoGallery?token=%s&album=%s";
    public static String URL_CLASSMATE = "Classmates?token=%s";
    public static String URL_ResultPdf = "ResultPdf?token=%s&count=%s&start=%s";
    /**
     * The four values go in this order: token, count, start, date.
     */
    public static String URL_VISITORLIST = "VisitorList?token=%s&count=%s&start=%s&date=%s";
    public static String URL_ADDVISITOR = "AddVisitor?name=%s&address=%s&mobile=%s&purpose=%s";
    public static String URL_StudentLeaveLIst = "StudentLeaveList?token=%s&type=%s";
    public static String URL_FeedbackLIst = "FeedbackList?token=%s&type=%s";
    public static String URL_FEEDBACK = "Feedback?token=%s&feedback=%s";
    public static String URL_APPLY = "ApplyLeave?token=%s&from=%s&to=%s&reason=%s";
    public static String URL_STAFFLEAVEAPPLY = "StaffApplyLeave?token=%s&from=%s&to=%s&reason=%s";
    public static String URL_CHANGEPASSWORD = "ChangePassword?old=%s&new=%s";
    public static String URL_FORGOT_PASSWORD = "ForgotPassword?mobile=%s";
    /**
     * Has no slots and is used as it stands.
     */
    public static String URL_CLASS = "Classes";
    public static String URL_GETSECTION = "Sections?class=%s";
    public static String URL_CLASSSECTION = "Students?class=%s&section=%s";
    public static String URL_SECTION = "MySection?token=%s";
    public static String URL_CLASSATTENDANCE = "ClassAttendance?token=%s&class=%s&section=%s&date=%s";
    public static String URL_STAFFLIST = "StaffList?token=%s";
    public static String URL_SAVEMESSAGE = "SaveMessage?token=%s&type=%s";
    public static String URL_SAVEATTENDANCE = "SaveAttendance?token=%s";
    public static String URL_POPUP = "Popup?token=%s";
    public static String URL_SYLLABUS = "Syllabus?token=%s";
    public static String URL_DATESHEET = "Datesheet?token=%s";
    public static String URL_HOSTAL = "Hostal?token=%s";

    /**
     * Reads WEB_SERVER_BASE on each call, so a later change to that field shows up here but not in
     * the fields derived from it at load time.
     */
    public static String getServerURL() {
        return WEB_SERVER_BASE + "/api/";
    }

    /**
     * Read again from srmps.development on every call. A missing property means true, and any
     * value other than "true" (in any case) gives false.
     */
    public static boolean getDevelopmentMode() {
        return Boolean.parseBoolean(System.getProperty("srmps.development", "true"));
    }
}
