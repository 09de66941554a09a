/*
 * Opens a new JDBC connection on each call from Config's driver class, URL and login; the caller
 * must close it.
 */
package in.dzone.SRMPS.utils;

import in.dzone.SRMPS.config.Config;

import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionString {

    public static Connection GetConnection() throws Exception {
        Class.forName(Config.JDBC_DRIVER);
        return DriverManager.getConnection(Config.JDBC_URL, Config.JDBC_USER, Config.JDBC_PASSWORD);
    }
}
