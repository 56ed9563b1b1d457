/*
 * Turns a JSON array of table rows into Spacecraft_Table objects on a background thread and, on
 * success, installs a new TablemAdapter on the given RecyclerView. A progress dialog shows while
 * this runs. Each element must carry Field1Var, Field3Var and Field4Var, which become the document
 * number, the button label and the availability text. A separate, blocking method, fnchecktable,
 * reads the MySQL settings from the local database and counts waiting sales-order lines for one
 * analysis code.
 */
package fensatix.com.fnbnew.m_ModifTable;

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

/**
 * The Integer result is 1 when the whole array parsed and 0 after any JSON error, and
 * onPostExecute branches on it.
 */
public class TablemParser extends AsyncTask<Void, Integer, Integer> {

    Context c;
    String jsonData;
    RecyclerView rv;
    String IPAddress,UserName,Password,DBName;
    ProgressDialog pd;

    TablemAdapter adapter;
    /**
     * Filled on the worker thread by parseData and read in onPostExecute, which AsyncTask runs
     * only after doInBackground has returned.
     */
    ArrayList<Spacecraft_Table> spacecrafts = new ArrayList<>();

    public TablemParser(Context c, String jsonData, RecyclerView rv) {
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
        // On 0 no adapter is set, so the RecyclerView keeps whatever it showed before.
        if(result==0){
            Toast.makeText(c,"Unable to parse",Toast.LENGTH_SHORT).show();
        }else{


            TablemAdapter adapter = new TablemAdapter(c,spacecrafts);
            rv.setAdapter(adapter);


        }

    }

    private int parseData(){
        try {
            JSONArray ja = new JSONArray(jsonData);
            JSONObject jo = null;

            spacecrafts.clear();

            // An empty array leaves the list empty but still returns 1, so an empty adapter is
            // installed.
            for (int i=0;i<ja.length();i++){

                jo = ja.getJSONObject(i);
                // getString throws JSONException when a key is missing. A failure on any element
                // jumps to return 0, and the rows parsed so far stay in the list but are never
                // shown.
                String AnalysisCode = jo.getString("Field3Var");
                String AvailTable = jo.getString("Field4Var");
                String Doc1No = jo.getString("Field1Var");

                Spacecraft_Table spacecraft = new Spacecraft_Table();

                spacecraft.setAnalysisCode(AnalysisCode);
                spacecraft.setAvailTable(AvailTable);
                spacecraft.setDoc1No(Doc1No);

                spacecrafts.add(spacecraft);
            }

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }
    /**
     * Does the database work on the calling thread and blocks it during network I/O, so it belongs
     * off the main thread.
     */
    public FnCheckTable fnchecktable(Context c, String AnalysisCode){
        String IPAddress = "";
        String UserName = "";
        String Password = "";
        String DBName = "";
        String AvailTable="";
        DBAdapter db = new DBAdapter(c);
        db.openDB();
        Cursor cur = db.getAllSeting();
        // The last settings row wins. With no rows, the empty defaults declared above are used.
        while (cur.moveToNext()) {
            int RunNo = cur.getInt(0);
            Log.d("RESULT", RunNo + "");
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);
        }
        cur.close();
        db.closeDB();
        Connection conn = null;
        try {
            String URL = "jdbc:mysql://"+IPAddress+"/"+DBName;
            conn = Connector.connect(URL, UserName, Password);

            // count(*) yields a row even with no matches. For example, three detail lines with
            // this AnalysisCode2 under headers with Status 'Waiting' give "3".
            String vCheckTable = "select IFNULL(count(*),0)as avail from stk_sales_order_hd H inner join stk_sales_order_dt D ON D.Doc1No=H.Doc1No where D.AnalysisCode2=? and H.Status='Waiting' " ;

            PreparedStatement stmtTable = conn.prepareStatement(vCheckTable);
            stmtTable.setString(1, AnalysisCode);
            if (stmtTable.execute()) {
                ResultSet rsTable = stmtTable.getResultSet();
                if (rsTable.next()) {
                    AvailTable = rsTable.getString("avail");
                }
            }
        }catch (SQLException e){
            e.printStackTrace();
        }finally {
            Connector.close(conn);
        }
        return new FnCheckTable(AvailTable);

    }


}
