package fensatix.com.fnbnew.m_MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens a JDBC connection to the MySQL server. When the driver or the server cannot be reached it
 * throws SQLException, which callers count as failure.
 */
public class Connector {

    public static Connection connect(String URL, String User, String Password) throws SQLException {
        try {
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        return DriverManager.getConnection(URL, User, Password);
    }

    /** Closes a connection from connect(), with its statements and result sets; null is passed over. */
    public static void close(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
