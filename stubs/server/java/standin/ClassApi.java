/* Stand-in school server: the classes, a class's sections and the students of the teacher's own section. */
package standin;

import java.util.Map;

class ClassApi {

    static void register(final SchoolServer s) {
        s.apis.put("Classes", q -> SchoolServer.answer("200", "classes", s.rows("select distinct class as ClassName from tblstudent order by ClassName")));
        s.apis.put("Sections", q -> SchoolServer.answer("200", "Sections", s.rows("select distinct sec as SectionName from tblstudent where class=? order by SectionName", q.get("class"))));
        s.apis.put("MySection", q -> { Map<String, Object> staff = s.staff(q.get("token")); return s.rows(SchoolServer.STUDENT_JSON + " where class=? and sec=? order by RollNo", staff.get("class"), staff.get("sec")); });
    }
}
