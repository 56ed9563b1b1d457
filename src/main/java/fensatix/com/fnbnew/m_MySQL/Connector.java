package fensatix.com.fnbnew.m_MySQL;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a JDBC connection to the MySQL server. Returns null when the driver or the server cannot
 * be reached, which callers count as failure.
 */
public class Connector {

    public static Connection connect(String URL, String User, String Password) {
        try {
            Class.forName("com.mysql.jdbc.Driver");
            return DriverManager.getConnection(URL, User, Password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
