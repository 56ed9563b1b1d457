/*
 * Loads one saved sales order into the staging table cloud_cus_inv_dt so its lines can be edited,
 * under this device's id in ComputerName. The background step clears the device's staged lines,
 * copies every detail line of Doc1No there, then reads back one Qty from the order as a
 * one-element JSON array that serves only as the success signal for the toast. FnSaveChanges later
 * writes the staged lines back over the order.
 */
package fensatix.com.fnbnew.m_ModifTable;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_MySQL.Connector;

public class FnInsertCloud extends AsyncTask<Void, String, String>{

    Context c;
    ProgressDialog pd;
    TelephonyManager telephonyManager;

    String URL;
    String Qty;
    String IPAddress, DBName, UserName, Password, Doc1No;

    /**
     * Doc1No names the order to load; nothing connects until the task is executed.
     */
    public FnInsertCloud(Context c, String IPAddress, String DBName, String userName, String password, String Doc1No) {
        this.c= c;
        this.IPAddress= IPAddress;
        this.DBName= DBName;
        this.UserName= userName;
        this.Password= password;
        this.Doc1No= Doc1No;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

        pd = new ProgressDialog(c);
        pd.setTitle("Load Order");
        pd.setMessage("Processing... Please Wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return this.downloadItem();
    }

    @Override
    protected void onPostExecute(String jsonData) {
        super.onPostExecute(jsonData);
        pd.dismiss();

        // null comes only from a caught exception; an order with no lines still yields a non-null
        // result.
        if(jsonData==null)
        {Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();}
        else
        {Toast.makeText(c, "Processing Insert Current Order", Toast.LENGTH_SHORT).show();}
    }

    private String downloadItem() {

        Connection con = null;
        PreparedStatement stmtDel;
        PreparedStatement stmtCloud,stmtDt;

        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id is the key under which these staged lines are later found and cleared.
        String deviceId = telephonyManager.getDeviceId();
        try {
//------------------------Server-----------------------------
            URL = "jdbc:mysql://" +IPAddress + "/"+ DBName;
            con = Connector.connect(URL, UserName, Password);

            // Without this delete, lines of an order loaded earlier on this device would stay
            // staged and be saved into the next order.
            String vDelCloud="Delete from cloud_cus_inv_dt where ComputerName=? ";
            stmtDel=con.prepareStatement(vDelCloud);
            stmtDel.setString(1, deviceId);
            stmtDel.execute();
//----------------------------DETAIL--------------------
            String vStrSQLD = "INSERT INTO cloud_cus_inv_dt (Doc1No, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular, HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt, BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode,LineNo, BlankLine, AnalysisCode2,ComputerName) "+
	                            "SELECT Doc1No, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular, HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt, BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode,LineNo, BlankLine,AnalysisCode2,? "+
                                "FROM stk_sales_order_dt where Doc1No=? ";
            // The copy keeps each line's own Doc1No and AnalysisCode2, which FnSaveChanges reads
            // from the first staged row to pick the order number and table.
            stmtDt=con.prepareStatement(vStrSQLD);
            stmtDt.setString(1, deviceId);
            stmtDt.setString(2, Doc1No);
            stmtDt.execute();

            stmtDel.close(); stmtDt.close();

            JSONArray results = new JSONArray();
            // Sorting by RunNo descending makes the first row the line with the highest RunNo.
            String vCheckCloud="select * from stk_sales_order_dt where Doc1No=? order by RunNo desc ";
            stmtCloud= con.prepareStatement(vCheckCloud);
            stmtCloud.setString(1, Doc1No);
            if(stmtCloud.execute()) {
                ResultSet rsCloud= stmtCloud.getResultSet();

                JSONObject row = new JSONObject();
                // An order with no lines gives Qty "0" here, that is [{"Qty":"0"}], rather than
                // null.
                if(rsCloud.next())
                {
                    Qty = rsCloud.getString("Qty");
                }else{Qty="0";}
                row.put("Qty", Qty);
                results.put(row);
            }
            return results.toString();

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            Connector.close(con);
        }
        return null;
    }


}
