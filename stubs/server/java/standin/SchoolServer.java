/*
 * Stand-in for the school's outside servers, for tests and runs on this machine (not part of the app):
 * an HTTP server for the JSON API (/api/...) and the files (/Data/...), the database (H2 in
 * MSSQLServer mode over TCP, made at each start from sql/schema.sql and sql/seed.sql, reached through
 * SqlServerDriver) and an FTP
 * server whose root holds the wwwroot/ folder the HTTP server serves. Every answer comes from what
 * is stored.
 */
package standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.h2.tools.RunScript;
import org.h2.tools.Server;

import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class SchoolServer {

    /** One API path: the query parameters in, the JSON body out. */
    public interface Api {
        Object answer(Map<String, String> query) throws Exception;
    }

    static final String DB_OPTIONS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=DAY,MONTH,YEAR,VALUE";

    public final File root;
    public final Connection db;
    public final String web;
    public final String jdbcUrl;
    final Map<String, Api> apis = new HashMap<>();
    private final HttpServer http;
    private final Server tcp;
    private final FtpServer ftp;

    public SchoolServer(File stubs, int httpPort, int dbPort, int ftpPort) throws Exception {
        root = Files.createTempDirectory("school").toFile();
        copy(new File(stubs, "server/wwwroot").toPath(), new File(root, "wwwroot").toPath());

        Class.forName("org.h2.Driver");
        db = DriverManager.getConnection("jdbc:h2:mem:school;DB_CLOSE_DELAY=-1" + DB_OPTIONS, "sa", "");
        RunScript.execute(db, new FileReader(new File(stubs, "server/sql/schema.sql")));
        RunScript.execute(db, new FileReader(new File(stubs, "server/sql/seed.sql")));
        tcp = Server.createTcpServer("-tcpPort", String.valueOf(dbPort)).start();
        jdbcUrl = SqlServerDriver.PREFIX + "tcp://127.0.0.1:" + tcp.getPort() + "/mem:school" + DB_OPTIONS;

        StudentApi.register(this);
        ServicesApi.register(this);
        LoginApi.register(this);
        GalleryApi.register(this);
        VisitorApi.register(this);
        NoticeApi.register(this);
        LeaveApi.register(this);
        AttendanceApi.register(this);
        ClassApi.register(this);
        MessageApi.register(this);
        ThoughtHomeWorkApi.register(this);
        TimetableApi.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/api/", this::api);
        http.createContext("/Data/", this::file);
        // The Authorization header is never read here or passed to ServicesApi.push, so any server
        // key, or none, is accepted. The FCM send endpoint, by contrast, rejects a request that
        // lacks a valid server key.
        http.createContext("/fcm/send", exchange -> {
            String push = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] body;
            try {
                body = ServicesApi.push(this, push).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, body);
        });
        http.start();
        web = "http://127.0.0.1:" + http.getAddress().getPort();

        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(ftpPort);
        factory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("srmps");
        user.setPassword("srmps");
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(user);
        factory.setUserManager(users);
        ftp = factory.createServer();
        ftp.start();
    }

    /** Points the app's settings (Config) at this server. */
    public void setSettings() {
        System.setProperty("srmps.web", web);
        System.setProperty("srmps.jdbc.driver", SqlServerDriver.class.getName());
        System.setProperty("srmps.jdbc.url", jdbcUrl);
        System.setProperty("srmps.jdbc.user", "sa");
        System.setProperty("srmps.jdbc.password", "");
        System.setProperty("srmps.ftp.host", "127.0.0.1");
        System.setProperty("srmps.sms", web);
        System.setProperty("srmps.fcm", web + "/fcm/send");
    }

    public void stop() {
        http.stop(0);
        tcp.stop();
        ftp.stop();
    }

    /** The rows of a query, each a map of column label to value, in column order. */
    public List<Map<String, Object>> rows(String sql, Object... args) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            ResultSet rs = statement.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    row.put(meta.getColumnLabel(i), value == null ? null : String.valueOf(value));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    public int update(String sql, Object... args) throws Exception {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                statement.setObject(i + 1, args[i]);
            }
            return statement.executeUpdate();
        }
    }

    /** The user a token belongs to: a student (or parent) row, or a staff row; null if none. */
    public Map<String, Object> student(String token) throws Exception {
        List<Map<String, Object>> rows = rows("select * from tblstudent where token=? or Ptoken=?", token, token);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Map<String, Object> staff(String token) throws Exception {
        List<Map<String, Object>> rows = rows("select * from tblstaff where token=?", token);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static final String STUDENT_JSON = "select Name, SerialNo, class as Class, sec as Section, Father, Mother, mobile as Mobile,"
            + " Address, AdmissionNo, SchoolCode, Photo, DOB, FatherMobile, MotherMobile, RollNo, Caste, Stopage, BusNo,"
            + " ClassIncharge, Route, DriverName, Inchargeof from tblstudent";
    static final String STAFF_JSON = "select id, name, username, email, experience, qualification, department, designation, photo from tblstaff";

    /**
     * Logs a user in as the login does: a new token kept in the user's row. type is S (student), P (parent,
     * by the student's AdmissionNo), T, A or G (staff, by username). Returns token and the student or staff JSON.
     */
    public Map<String, Object> login(String type, String id) throws Exception {
        String token = java.util.UUID.randomUUID().toString();
        Map<String, Object> user;
        if (type.equals("S") || type.equals("P")) {
            update("update tblstudent set " + (type.equals("S") ? "token" : "Ptoken") + "=? where AdmissionNo=?", token, id);
            user = rows(STUDENT_JSON + " where AdmissionNo=?", id).get(0);
        } else {
            update("update tblstaff set token=? where username=? and type=?", token, id, type);
            user = rows(STAFF_JSON + " where username=?", id).get(0);
        }
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("type", type);
        login.put("token", token);
        login.put("user", user);
        return login;
    }

    /** SQL Server's IDENT_CURRENT(table): the highest value of the table's identity column, null if it has no row. */
    public static Integer identCurrent(Connection db, String table) throws Exception {
        // This differs from SQL Server. There, IDENT_CURRENT returns the last identity value
        // generated for the table, even if that row has since been deleted, and returns the seed
        // for a table that never held a row. Here, max() over the current rows is used instead, so
        // deleting the newest row lowers the result.
        try (PreparedStatement statement = db.prepareStatement("select COLUMN_NAME from INFORMATION_SCHEMA.COLUMNS"
                + " where lower(TABLE_NAME)=lower(?) and IS_IDENTITY='YES'")) {
            statement.setString(1, table);
            ResultSet column = statement.executeQuery();
            column.next();
            ResultSet max = db.createStatement().executeQuery("select max(" + column.getString(1) + ") from " + table);
            max.next();
            return (Integer) max.getObject(1);
        }
    }

    /** {"responsecode":code, name:rows} */
    public static Map<String, Object> answer(String code, String name, Object rows) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("responsecode", code);
        if (name != null) {
            body.put(name, rows);
        }
        return body;
    }

    private void api(HttpExchange exchange) throws java.io.IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(key, URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
            }
        }
        Api api = apis.get(name);
        int status = 200;
        String body;
        try {
            body = api == null ? null : new GsonBuilder().serializeNulls().create().toJson(api.answer(query));
        } catch (Exception e) {
            e.printStackTrace();
            body = null;
            status = 500;
        }
        if (api == null) {
            status = 404;
        }
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, bytes);
    }

    private void file(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        File file = new File(new File(root, "wwwroot"), path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws java.io.IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void copy(Path from, Path to) throws java.io.IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
