/*
 * Takes one unit off this device's cloud order line for an item on a background thread, then
 * returns the item's stk_master description as a JSON array. downloadItem reads RunNo2 and Qty
 * from cloud_cus_inv_dt for the item and device ID. When the decremented quantity reaches zero it
 * calls fndeleteitem; otherwise it calls fnupdateitem, which reprices the line through
 * fncalculate. Each static helper opens and closes its own connection from the same URL and
 * credentials, and rethrows SQLException, which downloadItem's catch turns into a null result.
 * onPreExecute shows a progress dialog that onPostExecute dismisses before showing a toast.
 */
package fensatix.com.fnbnew.m_Order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_DataObject.Spacecraf_LineAmt;
import fensatix.com.fnbnew.m_MySQL.Connector;

public class RetrieveItem_ extends AsyncTask<Void, String, String>{

    ProgressDialog pd;
    Context c;
    /**
     * URL is built in downloadItem and passed to every helper; Description is filled only on the
     * update path.
     */
    String IPAddress, DBName, UserName, Password, URL, Description,ItemCode;
    TelephonyManager telephonyManager;
    /**
     * Holds RunNo2 of the matched cloud line; the delete helper hands the same value back.
     */
    int RunNo;
    Boolean process;
    /**
     * Qty holds the decremented quantity; the other three are set only on the update path and stay
     * null after a delete; none of them goes into the returned JSON.
     */
    Double Qty, HCLineAmt, HCTax, HCDiscount;
    ArrayList<Spacecraf_LineAmt> spacecrafts = new ArrayList<>();


    /**
     * ItemCode selects both the cloud line and the stk_master row; the remaining arguments make up
     * the JDBC URL and login used by every query.
     */
    public RetrieveItem_(Context c, String ItemCode, String IPAddress, String DBName, String UserName, String Password) {
        this.c = c;
        this.ItemCode=ItemCode;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.UserName = UserName;
        this.Password = Password;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here on the UI thread so that onPostExecute can dismiss it after
        // the background work ends.
        pd = new ProgressDialog(c);
        pd.setTitle("Update Item");
        pd.setMessage("Processing... Please Wait");
        pd.show();
    }
    @Override
    protected String doInBackground(Void... params) {
        // All database access runs off the UI thread; the string returned here reaches
        // onPostExecute.
        return downloadItem();
    }

    @Override
    protected void onPostExecute(String jsonData) {
        super.onPostExecute(jsonData);
        pd.dismiss();
        // Null comes back only when a SQLException, its helpers' included, or a JSONException was
        // caught. An empty array still counts as success.
        if (jsonData == null){
            Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(c, "Processing Minus Item", Toast.LENGTH_SHORT).show();
        }
    }

