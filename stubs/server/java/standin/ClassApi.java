/* Stand-in school server: the classes, their sections and their students (bare arrays), and the teacher's own section. */
package standin;

import java.util.Map;

class ClassApi {

    static void register(final SchoolServer s) {
        s.apis.put("Classes", q -> SchoolServer.answer("200", "classes",
                s.rows("select distinct class as ClassName from tblstudent order by ClassName")));
        s.apis.put("Sections", q -> SchoolServer.answer("200", "Sections",
                s.rows("select distinct sec as SectionName from tblstudent where class=? order by SectionName", q.get("class"))));
        s.apis.put("Students", q -> students(s, q.get("class"), q.get("section")));
        s.apis.put("MySection", q -> {
            Map<String, Object> staff = s.staff(q.get("token"));
            return staff == null ? StudentApi.refused() : students(s, staff.get("class"), staff.get("sec"));
        });
    }

    private static Object students(SchoolServer s, Object className, Object section) throws Exception {
        return s.rows(SchoolServer.STUDENT_JSON + " where class=? and sec=? order by RollNo", className, section);
    }
}
