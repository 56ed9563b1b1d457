/*
 * Reads the five settings fields at each click and sends them either to a connection check or to
 * the local store plus a general-setup copy. Check hands only server name, database, user and
 * password to FnCheckConnection and stores nothing. Save first inserts a complete settings row and
 * closes the local database, then starts FnGeneralSetup with the same four values. The port is
 * written to the settings row but passed to neither task.
 */
package fensatix.com.fnbnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_MySQL.FnCheckConnection;
import fensatix.com.fnbnew.m_MySQL.FnGeneralSetup;

/**
 * The server settings. Save stores them as a new settings row and copies the server's general
 * setup; Check tries a connection with the typed values.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    EditText txtServerName, txtUserName, txtPassword, txtDBName, txtPort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        txtServerName = findViewById(R.id.txtServerName);
        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        txtDBName = findViewById(R.id.txtDBName);
        txtPort = findViewById(R.id.txtPort);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCheck).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fields are read again on every click, so both buttons act on what is typed now, not
        // on what was saved before.
        String ServerName = txtServerName.getText().toString();
        String UserName = txtUserName.getText().toString();
        String Password = txtPassword.getText().toString();
        String DBName = txtDBName.getText().toString();

        if (v.getId() == R.id.btnCheck) {
            new FnCheckConnection(this, ServerName, DBName, UserName, Password).execute();
        } else {
            // The row is inserted even if the server later proves unreachable; the toast that
            // follows comes from FnGeneralSetup and reports only the setup copy.
            DBAdapter db = new DBAdapter(this);
            db.openDB();
            db.add(ServerName, UserName, Password, DBName, txtPort.getText().toString());
            db.closeDB();
            new FnGeneralSetup(this, ServerName, DBName, UserName, Password).execute();
        }
    }
}
