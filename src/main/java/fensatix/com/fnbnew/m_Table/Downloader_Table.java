/*
 * Builds one page of table buttons for the RecyclerView and marks each table free or occupied,
 * working off the UI thread. In the background it stages rows in dum_table1 under this device's
 * id: one seed row per table, then order and invoice quantities from roughly the last three days,
 * then net sums per order run number. Tables with a positive net get flagged in their seed row,
 * and one page of seed rows is returned as a JSON array string. onPostExecute hands that string to
 * TableParser, which builds the list and installs the TableAdapter.
 */
package fensatix.com.fnbnew.m_Table;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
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

public class Downloader_Table extends AsyncTask<Void,Void,String>{
    Context c;
    RecyclerView rv;

    ProgressDialog pd;

    String IPAddress,DBName,User,Password,URL,sql;

    TelephonyManager telephonyManager;

    /**
     * Zero-based row where the requested page starts. It is used directly as the first LIMIT
     * argument.
     */
    int offsetBtn;
    /**
     * Page size, and so the number of table buttons shown at once.
     */
    final int countRow=24;

    public Downloader_Table(Context c,int offsetBtn, String IPAddress,String DBName,String User,String Password,RecyclerView rv) {
        this.c = c;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.User = User;
        this.Password = Password;
        this.offsetBtn = offsetBtn;
        this.rv = rv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before the background work starts. onPostExecute
        // dismisses it whether or not data came back.
        pd = new ProgressDialog(c);
        pd.setTitle("Retrieve Table");
        pd.setMessage("Retrieving... Please Wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return downloadData();
    }

    @Override
    protected void onPostExecute(String jsonData) {
        super.onPostExecute(jsonData);
        pd.dismiss();
        // Null comes back only when a SQLException or JSONException was caught. If no table rows
        // match, the result is still "[]", which reaches the parser and produces an empty grid.
        if(jsonData == null){
            Toast.makeText(c,"Unsuccessfull, No data retrieve",Toast.LENGTH_SHORT).show();
        } else {
            TableParser p = new TableParser(c, jsonData,rv);
            p.execute();
        }
    }
    /**
     * Runs the statements strictly in order, because each one reads what the previous ones wrote
     * to dum_table1. The steps are: clear, seed tables, add order lines, add invoice lines, sum,
     * flag, page.
     */
    private String downloadData() {
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // The device id scopes every row this method writes or reads in dum_table1. Devices
        // sharing the database therefore never see each other's staging rows.
        String deviceId = telephonyManager.getDeviceId();
        Connection conn = null;
        try{
            URL = "jdbc:mysql://"+IPAddress+"/"+DBName+"";
            conn= Connector.connect(URL,User,Password);

            //Deleting dum table by computer name
            String vDel="delete from dum_table1 where ComputerName='"+deviceId+"'";
            // Without this delete, rows from an earlier run would stay. The seed rows would be
            // duplicated and the 'Trn' rows summed twice.
            Statement statement = conn.createStatement();
            statement.execute(vDel);
            //Insert To Table
            String vInsertDum="insert into dum_table1(Field3Var,Field4Var,Field6Var,ComputerName)SELECT AnalysisCode, '0','table' ,'"+deviceId+"' from stk_analysiscode where AnalysisType='TrnAna2'";
            Statement statement2 = conn.createStatement();
            statement2.execute(vInsertDum);
            //Insert To Dum -> SALES ORDER
            String vInsertDum1="INSERT INTO dum_table1(Field1Var,Field2Var,Field3Var,Field5Var,Field1Dbl,Field1Date,Field6Var,ComputerName)"+
                    "SELECT h.Doc1No,d.RunNo,d.AnalysisCode2,h.DocType,d.Qty,h.D_ate,'Trn', '"+deviceId+"' FROM stk_sales_order_hd h "+
                    "INNER JOIN stk_sales_order_dt d ON d.Doc1No=h.Doc1NO "+
                    "WHERE h.D_ate BETWEEN CURDATE() - INTERVAL 3 DAY AND CURDATE()";
            // Order lines go in with positive quantity and their RunNo in Field2Var. Field3Var
            // holds the table code.
            Statement stmtDum1 = conn.createStatement();
            stmtDum1.execute(vInsertDum1);

            //Insert TO Dum Sales Invoice

            String vInsertDum2="INSERT INTO dum_table1(Field1Var,Field2Var,Field3Var,Field5Var,Field1Dbl,Field1Date,Field6Var,ComputerName)"+
                    "SELECT h.Doc1No,d.SORunNo,d.AnalysisCode2,h.DocType,-d.Qty,h.D_ate,'Trn','"+deviceId+"' FROM stk_cus_inv_hd h "+
                    "INNER JOIN stk_cus_inv_dt d ON d.Doc1No=h.Doc1NO "+
                    "WHERE d.SORunNo!='0' AND h.D_ate BETWEEN CURDATE() - INTERVAL 3 DAY AND CURDATE()";
            // Invoice lines go in with negated quantity and their SORunNo in Field2Var, so each
            // one lands in the same group as the order line it settles. Lines with SORunNo '0' are
            // left out.
            Statement stmtDum2 = conn.createStatement();
            stmtDum2.execute(vInsertDum2);

            //Insert Dum result
            String vInsertDum3="INSERT INTO dum_table1(Field1Dbl,Field2Var,Field3Var,Field6Var,ComputerName) "+
                    "SELECT SUM(Field1Dbl) AS Qty,Field2Var,MAX(Field3Var),'hasil','"+deviceId+"' FROM dum_table1 WHERE Field6Var='Trn' and ComputerName='"+deviceId+"' GROUP BY Field2Var";
            // Sums the rows per order run number over the last three days up to today. For
            // example, ordered 3 and invoiced 3 gives 0, which is free; ordered 3 and invoiced 1
            // gives 2, which is occupied. The table code is aggregated too, as a server that
            // only takes full GROUP BY queries asks.
            Statement stmtDum3 = conn.createStatement();
            stmtDum3.execute(vInsertDum3);

            // Only a positive net counts as occupied. A net of zero, or a negative net such as -1
            // from invoicing more than was ordered, is not selected, so that table stays '0'.
            String vCheck="SELECT  Field1Dbl AS Qty,Field2Var as RunNo,Field3Var as AnalysisCode2 from dum_table1 where Field1Dbl>0 and Field6Var='hasil' and  ComputerName='"+deviceId+"' ";
            Statement statement3 = conn.createStatement();
            statement3.execute(vCheck);
            ResultSet rsTable= statement3.getResultSet();
            while (rsTable.next())
            {
                String AnalysisCode2=rsTable.getString("AnalysisCode2");
                // Flips the table's seed row to '1'. Several open runs on one table just set the
                // same value again.
                String vUpdate="Update dum_table1 set Field4Var='1' where Field6Var='table' and Field3Var=? and ComputerName=? ";
                PreparedStatement statement4 = conn.prepareStatement(vUpdate);
                statement4.setString(1,AnalysisCode2);
                statement4.setString(2,deviceId);
                statement4.execute();
                Log.d("RESULT","Table : "+AnalysisCode2+"");
            }

            // Adding 1 makes MySQL compare the code as a number, so "2" sorts before "10". With
            // offsetBtn 24, LIMIT 24, 24 returns the 25th to 48th tables.
            String strSQL = "select Field3Var,Field4Var from dum_table1 where Field6Var='table' and ComputerName='"+deviceId+"' order By Field3Var+1 LIMIT "+offsetBtn+", "+countRow+" ";
            JSONArray results = new JSONArray();
            Statement statement6 = conn.createStatement();
            if (statement6.execute(strSQL)) {
                ResultSet rs = statement6.getResultSet();
                ResultSetMetaData md = rs.getMetaData();
                int columns = md.getColumnCount();
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int i = 1;
                         i <= columns; i++) {
                        // The JSON keys are the column names Field3Var and Field4Var, which
                        // TableParser reads back by name.
                        row.put(md.getColumnName(i), rs.getObject(i));
                    }
                    results.put(row);
                }
                rs.close();
            }
            statement6.close();
            return results.toString();
        }catch (SQLException se)
        {
            se.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the exception paths, after the return value has already
            // been built.
            Connector.close(conn);
        }
        return null;

    }

}
