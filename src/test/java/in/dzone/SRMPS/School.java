package in.dzone.SRMPS;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import in.dzone.SRMPS.config.Config;
import in.dzone.SRMPS.utils.Utils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.SchoolServer;

/** The tests' one helper: the stand-in school server, a logged-in user and waiting for Volley. */
public class School {

    /**
     * Static: one server and one storage directory for all tests in the JVM.
     */
    private static SchoolServer server;
    private static File storage;

    /** Starts the stand-in once per test JVM (FTP on 21, the rest on free ports) and points the settings at it. */
    public static synchronized SchoolServer server() {
        if (server == null) {
            try {
                // Any failure is rethrown unchecked and server stays null, so the next call tries
                // again.
                server = new SchoolServer(new File("stubs"), freePort(), freePort(), 21);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Runs only once, after a successful start.
            server.setSettings();
        }
        return server;
    }

    /** Stores a logged-in user in the app's preferences the way the login does (see SchoolServer.login). */
    public static String login(Context context, String type, String id) throws Exception {
        Map<String, Object> login = server().login(type, id);
        String token = (String) login.get("token");
        Utils.writePreference(context, Config.VAR_TOKEN, token);
        Utils.writePreference(context, Config.VAR_USER_NAME, id);
        Utils.writePreference(context, Config.VAR_LOGIN_TYPE, type);
        // Types "S" and "P" store the user under VAR_STUDENT; every other type stores it under
        // VAR_STAFF.
        Utils.writePreference(context, type.equals("S") || type.equals("P") ? Config.VAR_STUDENT : Config.VAR_STAFF,
                new Gson().toJson(login.get("user")));
        Utils.setLogged(context, true);
        // one external storage for all tests: FileProvider keeps the roots it saw first (a static cache)
        if (storage == null) {
            storage = Files.createTempDirectory("storage").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return token;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there); 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10000 ms. When it passes, the method returns without failing, so callers
        // must check the condition again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives Volley's worker threads time to post their answers, and idleFor then
            // runs them on the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper until Volley has answered every request, so that no answer lands in the next test. */
    public static void waitForVolley() throws InterruptedException {
        // Volley's private set of requests that are not yet finished, read by reflection.
        Set<?> current = ReflectionHelpers.getField(VolleySingleton.getsInstance().getResquestQueue(), "mCurrentRequests");
        waitFor(() -> {
            // Locks the set as Volley does when adding and removing requests.
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    private static int freePort() throws Exception {
        // Port 0 picks a free port. It is closed before returning, so the port is free again but
        // not reserved.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
