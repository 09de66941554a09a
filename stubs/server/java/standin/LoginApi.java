/* Stand-in school server: the login path. A student, a parent (Pusername) or a staff member by user id and password. */
package standin;

import java.util.List;
import java.util.Map;

class LoginApi {

    static void register(final SchoolServer s) {
        s.apis.put("Login", q -> {
            String id = q.get("userid");
            String password = q.get("password");
            List<Map<String, Object>> student = s.rows("select AdmissionNo from tblstudent where username=? and password=?", id, password);
            List<Map<String, Object>> parent = s.rows("select AdmissionNo from tblstudent where Pusername=? and Ppassword=?", id, password);
            List<Map<String, Object>> staff = s.rows("select username, type from tblstaff where username=? and password=?", id, password);
            Map<String, Object> login;
            if (!student.isEmpty()) {
                login = s.login("S", (String) student.get(0).get("AdmissionNo"));
            } else if (!parent.isEmpty()) {
                login = s.login("P", (String) parent.get(0).get("AdmissionNo"));
            } else if (!staff.isEmpty()) {
                login = s.login((String) staff.get(0).get("type"), id);
            } else {
                return SchoolServer.answer("201", null, null);
            }
            Map<String, Object> answer = SchoolServer.answer("200", "type", login.get("type"));
            answer.putAll(login);
            return answer;
        });
    }
}