    private String downloadItem() {
        // The device ID is matched against ComputerName, so the select and update below find this
        // terminal's lines for the item.
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        Connection conn = null;
        try {
            URL = "jdbc:mysql://"+IPAddress+"/"+DBName;
            conn=Connector.connect(URL, UserName, Password);
            String vCheckCloud="select RunNo2,Qty from cloud_cus_inv_dt where ItemCode=? and ComputerName=?  ";
            PreparedStatement stmtCloud=conn.prepareStatement(vCheckCloud);
            stmtCloud.setString(1, ItemCode);
            stmtCloud.setString(2, deviceId);
            if(stmtCloud.execute()){
                ResultSet rsCloud = stmtCloud.getResultSet();
                // Only the first matching row is used; with no match nothing changes, and the
                // description query below still runs.
                if (rsCloud.next()){
                    Qty=Double.parseDouble(rsCloud.getString("Qty"));
                    // Example: a stored Qty of "3" becomes 2.0 and goes to the update path; a
                    // stored "1" becomes 0.0 and the line is deleted.
                    Qty=Qty-1;
                    RunNo=Integer.parseInt(rsCloud.getString("RunNo2"));
                    if (Qty==0){
                        FnDeleteItem vDel=fndeleteitem(ItemCode,RunNo,URL,UserName,Password);
                        // The result carries the RunNo passed in, so this value does not change.
                        RunNo=vDel.getRunNo();
                        Log.d("LOG", "Delete: "+RunNo);
                    }else {
                        // The update matches every line for this item and device, not only the
                        // RunNo2 read above.
                        FnUpdateItem vDataUp=fnupdateitem(ItemCode, Qty, URL, UserName, Password, deviceId);
                        HCLineAmt=vDataUp.getHCLineAmt();
                        HCTax=vDataUp.getHCTax();
                        HCDiscount=vDataUp.getHCDiscount();
                        Description=vDataUp.getDescription();
                        Log.d("LOG", "Update: "+RunNo);
                    }
                }
            }
            // This query runs on every successful path, including when no cloud line matched. The
            // result is an array of objects keyed "Description", and it is empty if the item is
            // missing from stk_master.
            String sql="Select Description from stk_master where ItemCode=? ";
            JSONArray results = new JSONArray ( );
            PreparedStatement statement = conn.prepareStatement ( sql );
            statement.setString ( 1 , ItemCode );
            if ( statement.execute ( ) )
            {
                ResultSet resultSet = statement.getResultSet ( );
                ResultSetMetaData columns = resultSet.getMetaData ( );

                JSONObject row;

                while ( resultSet.next ( ) )
                {
                    row = new JSONObject ( );
                    for ( int i = 1; i <= columns.getColumnCount ( ); i++ )
                    {
                        row.put ( columns.getColumnName ( i ) , resultSet.getObject ( i ) );
                    }
                    results.put ( row );
                }

                resultSet.close ( );
            }

            statement.close ( );
            Log.d("RESULT", results.toString());
            return results.toString ( );
        }
        catch ( SQLException e )
        {
            e.printStackTrace ( );
        }
        catch ( JSONException e )
        {
            e.printStackTrace ( );
        }
        finally
        {
            // Runs on both success and failure, so this method's connection is passed to
            // Connector.close either way.
            Connector.close(conn);
        }
        // Reached only after a caught exception, which onPostExecute reports as a failure.
        return null;

    }

    /**
     * Deletes the line with this RunNo2. The returned object carries the RunNo passed in; a failed
     * delete throws SQLException to the caller.
     */
    public static FnDeleteItem fndeleteitem(String ItemCode, int RunNo, String URL, String UserName, String Password) throws SQLException {
        Connection conn = null;
        try{
            conn=Connector.connect(URL, UserName, Password);
            // The row is matched by RunNo2 alone, without ItemCode or ComputerName.
            String sql="delete from cloud_cus_inv_dt where RunNo2='"+RunNo+"' ";
            Statement statement=conn.createStatement();
            if (statement.execute(sql)){
                Log.d("RESULT", "Success Delete"+RunNo);
            }
            statement.close();
        }
        catch ( SQLException e )
        {
            e.printStackTrace ( );
            throw e;
        }
        finally
        {
            Connector.close(conn);
        }

        return new FnDeleteItem(ItemCode, RunNo);
    }

