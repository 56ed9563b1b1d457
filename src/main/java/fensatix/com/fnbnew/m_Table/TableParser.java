/*
 * Turns the JSON page from Downloader_Table into Spacecraft_Table entries and attaches a
 * TableAdapter to the RecyclerView. parseData runs in the background and fills the spacecrafts
 * list; onPostExecute then either shows an error toast or hands that list to a new adapter.
 * fnchecktable is a separate blocking helper: it reads the last stored server settings and counts
 * the 'Waiting' sales order lines for one table code.
 */
package fensatix.com.fnbnew.m_Table;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_DataObject.FnCheckTable;
import fensatix.com.fnbnew.m_DataObject.Spacecraft_Table;
import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_MySQL.Connector;

public class TableParser extends AsyncTask<Void,Integer,Integer> {
    Context c;
    RecyclerView rv;

    ProgressDialog pd;
    String jsonData;
    TableAdapter adapter;

    /**
     * Filled in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
     * doInBackground returns, so the list is complete when the adapter gets it.
     */
    ArrayList<Spacecraft_Table> spacecrafts = new ArrayList<>();

    String IPAddress,UserName,Password,DBName;

    public TableParser(Context c, String jsonData, RecyclerView rv) {
        this.c = c;
        this.jsonData = jsonData;
        this.rv = rv;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(c);
        pd.setTitle("Parse");
        pd.setMessage("Parsing... Please Wait");
        pd.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return this.parseData();
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        pd.dismiss();
        // 0 means the JSON could not be parsed. An empty array still returns 1 and installs an
        // adapter with no buttons.
        if(result == 0){
            Toast.makeText(c,"Unable to parse",Toast.LENGTH_SHORT).show();
        } else{

            TableAdapter adapter = new TableAdapter(c,spacecrafts);
            rv.setAdapter(adapter);
        }
    }

    private int parseData(){
        try{
            JSONArray ja = new JSONArray(jsonData);
            JSONObject jo = null;
            spacecrafts.clear();
            Spacecraft_Table spacecraft;
            for(int i = 0 ; i<ja.length() ; i++){
                jo = ja.getJSONObject(i);
                // A missing key throws JSONException and aborts the whole parse with 0. Entries
                // added before the failure stay in the list but are never shown.
                String AnalysisCode = jo.getString("Field3Var");
                // "0" or "1" as set in Downloader_Table. TableAdapter treats anything other than
                // "0" as occupied.
                String AvailTable = jo.getString("Field4Var");
                spacecraft = new Spacecraft_Table();
                spacecraft.setAnalysisCode(AnalysisCode);
                spacecraft.setAvailTable(AvailTable);
                spacecrafts.add(spacecraft);

            }
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Uses the last row of local settings, then counts sales order lines with this table code
     * whose header status is 'Waiting'. For example, two such lines give "2". If a SQLException is
     * caught, the count stays an empty string.
     */
    public FnCheckTable fnchecktable(Context c,String AnalysisCode)
    {
        String IPAddress="";
        String UserName="";
        String Password="";
        String DBName="";
        String AvailTable="";

        DBAdapter db=new DBAdapter(c);
        db.openDB();
        Cursor cur=db.getAllSeting();
        while (cur.moveToNext())
        {
            int RunNo=cur.getInt(0);
            Log.d("RESULT",RunNo+"");
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);

        }
        cur.close();
        db.closeDB();
        Connection conn = null;
        try {
            // Runs the query on the calling thread, so this method must not be called on the UI
            // thread.
            conn = Connector.connect("jdbc:mysql://"+IPAddress+"/"+DBName,UserName,Password);
            String vCheckTable="select IFNULL(count(*),0)as avail from stk_sales_order_hd H inner join stk_sales_order_dt D ON D.Doc1No=H.Doc1No where D.AnalysisCode2=? and H.Status='Waiting' ";
            PreparedStatement stmtTable = conn.prepareStatement(vCheckTable);
            stmtTable.setString(1,AnalysisCode);
            if (stmtTable.execute()) {
                ResultSet rsTable = stmtTable.getResultSet();
                if (rsTable.next()) {
                    AvailTable=rsTable.getString("avail");
                }
            }

        }catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            Connector.close(conn);
        }


        return new FnCheckTable(AvailTable);
    }
}
