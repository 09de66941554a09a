/* Stand-in school server: the API paths of the thought of the day and of the homework lists (10 at a time). */
package standin;

import java.util.Map;

class ThoughtHomeWorkApi {

    static final String HOMEWORK = "select h.Id, h.Class, h.Sec, h.Subject, h.Type, h.Date, h.FileName, h.Description, h.Staffid,"
            + " s.photo as Photo from tblhomework h left join tblstaff s on s.id=h.Staffid where ";

    static void register(final SchoolServer s) {
        s.apis.put("Thoughts", q -> StudentApi.known(s, q) ? SchoolServer.answer("200", "Thought",
                s.rows("select id, EventTitle as Title, Description, Date as DateTime from tblthought where Date=? and Visible='1' order by id",
                        q.get("date"))) : StudentApi.refused());
        s.apis.put("HomeWork", q -> s.student(q.get("token")) == null ? StudentApi.refused()
                : page(s, q, "h.Class=? and h.Sec=?", q.get("class"), q.get("section")));
        s.apis.put("StaffHomeWork", q -> {
            Map<String, Object> staff = s.staff(q.get("token"));
            return staff == null ? StudentApi.refused() : page(s, q, "h.Staffid=?", staff.get("id"));
        });
        s.apis.put("AdminHomeWork", q -> {
            Map<String, Object> staff = s.staff(q.get("token"));
            return staff == null || !"A".equals(staff.get("type")) ? StudentApi.refused() : page(s, q, "1=1");
        });
    }

    /** The homework matching where, newest first, count of them from start. */
    static Map<String, Object> page(SchoolServer s, Map<String, String> q, String where, Object... args) throws Exception {
        return SchoolServer.answer("200", "homeworks", s.rows(HOMEWORK + where + " order by h.Date desc, h.Id desc offset "
                + Integer.parseInt(q.get("start")) + " rows fetch next " + Integer.parseInt(q.get("count")) + " rows only", args));
    }
}