    /**
     * Reprices every cloud line for ItemCode on this device at the given Qty, with no discount.
     * A failed query throws SQLException to the caller.
     */
    public static FnUpdateItem fnupdateitem(String ItemCode, Double Qty, String URL, String UserName, String Password, String deviceId) throws SQLException {
        // These defaults stand when stk_master has no row for the item: the line is then repriced
        // with a UnitPrice of 0.0 and an empty Description.
        Double TotalLineAmount=0.0, HCTax=0.0, HCDiscount=0.0, HCLineAmt=0.0;
        Double UnitPrice=0.0, UOMFactor1=0.0, UOMFactor2=0.0, UOMFactor3=0.0, UOMFactor4=0.0, UOMPrice1=0.0, UOMPrice2=0.0, UOMPrice3=0.0, UOMPrice4=0.0;
        String DefaultUOM="", RetailTaxCode="", Description="", UOM="", UOM1="", UOM2="", UOM3="", UOM4="";
        Connection conn = null;
        try {
            conn=Connector.connect(URL, UserName, Password);
            // ROUND gives each numeric column to two decimals, without the thousands separators
            // that FORMAT would add, and the values are parsed from their text.
            String sql="Select ROUND(UnitPrice,2) as UnitPrice,DefaultUOM,Description,UOM,UOM1,UOM2,UOM3,UOM4,ROUND(UOMFactor1,2) as UOMFactor1," +
                    "ROUND(UOMFactor2,2) as UOMFactor2, ROUND(UOMFactor3,2) as UOMFactor3, ROUND(UOMFactor4,2) as UOMFactor4, ROUND(UOMPrice1,2) as UOMPrice1, " +
                    "ROUND(UOMPrice2,2) as UOMPrice2, ROUND(UOMPrice3,2) as UOMPrice3, ROUND(UOMPrice4,2) UOMPrice4,RetailTaxCode,PurchaseTaxCode," +
                    " SalesTaxCode from stk_master where ItemCode=? ";
            PreparedStatement statement = conn.prepareStatement ( sql );
            statement.setString ( 1 , ItemCode );
            if ( statement.execute ( ) ){
                ResultSet resultSet = statement.getResultSet ( );
                // If several rows match, the values of the last row win.
                while ( resultSet.next ( ))
                {
                    UnitPrice=Double.parseDouble(resultSet.getString("UnitPrice"));
                    DefaultUOM=resultSet.getString("DefaultUOM");
                    Description=resultSet.getString("Description");
                    UOM=resultSet.getString("UOM");
                    UOM1=resultSet.getString("UOM1");
                    UOM2=resultSet.getString("UOM2");
                    UOM3=resultSet.getString("UOM3");
                    UOM4=resultSet.getString("UOM4");
                    UOMFactor1=Double.parseDouble(resultSet.getString("UOMFactor1"));
                    UOMFactor2=Double.parseDouble(resultSet.getString("UOMFactor2"));
                    UOMFactor3=Double.parseDouble(resultSet.getString("UOMFactor3"));
                    UOMFactor4=Double.parseDouble(resultSet.getString("UOMFactor4"));
                    UOMPrice1=Double.parseDouble(resultSet.getString("UOMPrice1"));
                    UOMPrice2=Double.parseDouble(resultSet.getString("UOMPrice2"));
                    UOMPrice3=Double.parseDouble(resultSet.getString("UOMPrice3"));
                    UOMPrice4=Double.parseDouble(resultSet.getString("UOMPrice4"));
                    RetailTaxCode=resultSet.getString("RetailTaxCode");


                }
                // DefaultUOM "1" to "4" replaces UnitPrice with UOMPrice1 to UOMPrice4. A value of
                // "0", or any other value, keeps the base UnitPrice.
                if (DefaultUOM.equals("0")){
                    TotalLineAmount=1.0;
                }
                else if (DefaultUOM.equals("1")){
                    UnitPrice=UOMPrice1;
                }
                else if (DefaultUOM.equals("2")){
                    UnitPrice=UOMPrice2;
                }
                else if (DefaultUOM.equals("3")){
                    UnitPrice=UOMPrice3;
                }
                else if (DefaultUOM.equals("4")){
                    UnitPrice=UOMPrice4;
                }
                // With both the discount rate and the discount amount at zero, fncalculate takes
                // its no-discount branch.
                Double DisRate1 = 0.0;
                HCDiscount = 0.0;
                // The item's retail tax code decides the tax for the line.
                String DetailTaxCode = RetailTaxCode;
                CalculateLineAmt vDataAmt=fncalculate(URL,UserName,Password,Qty,UnitPrice,DisRate1,HCDiscount,DetailTaxCode);
                DisRate1=vDataAmt.getvDisRate1();
                HCTax=vDataAmt.getvHCTax();
                HCLineAmt=vDataAmt.getvHCLineAmt();

                // The computed values are written as quoted text to every line matching ItemCode
                // and ComputerName; for example, Qty 2.0 is stored as '2.0'.
                String vSQLUpdate="UPDATE cloud_cus_inv_dt SET Qty='"+Qty+"', HCUnitCost='"+UnitPrice+"', DisRate1='"+DisRate1+"', HCDiscount='"+HCDiscount+"', HCTax='"+HCTax+"', HCLineAmt='"+HCLineAmt+"' " +
                        "where ItemCode=? and ComputerName=?";
                PreparedStatement statement3=conn.prepareStatement(vSQLUpdate);
                statement3.setString(1, ItemCode);
                statement3.setString(2, deviceId);
                if (statement3.execute()){


                }
            }
            statement.close();
        }catch(SQLException e){
            e.printStackTrace();
            throw e;
        }finally{
            Connector.close(conn);
        }
        // Qty is the value that was passed in; Description is the stk_master value or the empty
        // default.
        return new FnUpdateItem(HCLineAmt, HCTax, HCDiscount,Qty, ItemCode, Description);
    }

