/* Stand-in school server: the API paths of timetables, academic calendars, syllabus, date sheets, hostel notices and result PDFs. */
package standin;

import java.util.Map;

class TimetableApi {

    static void register(final SchoolServer s) {
        s.apis.put("TimeTables", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            Map<String, Object> staff = s.staff(q.get("token"));
            String columns = "select id, Class, Section, Day, Period, Subject, Teacher from tbltimetable";
            if (student != null) {
                return SchoolServer.answer("200", "TimeTables", s.rows(columns + " where Class=? and Section=? order by Period",
                        student.get("class"), student.get("sec")));
            }
            return staff == null ? StudentApi.refused() : SchoolServer.answer("200", "TimeTables",
                    s.rows(columns + " where Teacher=? order by Period", staff.get("name")));
        });
        s.apis.put("SvsAcademicCalender", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "svsacademiccalednders",
                s.rows("select SrNo, Detail, File, Status, Title, Type, Visible, formatdatetime(Date, 'dd MMM yyyy', 'en') as Date"
                        + " from tblacademiccalender order by tblacademiccalender.Date")) : StudentApi.refused());
        s.apis.put("AcademicCalender", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "AcaCalender",
                s.rows("select SrNo as srno, Title, formatdatetime(Date, 'EEEE', 'en') as Day, formatdatetime(Date, 'dd MMM yyyy', 'en') as Date,"
                        + " formatdatetime(Date, 'MMMM', 'en') as Month from tblacademiccalender where formatdatetime(Date, 'MMM', 'en')=?"
                        + " and extract(year from tblacademiccalender.Date)=? order by tblacademiccalender.Date",
                        q.get("month"), q.get("year"))) : StudentApi.refused());
        s.apis.put("Syllabus", q -> {
            Map<String, Object> user = user(s, q);
            return user == null ? StudentApi.refused() : SchoolServer.answer("200", "syllabuses",
                    s.rows("select id, Class, Syllabus, Type from tblsyllabus where Class=? order by id", user.get("class")));
        });
        s.apis.put("Datesheet", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? StudentApi.refused() : SchoolServer.answer("200", "datesheets",
                    s.rows("select Srno, Class, Dsheet from tbldatesheet where Class=? order by Srno", student.get("class")));
        });
        s.apis.put("Hostal", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "hostals",
                s.rows("select SrNo, Detail, File, Status, Title, Type, Visible, Date from tblhostal order by SrNo")) : StudentApi.refused());
        s.apis.put("ResultPdf", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? StudentApi.refused() : SchoolServer.answer("200", "resultpdfs",
                    s.rows("select SrNo, AdmNo, Title, FileName from tblresultpdf where AdmNo=? order by SrNo offset ? rows fetch next ? rows only",
                            student.get("AdmissionNo"), Integer.valueOf(q.get("start")), Integer.valueOf(q.get("count"))));
        });
    }

    /** The student (or parent's child) or the staff member a token belongs to; both rows have the column class. */
    static Map<String, Object> user(SchoolServer s, Map<String, String> q) throws Exception {
        Map<String, Object> student = s.student(q.get("token"));
        return student != null ? student : s.staff(q.get("token"));
    }
}
