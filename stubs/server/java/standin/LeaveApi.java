/*
 * Stand-in school server: the API paths of leave (students' and staff's), feedback and passwords.
 * A user applies for leave, or gives feedback, once a day (202 after); ChangePassword, which carries no
 * token and is reached only from the gate keeper's menu, changes the gate keeper's password; ForgotPassword
 * sends the password of the staff (by e-mail or mobile) or student (by mobile) as an SMS, kept in table sms.
 */
package standin;

import java.util.List;
import java.util.Map;

class LeaveApi {

    static void register(final SchoolServer s) {
        s.apis.put("ApplyLeave", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            if (student == null) {
                return StudentApi.refused();
            }
            return once(s, "tblleave", "AdmNo", student.get("AdmissionNo"), "insert into tblleave (AdmNo, StartDate, EndDate, Reason)"
                    + " values (?, ?, ?, ?)", student.get("AdmissionNo"), q.get("from"), q.get("to"), q.get("reason"));
        });
        s.apis.put("StaffApplyLeave", q -> {
            Map<String, Object> staff = s.staff(q.get("token"));
            if (staff == null) {
                return StudentApi.refused();
            }
            return once(s, "tblstaffleave", "Staffid", staff.get("id"), "insert into tblstaffleave (Staffid, StartDate, EndDate, Reason)"
                    + " values (?, ?, ?, ?)", staff.get("id"), q.get("from"), q.get("to"), q.get("reason"));
        });
        s.apis.put("Feedback", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            if (student == null) {
                return StudentApi.refused();
            }
            Object user = q.get("token").equals(student.get("token")) ? student.get("username") : student.get("Pusername");
            return once(s, "tblfeedback", "Admno", student.get("AdmissionNo"), "insert into tblfeedback (Admno, UserName, Feedback)"
                    + " values (?, ?, ?)", student.get("AdmissionNo"), user, q.get("feedback"));
        });
        s.apis.put("StudentLeaveList", q -> {
            Map<String, Object> staff = s.staff(q.get("token"));
            if (staff == null) {
                return StudentApi.refused();
            }
            String sql = "select l.SrNo, l.Date, l.StartDate, l.EndDate, l.Reason, l.AdmNo, s.Name, s.mobile as Mobile, s.Photo"
                    + " from tblleave l join tblstudent s on s.AdmissionNo=l.AdmNo";
            return SchoolServer.answer("200", "leavelist", "Staff".equals(q.get("type"))
                    ? s.rows(sql + " where s.class=? and s.sec=? order by l.SrNo", staff.get("class"), staff.get("sec"))
                    : s.rows(sql + " order by l.SrNo"));
        });
        s.apis.put("StaffLeaveList", q -> SchoolServer.answer("200", "staffleaves", s.rows("select l.id, l.StartDate, l.EndDate,"
                + " l.Reason, t.username as UserName, l.Staffid, t.name as StaffName, l.Status, l.Date from tblstaffleave l"
                + " join tblstaff t on t.id=l.Staffid order by l.id offset ? rows fetch next ? rows only",
                Integer.parseInt(q.get("start")), Integer.parseInt(q.get("count")))));
        s.apis.put("FeedbackList", q -> s.staff(q.get("token")) == null ? StudentApi.refused()
                : SchoolServer.answer("200", "feedbacklist", s.rows("select f.id, f.Feedback, f.UserName, f.Admno, s.Name, s.Father,"
                + " s.class as Class, s.sec as Section, s.mobile as Mobile, f.Date, s.Photo from tblfeedback f"
                + " join tblstudent s on s.AdmissionNo=f.Admno order by f.id")));
        s.apis.put("ChangePassword", q -> SchoolServer.answer(s.update("update tblstaff set password=? where type='G' and password=?",
                q.get("new"), q.get("old")) > 0 ? "200" : "202", null, null));
        s.apis.put("ForgotPassword", q -> {
            List<Map<String, Object>> users = s.rows("select mobile, username, password from tblstaff where email=? or mobile=?"
                    + " union all select mobile, username, password from tblstudent where mobile=?", q.get("mobile"), q.get("mobile"), q.get("mobile"));
            if (users.isEmpty()) {
                return SchoolServer.answer("201", null, null);
            }
            Map<String, Object> user = users.get(0);
            s.update("insert into sms (mobile, message) values (?, ?)", user.get("mobile"),
                    "Your user name is " + user.get("username") + " and password " + user.get("password"));
            return SchoolServer.answer("200", null, null);
        });
    }

    /** Stores a user's row unless the user (column = id) has one of today already: 200, or 202. */
    private static Map<String, Object> once(SchoolServer s, String table, String column, Object id, String insert, Object... args)
            throws Exception {
        if (!s.rows("select 1 from " + table + " where " + column + "=? and Date=current_date", id).isEmpty()) {
            return SchoolServer.answer("202", null, null);
        }
        s.update(insert, args);
        return SchoolServer.answer("200", null, null);
    }
}
