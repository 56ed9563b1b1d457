/*
 * Rebuilds, on the MySQL server, a per-device list of tables in the shared scratch table
 * dum_table1 and returns one page of it as a JSON array for TablemParser to show in the
 * RecyclerView. Every scratch row is tagged with the device id in ComputerName, so devices sharing
 * dum_table1 keep separate rows. The background step inserts 'table' rows from the TrnAna2
 * analysis codes, 'Trn' rows from recent order and invoice lines, and 'hasil' totals per order
 * line, then flags each table that still has open quantity. The progress dialog opens before that
 * step and closes when the JSON, or null on failure, arrives.
 */
package fensatix.com.fnbnew.m_ModifTable;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_MySQL.Connector;

public class Downloader_Tablem extends AsyncTask<Void, Void, String> {
    Context c;
    ProgressDialog pd;
    RecyclerView rv;

    /**
     * Row offset of the page to fetch; with countRow at 24, an offset of 24 returns rows 25 to 48.
     */
    int offsetBtn;

    final int countRow=24;
    String IPAddress, DBName, User, Password, URL;
    String sql;
    TelephonyManager telephonyManager;

    public Downloader_Tablem(Context c, int offsetBtn,String IPAddress, String DBName, String user, String password, RecyclerView rv) {
        this.c = c;
        this.offsetBtn=offsetBtn;
        this.IPAddress= IPAddress;
        this.DBName= DBName;
        this.User= user;
        this.Password= password;
        this.rv=rv;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(c);
        pd.setTitle("Retrieve Table");
        pd.setMessage("Retrieving... Please Wait");
        pd.show();

    }

    @Override
    protected String doInBackground(Void... params) {
        return this.downloadData();
    }

    @Override
    protected void onPostExecute(String jsonData) {
        super.onPostExecute(jsonData);
        pd.dismiss();

        // null comes only from a caught exception in downloadData; a page with no tables arrives
        // as "[]" and still goes to the parser.
        if (jsonData == null) {
            Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();
        } else {
            TablemParser p = new TablemParser(c, jsonData, rv);
            p.execute();
        }
    }


