/*
 * Stand-in school server: the attendance paths (the student's calendar and months, the admin's view of a
 * class on one day), from tblattendence, where the teacher's screen stores dates as MM-dd-yyyy.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AttendanceApi {

    /** The Attendance JSON of tblattendence rows; Date as yyyy-MM-dd, the form the calendar matches. */
    static final String ATTENDANCE_JSON = "select Id, AdmissionNo, Class,"
            + " concat(right(date,4),'-',left(date,2),'-',substring(date,4,2)) as Date, Day, Month, Name, sec as Section,"
            + " Attendance as AttendanceStatus, UserName from tblattendence";

    static void register(final SchoolServer s) {
        s.apis.put("AttendanceCalender", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            if (student == null) {
                return StudentApi.refused();
            }
            String month = String.format("%02d", Integer.parseInt(q.get("month")));
            Map<String, Object> totals = new LinkedHashMap<>();
            for (String status : new String[] {"Present", "Absent", "Leave"}) {
                totals.put("CurrentMonth" + status, "0");
                totals.put("Total" + status, "0");
            }
            for (Map<String, Object> count : s.rows("select Attendance, count(*) as n, sum(case when left(date,2)=? then 1 else 0 end) as m"
                    + " from tblattendence where AdmissionNo=? and right(date,4)=? group by Attendance", month, student.get("AdmissionNo"), q.get("year"))) {
                totals.put("CurrentMonth" + count.get("Attendance"), count.get("m"));
                totals.put("Total" + count.get("Attendance"), count.get("n"));
            }
            List<Map<String, Object>> days = s.rows(ATTENDANCE_JSON + " where AdmissionNo=? and left(date,2)=? and right(date,4)=? order by Date",
                    student.get("AdmissionNo"), month, q.get("year"));
            for (Map<String, Object> day : days) {
                day.putAll(totals);
            }
            return SchoolServer.answer("200", "attendances", days);
        });
        s.apis.put("Attendance", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? StudentApi.refused() : SchoolServer.answer("200", "attendances",
                    s.rows(ATTENDANCE_JSON + " where AdmissionNo=? and Month like ? and right(date,4)=? order by Date",
                            student.get("AdmissionNo"), q.get("month") + "%", q.get("year")));
        });
        s.apis.put("ClassAttendance", q -> s.staff(q.get("token")) == null ? StudentApi.refused() : SchoolServer.answer("200", "attendances",
                s.rows(ATTENDANCE_JSON + " where class=? and sec=? and date=? order by Name", q.get("class"), q.get("section"), q.get("date"))));
    }
}
