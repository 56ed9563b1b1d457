/*
 * The save runs in the background behind a progress dialog and reports by toast. Before writing it
 * picks the order number and table from the staged lines, reads the currency and the global-tax
 * switch from the local setup database and, when that switch is on, the retail tax code and rate
 * from the server. A static helper then sums the staged lines on its own connection and turns them
 * into header totals under the chosen tax type. After the commit, the Qty of one saved line is
 * read back as a one-element JSON array that serves as the success signal.
 */
package fensatix.com.fnbnew.m_ModifTable;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_MySQL.Connector;
import fensatix.com.fnbnew.m_Table.FnCalculateHCNetAmt;

/**
 * Replaces a sales order with the lines staged in cloud_cus_inv_dt for this device. In one
 * transaction it deletes the old header and details, recomputes the totals, inserts both again
 * under the same Doc1No and table and then clears the staging rows; on a failure none of it stays.
 */
public class FnSaveChanges extends AsyncTask<Void, String, String>{

    Context c;
    ProgressDialog pd;
    TelephonyManager telephonyManager;

    String URL;
    String IPAddress, DBName, UserName, Password,Doc1No,Qty;

    /**
     * Header totals filled from FnCalculateHCNetAmt; TaxType and R_ate feed the global tax
     * calculation.
     */
    Double HCGbTax,GbTaxRate1,HCDtTax,HCGbDiscount,HCLineAmt,TotalAmt,R_ate;
    String GlobalTaxCode,vPostGlobalTaxYN,TaxType,CurCode;
    /** The table code for every line; null keeps the code of the first staged line. */
    protected String AnalysisCode;

    /**
     * Unlike FnInsertCloud, no Doc1No is passed in; it comes from the first staged row.
     */
    public FnSaveChanges(Context c, String IPAddress, String DBName, String userName, String password) {
        this.c= c;
        this.IPAddress= IPAddress;
        this.DBName= DBName;
        this.UserName= userName;
        this.Password= password;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

        pd = new ProgressDialog(c);
        pd.setTitle("Modify Order");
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

        // null means this device had no staged rows or an exception was caught.
        if(jsonData==null)
        {Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();}
        else
        {Toast.makeText(c, "Succesful modify your order", Toast.LENGTH_SHORT).show();}
    }

