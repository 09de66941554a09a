/* Stand-in school server: the API paths of events, the CCA calendar, the diet and the tests. */
package standin;

import java.util.Map;

class StudentApi {

    static void register(final SchoolServer s) {
        s.apis.put("Events", q -> known(s, q) ? SchoolServer.answer("200", "Events",
                s.rows("select id, Title, Description, Location, DateTime from tblevents order by id")) : refused());
        s.apis.put("Diet", q -> known(s, q) ? SchoolServer.answer("200", "diets",
                s.rows("select id, Day, SDiet from tbldiet order by id")) : refused());
        s.apis.put("CcaCalender", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? refused() : SchoolServer.answer("200", "ccacalenders",
                    s.rows("select Title, Description, Date, FileName from tblccacalender where Class=? order by id", student.get("class")));
        });
        s.apis.put("Tests", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? refused() : SchoolServer.answer("200", "tests",
                    s.rows("select SrNo, Testname from tbltest where Class=? order by SrNo", student.get("class")));
        });
        s.apis.put("TestMarks", q -> {
            Map<String, Object> student = s.student(q.get("token"));
            return student == null ? refused() : SchoolServer.answer("200", "testmarks",
                    s.rows("select * from tbltestmarks where AdmissionNo=? and TestName=? order by SrNo",
                            student.get("AdmissionNo"), q.get("testname")));
        });
    }

    static boolean known(SchoolServer s, Map<String, String> q) throws Exception {
        return s.student(q.get("token")) != null || s.staff(q.get("token")) != null;
    }

    static Map<String, Object> refused() {
        return SchoolServer.answer("401", null, null);
    }
}
