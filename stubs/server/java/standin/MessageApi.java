/*
 * Stand-in school server: the students' inbox (tblmessage, each student's own messages and those to all), the
 * staff's inbox (tblstaffmessage), the staff the admin writes to, and the unread counters: each user's read mark
 * (tblcounter, the highest SrNo read) against the inbox of that counter (messages, notices or the class's homework).
 */
package standin;

import java.util.Map;

class MessageApi {

    private static final String STUDENT_MESSAGE = "select SrNo, Date, username as UserName, sec as Section, Message as MessageBody,"
            + " MessageBy, Status, Name, null as Photo";
    private static final String STAFF_MESSAGE = "select SrNo, Date, username as UserName, Message as MessageBody, MessageBy, Status,"
            + " Name, null as Photo";
    private static final String PAGE = " order by SrNo desc offset ? rows fetch next ? rows only";

    static void register(final SchoolServer s) {
        s.apis.put("Messages", q -> page(s, q, "MessageCounter", STUDENT_MESSAGE, "messages"));
        s.apis.put("StaffMessages", q -> page(s, q, "StaffMessageCounter", STAFF_MESSAGE, "staffmessages"));
        s.apis.put("StaffList", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "staff",
                s.rows(SchoolServer.STAFF_JSON + " where type='T' order by id")) : StudentApi.refused());
        s.apis.put("GetCounter", q -> {
            Object[] inbox = inbox(s, q.get("token"), q.get("counter"));
            return inbox == null ? SchoolServer.answer("201", null, null) : SchoolServer.answer("200", "Counters",
                    s.rows("select count(*) as Counters" + inbox[1] + " and SrNo>isnull((select max(lastread) from tblcounter"
                            + " where userid=? and counter=?),0)", inbox[2], inbox[0], q.get("counter")).get(0).get("Counters"));
        });
        s.apis.put("SetCounter", q -> {
            String counter = q.get("counter");
            Object[] inbox = inbox(s, q.get("token"), counter);
            if (inbox == null) {
                return SchoolServer.answer("201", null, null);
            }
            Object newest = s.rows("select isnull(max(SrNo),0) as SrNo" + inbox[1], inbox[2]).get(0).get("SrNo");
            s.update("delete from tblcounter where userid=? and counter=?", inbox[0], counter);
            s.update("insert into tblcounter (userid, counter, lastread) values (?, ?, ?)", inbox[0], counter, newest);
            return SchoolServer.answer("200", null, null);
        });
    }

    private static Map<String, Object> page(SchoolServer s, Map<String, String> q, String counter, String select, String name)
            throws Exception {
        Object[] inbox = inbox(s, q.get("token"), counter);
        return inbox == null ? StudentApi.refused() : SchoolServer.answer("200", name, s.rows(select + inbox[1] + PAGE, inbox[2],
                Integer.valueOf(q.get("start")), Integer.valueOf(q.get("count"))));
    }

    /** The inbox a counter counts for a token's user: {reader (login name), " from ... where ..." clause, its argument}. */
    private static Object[] inbox(SchoolServer s, String token, String counter) throws Exception {
        if ("MessageCounter".equals(counter) || "NoticeCounter".equals(counter) || "HomeWorkCounter".equals(counter)) {
            Map<String, Object> student = s.student(token);
            if (student == null) {
                return null;
            }
            Object reader = token.equals(student.get("token")) ? student.get("username") : student.get("Pusername");
            if ("NoticeCounter".equals(counter)) {
                return new Object[]{reader, " from tblnotice where Visible=?", "True"};
            }
            if ("HomeWorkCounter".equals(counter)) {
                return new Object[]{reader, " from (select Id as SrNo, Class, Sec from tblhomework) h where concat(Class,'-',Sec)=?",
                        student.get("class") + "-" + student.get("sec")};
            }
            return new Object[]{reader, " from tblmessage where (Admissionno=? or Status='All')", student.get("AdmissionNo")};
        }
        if ("StaffMessageCounter".equals(counter)) {
            Map<String, Object> staff = s.staff(token);
            return staff == null ? null : new Object[]{staff.get("username"), " from tblstaffmessage where username=?",
                    staff.get("username")};
        }
        return null;
    }
}
