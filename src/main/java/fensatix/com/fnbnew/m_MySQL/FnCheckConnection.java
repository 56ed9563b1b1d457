/*
 * Checks from a background task whether the stored MySQL settings accept a connection, with a
 * progress dialog shown while it runs.
 */
package fensatix.com.fnbnew.m_MySQL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Opens a JDBC connection only to test the settings, closes it and toasts the outcome. A failed
 * Connector.connect counts as failure.
 */
public class FnCheckConnection extends AsyncTask<Void,String,String> {

    String URL;
    ProgressDialog pd;
    String sql;
    String result;
    Boolean isSuccess = false;

    Context c;
    String IPAddress;
    String DBName;
    String User;
    String Password;

    public FnCheckConnection(Context c, String IPAddress, String DBName, String user, String password) {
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
        pd.setTitle("Check Connection");
        pd.setMessage("Checking... Please Wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        // No port is added, so the driver's default applies unless IPAddress already carries one
        // as host:port.
        URL= "jdbc:mysql://"+IPAddress+"/"+DBName;
        Connection conn = null;
        try {
            conn = Connector.connect(URL,User,Password);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // conn stays null when connect throws, which is how the catch above leads into this
        // failure branch.
        if(conn==null){
            result="error";
            isSuccess = false;
        }else{
            result="success";
            isSuccess = true;
        }
        // Reached on both branches, so after a failed connect it receives null.
        Connector.close(conn);
        return result;
    }

    @Override
    protected void onPostExecute(String messege) {
        super.onPostExecute(messege);
        pd.dismiss();

        // Decides from isSuccess, set on the worker thread before doInBackground returns, rather
        // than from the returned text.
        if(isSuccess==false){
            Toast.makeText(c,"Connection Failure",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(c,"You have a successful connection",Toast.LENGTH_SHORT).show();
        }
    }
}