    private String downloadData() {
        Connection con = null;
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        try {
        URL = "jdbc:mysql://" +IPAddress + "/"+ DBName;
        con = Connector.connect(URL, User, Password);

        // Clearing this device's rows first keeps a rerun from adding its 'Trn' and 'hasil' rows
        // on top of the previous run's, which would double the sums.
        String vDel="delete from dum_table1 where ComputerName=?";
        PreparedStatement statement=con.prepareStatement(vDel);
        statement.setString(1, deviceId);
        statement.execute();

        // One 'table' row per TrnAna2 analysis code, with the code in Field3Var and the flag
        // Field4Var starting at '0'.
        String vInsertDum="insert into dum_table1(Field3Var,Field4Var,Field6Var,ComputerName)SELECT AnalysisCode, '0','table' ,? from stk_analysiscode where AnalysisType='TrnAna2'";
        statement = con.prepareStatement(vInsertDum);
        statement.setString(1, deviceId);
        statement.execute();

        // Order lines dated from three days before today up to today, both ends included, go in
        // with positive Qty, keyed by their RunNo in Field2Var.
        String vInsertDum1="INSERT INTO dum_table1(Field1Var,Field2Var,Field3Var,Field5Var,Field1Dbl,Field1Date,Field6Var,ComputerName)SELECT h.Doc1No,d.RunNo,d.AnalysisCode2,h.DocType,d.Qty,h.D_ate,'Trn', ? FROM stk_sales_order_hd h INNER JOIN stk_sales_order_dt d ON d.Doc1No=h.Doc1NO WHERE h.D_ate BETWEEN CURDATE() - INTERVAL 3 DAY AND CURDATE()";
        PreparedStatement stmtDum1 = con.prepareStatement(vInsertDum1);
        stmtDum1.setString(1, deviceId);
        stmtDum1.execute();



            // Invoice lines with SORunNo not '0' go in with negated Qty, keyed by SORunNo, so a
            // line whose SORunNo equals an order line's RunNo falls in that line's group. Example:
            // order line RunNo 57 with Qty 3 and an invoice line of 2 against it leave a sum of 1;
            // an invoice line of 3 leaves 0.
            String vInsertDum2="INSERT INTO dum_table1(Field1Var,Field2Var,Field3Var,Field5Var,Field1Dbl,Field1Date,Field6Var,ComputerName)SELECT h.Doc1No,d.SORunNo,d.AnalysisCode2,h.DocType,-d.Qty,h.D_ate,'Trn',? FROM stk_cus_inv_hd h INNER JOIN stk_cus_inv_dt d ON d.Doc1No=h.Doc1NO WHERE d.SORunNo!='0' AND h.D_ate BETWEEN CURDATE() - INTERVAL 3 DAY AND CURDATE()";
            PreparedStatement stmtDum2 = con.prepareStatement(vInsertDum2);
            stmtDum2.setString(1, deviceId);
            stmtDum2.execute();


        // Must run after both 'Trn' inserts. It adds one 'hasil' row per Field2Var (RunNo) holding
        // the summed Qty and the order's Doc1No, taken from the order row (positive Qty), not from
        // an invoice row. Every column is aggregated, as a server that only takes full GROUP BY
        // queries asks.
        String vInsertDum3="INSERT INTO dum_table1(Field1Dbl,Field1Var,Field2Var,Field3Var,Field6Var,ComputerName) SELECT SUM(Field1Dbl) AS Qty,MAX(IF(Field1Dbl>0,Field1Var,'')),Field2Var,MAX(Field3Var),'hasil',? FROM dum_table1 WHERE Field6Var='Trn' and ComputerName=? GROUP BY Field2Var";
        PreparedStatement stmtDum3 = con.prepareStatement(vInsertDum3);
        stmtDum3.setString(1, deviceId);
        stmtDum3.setString(2, deviceId);
        stmtDum3.execute();

        // Only groups whose summed Qty is still above 0 count as open; in the example above the
        // fully invoiced line drops out here.
        String vCheck="SELECT  Field1Var as Doc1No,Field1Dbl AS Qty,Field2Var as RunNo,Field3Var as AnalysisCode2 from dum_table1 where Field1Dbl>0 and Field6Var='hasil' and ComputerName=? ";
        statement = con.prepareStatement(vCheck);
        statement.setString(1, deviceId);
        statement.execute();
        ResultSet rsTable = statement.getResultSet();
        while(rsTable.next()) {
            String AnalysisCode2 = rsTable.getString("AnalysisCode2");
            String Doc1No = rsTable.getString("Doc1No");

            // Marks the table whose code matches the group's AnalysisCode2 with '1' and stores the
            // order's Doc1No on it; when one table has several open groups, each later update
            // overwrites the Doc1No written before.
            String vUpdate="Update dum_table1 set Field4Var='1',Field1Var=? where Field6Var='table' and Field3Var=? and ComputerName=? ";
            PreparedStatement stmtUpdate = con.prepareStatement(vUpdate);
            stmtUpdate.setString(1, Doc1No);
            stmtUpdate.setString(2, AnalysisCode2);
            stmtUpdate.setString(3, deviceId);
            stmtUpdate.execute();
            android.util.Log.d("RESULT", "Table : "+AnalysisCode2);
        }
        // Adding 1 to Field3Var makes MySQL compare the codes as numbers, so "10" sorts after "9";
        // offsetBtn and countRow are ints written straight into the LIMIT clause.
        final String strSQL = "select Field1Var,Field3Var,Field4Var from dum_table1 where Field6Var='table' and ComputerName=? order By Field3Var+1 LIMIT "+offsetBtn+", "+countRow+" ";

            JSONArray results = new JSONArray();
            statement= con.prepareStatement(strSQL);
            statement.setString(1, deviceId);
            if(statement.execute()) {
                ResultSet resultSet = statement.getResultSet();
                ResultSetMetaData columns = resultSet.getMetaData();

                while(resultSet.next()) {
                    JSONObject row = new JSONObject();
                    for (int i = 1; i <= columns.getColumnCount(); i++) {
                            row.put(columns.getColumnName(i), resultSet.getObject(i));
                    }
                    results.put(row);
                }

                resultSet.close();
            }
            statement.close();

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
