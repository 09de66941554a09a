/*
 * Stand-in school server: the SMS gateway's /api/postsms.php and FCM's send API. Each SMS and each
 * push it is given is recorded in the database (tables sms and push), where tests read them back.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ServicesApi {

    private static final Pattern TEXT = Pattern.compile("<SMS TEXT=\"(.*?)\">", Pattern.DOTALL);
    private static final Pattern ADDRESS = Pattern.compile("<ADDRESS TO=\"(.*?)\">");

    static void register(final SchoolServer s) {
        s.apis.put("postsms.php", q -> {
            String xml = q.get("data");
            Matcher text = TEXT.matcher(xml);
            String message = text.find() ? text.group(1) : "";
            Matcher address = ADDRESS.matcher(xml);
            int sent = 0;
            while (address.find()) {
                sent += s.update("insert into sms (mobile, message) values (?, ?)", address.group(1), message);
            }
            return SchoolServer.answer(sent > 0 ? "200" : "201", "sent", sent);
        });
    }

    /** FCM's send: {"registration_ids":[...], "data":{"message":..., "OpenActivity":...}}; answers how many it took. */
    static String push(SchoolServer s, String body) throws Exception {
        JsonObject push = JsonParser.parseString(body).getAsJsonObject();
        JsonObject data = push.getAsJsonObject("data");
        int success = 0;
        for (JsonElement token : push.getAsJsonArray("registration_ids")) {
            success += s.update("insert into push (token, message, OpenActivity) values (?, ?, ?)", token.getAsString(),
                    data.get("message").getAsString(), data.get("OpenActivity").getAsString());
        }
        return "{\"success\":" + success + ",\"failure\":0}";
    }
}