    private String downloadItem() {

        Connection con = null;
        Statement stmtDef;
        PreparedStatement stmtDelDt,stmtDelHd,stmCheck,stmtDel,stmtHd,stmtDt,stmtCloud,stmtTable;
        ResultSet rsDoc1No,rsDef,rsCloud;
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        try {
//------------------------Server-----------------------------
            URL = "jdbc:mysql://" +IPAddress + "/"+ DBName;
            con = Connector.connect(URL, UserName, Password);
            // Committed only after the last write below; closing the connection before that rolls
            // every change back.
            con.setAutoCommit(false);

            String vCheckDoc1No="select Doc1No from cloud_cus_inv_dt where ComputerName=? order by RunNo2 ";
            stmCheck =con.prepareStatement(vCheckDoc1No);
            stmCheck.setString(1, deviceId);
            stmCheck.execute();
            rsDoc1No=stmCheck.getResultSet();

            // The first staged row's Doc1No is kept: lines that FnInsertCloud staged from an order
            // carry its Doc1No, while lines added later carry their own timestamps. With no staged
            // rows there is no order to write, and the save fails.
            if(rsDoc1No.next()) {
                Doc1No = rsDoc1No.getString("Doc1No");
            } else {
                return null;
            }
            Log.d("RESULT", "Doc1No: "+Doc1No);
            // Every staged line takes AnalysisCode, or else the table code of the first one, so
            // that lines added to a loaded order stay under its table.
            stmtTable = con.prepareStatement("UPDATE cloud_cus_inv_dt a, (select AnalysisCode2 from cloud_cus_inv_dt where ComputerName=? order by RunNo2 limit 1) b SET a.AnalysisCode2=IFNULL(?, b.AnalysisCode2) where a.ComputerName=?");
            stmtTable.setString(1, deviceId);
            stmtTable.setString(2, AnalysisCode);
            stmtTable.setString(3, deviceId);
            stmtTable.execute();
        //------------------------Server-----------------------------

               String vDelDt="Delete from stk_sales_order_dt where Doc1No=? ";
               // Details go first, then the header; the inserts below reuse the same Doc1No, and
               // until the commit these deletes can still be rolled back.
               stmtDelDt = con.prepareStatement(vDelDt);
               stmtDelDt.setString(1, Doc1No);
               stmtDelDt.execute();

               String vDelHd="Delete from stk_sales_order_hd where Doc1No=? ";
               stmtDelHd = con.prepareStatement(vDelHd);
               stmtDelHd.setString(1, Doc1No);
               stmtDelHd.execute();

               stmtDelDt.close();
               stmtDelHd.close();

        //------------------------Local-----------------------------
                DBAdapter db = new DBAdapter(c);
                // Reads the local setup through DBAdapter; when it has several rows the loop keeps
                // the last one's currency (column 1) and global-tax switch (column 6).
                db.openDB();
                Cursor cur = db.getGeneralSetup();
                int counter=0;
                while (cur.moveToNext()) {
                    counter = cur.getInt(0);
                    CurCode = cur.getString(1);
                    vPostGlobalTaxYN = cur.getString(6);
                }
                cur.close();
                db.closeDB();
        //------------------------Server-----------------------------
                   // With no setup row copied yet, there is no global tax.
                   if("1".equals(vPostGlobalTaxYN))
                   {
                       String vDefault="SELECT a.RetailTaxCode,b.R_ate,b.TaxType,b.TaxCode FROM sys_general_setup3 a INNER JOIN stk_tax b ON a.RetailTaxCode=b.TaxCode";
                       stmtDef= con.createStatement();
                       stmtDef.execute(vDefault);
                       rsDef= stmtDef.getResultSet();
                       // With no global tax code set up, there is no global tax.
                       GlobalTaxCode= "";
                       // The last row wins when the join returns more than one; with no rows the
                       // code stays "" and the totals take the no-global-tax path.
                       while(rsDef.next()) {
                           GlobalTaxCode= rsDef.getString("RetailTaxCode");
                           TaxType= rsDef.getString("TaxType");
                           R_ate= rsDef.getDouble("R_ate");
                       }
                       stmtDef.close();
                   }else{
                       // With an empty code the calculation never reads TaxType or R_ate, so these
                       // two values do not change the totals.
                       GlobalTaxCode="";
                       TaxType="0";
                       R_ate=6.00;
                   }
                // The helper opens its own connection, so its sums are read outside this
                // transaction; an SQLException from it lands in the catch below and the save
                // returns null without committing.
                FnCalculateHCNetAmt vNetAmt= FnSaveChanges.fncalculatehcnetamt(deviceId,GlobalTaxCode,TaxType,R_ate,URL, UserName, Password);

                HCGbTax= vNetAmt.getHCGbTax();
                TotalAmt=vNetAmt.getHCNetAmt();
                GbTaxRate1= vNetAmt.getGbTaxRate1();
                HCDtTax= vNetAmt.getHCDtTax();
                HCGbDiscount=vNetAmt.getHCGbDiscount();

                SimpleDateFormat DateCurr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String datedNow = DateCurr.format(date);
                // The first ten characters are the yyyy-MM-dd part, so the date carries no time;
                // DueDate is the same day.
                String D_ate= datedNow.substring(0,10);
                String DueDate=D_ate;


                // Doc1No, dates, currency and tax code are bound as parameters; the Double totals
                // are joined into the text through their string form, so 12.5 is written as
                // '12.5'.
                String vStrSQLH = "INSERT INTO stk_sales_order_hd(Doc1No,Doc2No,Doc3No, D_ate,CusCode,DueDate, CurCode, CurRate1, CurRate2, CurRate3, TermCode, D_ay, Attention, AddCode, GbDisRate1, GbDisRate2, GbDisRate3, HCGbDiscount, GbTaxRate1, GbTaxRate2, GbTaxRate3, HCGbTax, GlobalTaxCode, HCDtTax, HCNetAmt, GbOCCode, GbOCRate, GbOCAmt, DocType, ApprovedYN, L_ink, Status)" +
                                                    "values ( ?, '0', '', ?, '999999', ?,  ?, '1', '1', '1',  '1', '0', 'android fnb', '',  '0', '0', '0', '"+HCGbDiscount+"',  '"+GbTaxRate1+"', '0', '0', '"+HCGbTax+"', ?, '"+HCDtTax+"',  '"+TotalAmt+"', '', '0', '0',  'SO','1',  '1', 'Waiting')";
                stmtHd= con.prepareStatement(vStrSQLH);
                stmtHd.setString(1, Doc1No);
                stmtHd.setString(2, D_ate);
                stmtHd.setString(3, DueDate);
                stmtHd.setString(4, CurCode);
                stmtHd.setString(5, GlobalTaxCode);
                stmtHd.execute();

        //----------------------------DETAIL--------------------
            String vStrSQLD = "INSERT INTO stk_sales_order_dt (Doc1No, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular, HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt, BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode,LineNo, BlankLine, AnalysisCode2) "+
                              "SELECT ?, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular, HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt, BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode,LineNo, BlankLine,AnalysisCode2 FROM cloud_cus_inv_dt where ComputerName=?  ";
            // Every staged line is written under the chosen Doc1No, whatever Doc1No it was staged
            // with, so lines added after loading join the order; AnalysisCode2 comes as set by the
            // earlier update, which this connection already sees.
            stmtDt=con.prepareStatement(vStrSQLD);
            stmtDt.setString(1, Doc1No);
            stmtDt.setString(2, deviceId);
            stmtDt.execute();

            // Clearing the staging rows inside the same transaction means the copy and the clear
            // take effect together.
            String vDelCloud="Delete from cloud_cus_inv_dt where ComputerName=? ";
            stmtDel=con.prepareStatement(vDelCloud);
            stmtDel.setString(1, deviceId);
            stmtDel.execute();
            // Commits every write since setAutoCommit(false) as one unit; after this the order
            // stays saved even if the read-back below fails and null is returned.
            con.commit();

            stmtDel.close();stmtDt.close();

            JSONArray results = new JSONArray();
            // As in FnInsertCloud, takes the Qty of the line with the highest RunNo, or "0" when
            // the order has none, only to return something non-null.
            String vCheckCloud="select * from stk_sales_order_dt where Doc1No=? order by RunNo desc ";
            stmtCloud= con.prepareStatement(vCheckCloud);
            stmtCloud.setString(1, Doc1No);
            if(stmtCloud.execute()) {
                rsCloud= stmtCloud.getResultSet();

                JSONObject row = new JSONObject();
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

    /**
     * Sums tax, line amount and discount over all the staged rows of UUID, whatever their Doc1No.
     * With no rows the totals stay 0.0; an SQLException goes on to the caller.
     */
    public static FnCalculateHCNetAmt fncalculatehcnetamt(final String UUID,final String GlobalTaxCode,String TaxType,Double R_ate ,String URL,String UserName,String Password) throws SQLException {
        ResultSet rsNetAmt;
        PreparedStatement stmtSum;
        Connection con = null;
        Double vHCLineAmt=0.0,vHCTax=0.0,HCGbDiscount=0.0,HCDtTax = 0.0, HCGbTax = 0.0, HCNetAmt = 0.0, GbTaxRate1 = 0.0;
        try {
            con = Connector.connect(URL, UserName, Password);
            // Filtering on one ComputerName and grouping by it yields at most one row, so the loop
            // below runs once or not at all.
            String strSQL="SELECT sum(HCTax) as vHCTax, sum(HCLineAmt) as vHCLineAmt,sum(HCDiscount) as HCGbDiscount FROM cloud_cus_inv_dt WHERE ComputerName = ? GROUP BY ComputerName ";
            stmtSum=con.prepareStatement(strSQL);
            stmtSum.setString(1, UUID);
            stmtSum.execute();
            rsNetAmt = stmtSum.getResultSet();
            while(rsNetAmt.next())
            {  vHCTax=Double.parseDouble(rsNetAmt.getString("vHCTax"));
               vHCLineAmt=Double.parseDouble(rsNetAmt.getString("vHCLineAmt"));
               HCGbDiscount=Double.parseDouble(rsNetAmt.getString("HCGbDiscount"));
            }
            // No global tax code: the lines' own tax becomes HCDtTax, the net is the plain sum of
            // line amounts, and no global tax or rate is set.
            if(GlobalTaxCode.equals(""))
            {
                HCDtTax = vHCTax;
                HCGbTax = 0.00;
                HCNetAmt = vHCLineAmt;
                GbTaxRate1 = 0.00;
            }else{
                    Double AmountB4Tax;
                    AmountB4Tax= vHCLineAmt;

                    HCDtTax = 0.00;
                    GbTaxRate1 = R_ate;

                        // Types "0" and "2" treat the amount as tax-inclusive: at rate 6, an
                        // amount of 106 holds 106 × 6 / 106 = 6 tax and the net stays 106. Types
                        // "1" and "3" add tax on top: 100 gives 6 tax and a net of 106. Any other
                        // type leaves both tax and net at 0.0 while GbTaxRate1 still takes R_ate.
                        if (TaxType.equals("0") || TaxType.equals("2"))
                        {
                            HCGbTax = AmountB4Tax * (GbTaxRate1 / (100 + GbTaxRate1)); //Inclusive
                            HCNetAmt = AmountB4Tax ;       //Inclusive
                        }
                        else if (TaxType.equals("1") || TaxType.equals("3"))
                        {
                            HCGbTax = AmountB4Tax * (GbTaxRate1 / 100); //Exclusive
                            HCNetAmt = AmountB4Tax + HCGbTax;
                        }
                }
            }catch(SQLException e){
                e.printStackTrace();
                // Rethrown after logging so the caller's catch returns null before it commits.
                throw e;
            }finally{
                Connector.close(con);
            }
            // GlobalTaxCode is passed back unchanged along with the totals.
            return new FnCalculateHCNetAmt(HCNetAmt,HCDtTax,HCGbTax,HCGbDiscount,GbTaxRate1,GlobalTaxCode);
        }
}
