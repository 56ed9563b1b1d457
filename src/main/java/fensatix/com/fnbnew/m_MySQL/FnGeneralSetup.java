package fensatix.com.fnbnew.m_MySQL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import fensatix.com.fnbnew.m_Local.DBAdapter;

/**
 * Copies the server's general setup row (sys_general_setup) into the local tb_sysgeneralsetup,
 * where the item menu and FnSaveChanges read it.
 */
public class FnGeneralSetup extends AsyncTask<Void,String,String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so c must be a context that can show
     * a dialog, such as the settings Activity.
     */
    ProgressDialog pd;
    Context c;
    String IPAddress, DBName, User, Password;

    public FnGeneralSetup(Context c, String IPAddress, String DBName, String user, String password) {
        this.c = c;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.User = user;
        this.Password = password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(c);
        pd.setTitle("General Setup");
        pd.setMessage("Retrieving... Please Wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        Connection conn = null;
        try {
            // IPAddress is placed verbatim before the slash, so a "host:port" value reaches the
            // JDBC URL unchanged.
            conn = Connector.connect("jdbc:mysql://"+IPAddress+"/"+DBName, User, Password);
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery("select CurCode,GSTNo,CompanyName,RoundingCS,LayawayAsSalesYN,vPostGlobalTaxYN from sys_general_setup");
            // Only the first row is copied and any further rows are ignored; with no rows, nothing
            // is inserted and null is returned.
            if (rs.next()) {
                DBAdapter db = new DBAdapter(c);
                db.openDB();
                db.addGeneralSetup(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6));
                db.closeDB();
                return "success";
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; Connector.close passes over the null left by a
            // failed connect.
            Connector.close(conn);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pd.dismiss();
        // Reports the same outcome whether the connection failed or the server table was empty.
        if (result == null) {
            Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(c, "Successfully Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
