/* Stand-in school server: the class and section lists teachers and the admin pick from. */
package standin;

class ClassApi {

    static void register(final SchoolServer s) {
        s.apis.put("Classes", q -> SchoolServer.answer("200", "classes", s.rows("select distinct class as ClassName from tblstudent order by ClassName")));
        s.apis.put("Sections", q -> SchoolServer.answer("200", "Sections", s.rows("select distinct sec as SectionName from tblstudent where class=? order by SectionName", q.get("class"))));
    }
}
