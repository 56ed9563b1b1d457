/*
 * AsyncTask that builds the item menu. On the background thread, downloadData reads the device id,
 * then takes the currency code from the local general setup. It then runs one prepared query
 * against the server, turning each stk_master row into a Spacecraft in ItemCode order.
 * onPostExecute runs on the UI thread and either replaces the RecyclerView's adapter or toasts a
 * failure.
 */
package fensatix.com.fnbnew.m_Order;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import fensatix.com.fnbnew.m_DataObject.Spacecraft;
import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_MySQL.Connector;

/**
 * Loads the item menu from stk_master, with this device's staged quantity of each item, and shows
 * it through a fresh OrderAdapter.
 */
public class Downloader_Item extends AsyncTask<Void,Void,ArrayList<Spacecraft>> {
    /**
     * Used for the dialog, the telephony service, the local database and the new OrderAdapter, so
     * it must be an Activity context.
     */
    Context c;
    RecyclerView rv;

    ProgressDialog pd;

    String IPAddress,DBName,User,Password,URL;

    /**
     * Assigned and read only inside downloadData.
     */
    TelephonyManager telephonyManager;

    public Downloader_Item(Context c, String IPAddress, String DBName, String User, String Password, RecyclerView rv) {
        this.c = c;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.User = User;
        this.Password = Password;
        this.rv = rv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(c);
        pd.setTitle("Retrieve Item");
        pd.setMessage("Retrieving... Please Wait");
        pd.show();
    }

    @Override
    protected ArrayList<Spacecraft> doInBackground(Void... params) {
        // Runs off the UI thread, where both the local SQLite read and the JDBC query are allowed.
        return downloadData();
    }

    @Override
    protected void onPostExecute(ArrayList<Spacecraft> spacecrafts) {
        super.onPostExecute(spacecrafts);
        pd.dismiss();
        // Null means an SQLException happened; an empty stk_master gives an empty list, which
        // still installs an adapter with no rows.
        if(spacecrafts == null){
            Toast.makeText(c,"Unsuccessfull, No data retrieve",Toast.LENGTH_SHORT).show();
        } else {
            rv.setAdapter(new OrderAdapter(c, spacecrafts));
        }
    }

    private ArrayList<Spacecraft> downloadData() {
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission; the value is the ComputerName the
        // quantity subquery matches.
        String deviceId = telephonyManager.getDeviceId();

        // The currency code of the last general setup row copied from the server.
        String CurCode = "";
        // CurCode stays "" when no general setup row has been copied yet, so prices then show with
        // no currency prefix.
        DBAdapter db = new DBAdapter(c);
        db.openDB();
        Cursor cur = db.getGeneralSetup();
        while (cur.moveToNext()) {
            CurCode = cur.getString(1);
        }
        cur.close();
        db.closeDB();

        Connection conn = null;
        try{
            URL = "jdbc:mysql://"+IPAddress+"/"+DBName;
            conn = Connector.connect(URL,User,Password);

            // FORMAT(UnitPrice,2) returns text with two decimals and thousands separators (10 →
            // "10.00", 1234.5 → "1,234.50"). PhotoFile NULL becomes "". BtnQty sums Qty over only
            // this device's staged lines for the item. Example: lines of 2 for this device and 5
            // for another give 2, and no lines give 0.
            String strSQL = "select ItemCode,ItemGroup,Description,FORMAT(UnitPrice,2) as UnitPrice,IFNULL(PhotoFile,'') as PhotoFile," +
                    "(select IFNULL(SUM(d.Qty),0) from cloud_cus_inv_dt d where d.ItemCode=m.ItemCode and d.ComputerName=?) as BtnQty " +
                    "from stk_master m order by ItemCode";
            PreparedStatement statement = conn.prepareStatement(strSQL);
            // Binding the device id as a parameter keeps it out of the SQL text.
            statement.setString(1, deviceId);
            ResultSet rs = statement.executeQuery();
            ArrayList<Spacecraft> spacecrafts = new ArrayList<>();
            while (rs.next()) {
                Spacecraft spacecraft = new Spacecraft();
                spacecraft.setItemCode(rs.getString("ItemCode"));
                spacecraft.setItemGroup(rs.getString("ItemGroup"));
                spacecraft.setDescription(rs.getString("Description"));
                spacecraft.setUnitPrice(rs.getString("UnitPrice"));
                spacecraft.setPhotoFile(rs.getString("PhotoFile"));
                // OrderAdapter parses the count as a whole number.
                spacecraft.setBtnQty(String.valueOf(rs.getInt("BtnQty")));
                spacecraft.setCurCode(CurCode);
                spacecrafts.add(spacecraft);
            }
            statement.close();
            // One Spacecraft per stk_master row; each carries the same CurCode.
            return spacecrafts;
        }catch (SQLException se)
        {
            se.printStackTrace();
        }finally {
            Connector.close(conn);
        }
        // Reached only after an SQLException; the finally block has already closed the connection.
        return null;
    }
}
