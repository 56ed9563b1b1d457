package fensatix.com.fnbnew.m_Table;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import fensatix.com.fnbnew.m_ModifTable.FnSaveChanges;
import fensatix.com.fnbnew.m_MySQL.Connector;

/**
 * Places a new order for one table: this device's staged lines in cloud_cus_inv_dt take the
 * table's code as AnalysisCode2, then FnSaveChanges writes them as a sales order and clears them.
 */
public class FnSaveOrder extends FnSaveChanges {

    Context c;
    String IPAddress, DBName, UserName, Password, AnalysisCode;

    public FnSaveOrder(Context c, String IPAddress, String DBName, String UserName, String Password, String AnalysisCode) {
        super(c, IPAddress, DBName, UserName, Password);
        this.c = c;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.UserName = UserName;
        this.Password = Password;
        this.AnalysisCode = AnalysisCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Connection con = Connector.connect("jdbc:mysql://" + IPAddress + "/" + DBName, UserName, Password);
            PreparedStatement stmtTable = con.prepareStatement("UPDATE cloud_cus_inv_dt SET AnalysisCode2=? WHERE ComputerName=?");
            stmtTable.setString(1, AnalysisCode);
            stmtTable.setString(2, telephonyManager.getDeviceId());
            stmtTable.execute();
            stmtTable.close();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return super.doInBackground(params);
    }
}
