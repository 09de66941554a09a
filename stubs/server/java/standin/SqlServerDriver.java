/*
 * Stand-in school server: the JDBC driver the app is pointed at (jdbc:standin:<H2 URL without jdbc:h2:>). It hands
 * each connection to H2 in MSSQLServer mode and turns the one piece of the app's SQL Server dialect H2 does not
 * read, a column alias written as a string ("select ... +1 'Sno'"), into a quoted alias.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class SqlServerDriver implements Driver {

    static final String PREFIX = "jdbc:standin:";
    private static final Pattern STRING_ALIAS = Pattern.compile("([\\w)])\\s+'(\\w+)'(?=\\s*(,|$|from\\s))", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new SqlServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static String translate(String sql) {
        return STRING_ALIAS.matcher(sql).replaceAll("$1 as \"$2\"");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
        return (Connection) translating(h2, Connection.class);
    }

    /** A proxy that translates the SQL passed to it, and wraps the statements it makes the same way. */
    private static Object translating(final Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                args[0] = translate((String) args[0]);
            }
            try {
                Object result = method.invoke(target, args);
                return result instanceof Statement && method.getReturnType() == Statement.class
                        ? translating(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