    /**
     * Works out discount, tax and line amount for one line. Tax is looked up by DetailTaxCode in
     * stk_tax; a failed lookup throws SQLException to the caller.
     */
    public static CalculateLineAmt fncalculate(String URL, String UserName, String Password, Double Qty, Double HCUnitCost, Double DisRate1, Double HCDiscount, String DetailTaxCode) throws SQLException {
        Double vAmountB4Tax=0.0, vR_ate=0.0, vHCTax=0.0, vHCLineAmt=0.0, vHCDiscount=0.0, vTempAmt=0.0, vDisRate1=0.0;
        vHCDiscount=HCDiscount;
        vDisRate1=DisRate1;
        Connection conn = null;
        try {
            // A positive DisRate1 is read as a percent: Qty 2, cost 10 and rate 5 give vDisRate1
            // 0.05, a discount of 1.0 and 19.0 before tax. Otherwise a positive HCDiscount is an
            // amount turned into a percent: a discount of 1.0 on 20.0 gives vDisRate1 5.0.
            if (DisRate1>0){
                vDisRate1 =DisRate1/100;
                vHCDiscount = Qty * HCUnitCost * vDisRate1;
                vAmountB4Tax = (Qty * HCUnitCost) - vHCDiscount;
            }else if(HCDiscount>0){
                vDisRate1=HCDiscount*100/(Qty*HCUnitCost);
                vHCDiscount=HCDiscount;
                vAmountB4Tax = (Qty * HCUnitCost) - HCDiscount;
            }else{
                vDisRate1=0.0;
                vHCDiscount=0.0;
                vAmountB4Tax = (Qty * HCUnitCost) - HCDiscount;
            }

            // The connection opens after the discount arithmetic and is also opened when no tax
            // lookup is needed.
            conn=Connector.connect(URL, UserName, Password);
            // An empty or NULL tax code means no tax, and the line amount equals the pre-tax amount.
            if (DetailTaxCode == null || DetailTaxCode.isEmpty()){
                vR_ate=0.0;
                vHCTax=0.0;
                vHCLineAmt=vAmountB4Tax;
            }else{ //Check StkTax

                // The rate comes back as text with two decimals and is parsed into a double.
                String strSQL="select FORMAT(R_ate,2) as R_ate,TaxType from stk_tax where TaxCode=? ";
                Log.d("RESULT", "query: "+strSQL);
                PreparedStatement statement2=conn.prepareStatement(strSQL);
                statement2.setString(1, DetailTaxCode);
                if (statement2.execute()){
                    ResultSet resultSet2 = statement2.getResultSet ( );
                    // If no stk_tax row matches, or TaxType is outside 0–3, there is no tax and the
                    // line amount stays the pre-tax amount. If several rows match, the last one wins.
                    vHCLineAmt=vAmountB4Tax;
                    while ( resultSet2.next () )
                    {
                        vR_ate=Double.parseDouble(resultSet2.getString("R_ate")); //Vat Rate
                        String  vTaxType=resultSet2.getString("TaxType"); //Type Vat
                        Log.d("RESULT", "taxtype: "+vTaxType);
                        if (vTaxType.equals("0")||vTaxType.equals("2")){ //Tax already included in the amount
                            // Example: 106 at rate 6 gives tax 106*6/106 = 6.0 and a line amount
                            // of 100+6 = 106, equal to the pre-tax amount.
                            vHCTax=(vAmountB4Tax*(vR_ate/(vR_ate+100))); //Formula Vat
                            vTempAmt=vAmountB4Tax-vHCTax;
                            vHCLineAmt=vTempAmt+vHCTax;
                        }else if (vTaxType.equals("1")||vTaxType.equals("3")){ //Tax added on top of the amount
                            // Example: 100 at rate 6 gives tax 6.0 and a line amount of 106.0.
                            vHCTax=(vAmountB4Tax*(vR_ate/100));
                            vHCLineAmt=vAmountB4Tax+vHCTax;
                        }
                    }
                }
            }

        }catch(SQLException e){
            e.printStackTrace();
            throw e;
        }finally{
            Connector.close(conn);
        }
        // vR_ate and vHCTax stay 0.0 when there is no tax code or no matching stk_tax row.
        return new CalculateLineAmt(vDisRate1 , vHCDiscount, vR_ate, vHCTax, vHCLineAmt);
    }

}
