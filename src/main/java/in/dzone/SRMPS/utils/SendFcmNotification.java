/*
 * Sends one FCM push to a list of device tokens over a plain HttpURLConnection. The JSON body has
 * the tokens under registration_ids and a data object with the message and the screen to open.
 * Only the response code is logged, and any failure is printed and swallowed.
 */
package in.dzone.SRMPS.utils;

import android.content.Context;

import in.dzone.SRMPS.config.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendFcmNotification {

    /** Sends one push to the tokens through FCM's HTTP send API; called off the UI thread. */
    public static void SendFcm(Context context, ArrayList<String> tokens, String message, String openActivity) {
        // An empty token list makes no request.
        if (tokens.isEmpty()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject data = new JSONObject();
            data.put("message", message);
            data.put("OpenActivity", openActivity);
            JSONObject push = new JSONObject();
            push.put("registration_ids", new JSONArray(tokens));
            push.put("data", data);

            connection = (HttpURLConnection) new URL(Config.FCM_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Sent with the legacy server-key scheme as an "Authorization: key=" header.
            connection.setRequestProperty("Authorization", "key=" + Config.FCM_SERVER_KEY);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream output = connection.getOutputStream();
            // The JSON body is written as UTF-8 bytes.
            output.write(push.toString().getBytes("UTF-8"));
            output.close();
            // For an error status, getInputStream throws, so such answers reach the catch and the
            // code is not logged.
            InputStream input = connection.getInputStream();
            Log.e("FCM " + connection.getResponseCode());
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
