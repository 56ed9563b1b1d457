/*
 * Adds one unit of an item to this device's sale lines in a remote MySQL database, as a background
 * task behind a progress dialog. downloadItem reads the device id, opens a JDBC connection and
 * looks up the item's line in cloud_cus_inv_dt for that device. An existing line gets its quantity
 * raised by one through fnupdateitem, and a missing one is inserted with quantity 1 through
 * fnadditem. Both helpers read price, unit and tax code from stk_master and pass them to
 * fncalculate, which applies the discount and looks up the tax in stk_tax. Each method opens and
 * closes its own connection, so up to three are open at once, and the JSON string returned to the
 * UI thread only decides which toast appears.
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
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fensatix.com.fnbnew.m_DataObject.Spacecraf_LineAmt;
import fensatix.com.fnbnew.m_MySQL.Connector;

/**
 * Takes no execute() arguments, so every input comes through the constructor; the String result is
 * the JSON text from downloadItem, or null.
 */
public class RetrieveItem extends AsyncTask<Void,String,String> {

    /**
     * These hold the line values after downloadItem has run; only Qty goes into the JSON result,
     * and the others only reach the debug log.
     */
    String Description;
    Double HCTax;
    Double HCDiscount;
    Double HCLineAmt;
    Double Qty;

    ArrayList<Spacecraf_LineAmt> spacecrafts = new ArrayList<>();
    /**
     * URL is built in downloadItem and passed on to every helper, so all connections reach the
     * same database.
     */
    String ItemCode,URL;
    ProgressDialog pd;
    Context c;
    TelephonyManager telephonyManager;
    String DBName,UserName,Password,IPAddress;

    /**
     * The Context is used for the ProgressDialog, the toasts and the telephony service, so it has
     * to be one that can show a dialog; the connection settings are only combined into a URL
     * later, on the background thread.
     */
    public RetrieveItem(Context c, String ItemCode,String IPAddress,String DBName,String UserName,String Password) {
        this.c = c;
        this.ItemCode = ItemCode;
        this.IPAddress = IPAddress;
        this.DBName = DBName;
        this.UserName = UserName;
        this.Password = Password;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute
        // whatever the outcome.
        pd = new ProgressDialog(c);
        pd.setTitle("Add Item");
        pd.setMessage("Processing... Please Wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {

        // Runs off the UI thread, so the blocking JDBC calls in downloadItem don't stall the
        // screen.
        return downloadItem();
    }

    @Override
    protected void onPostExecute(String jsonData) {
        super.onPostExecute(jsonData);
        pd.dismiss();

        // Only null counts as failure; any other string, even "[]", gives the processing toast.
        if (jsonData == null) {
            Toast.makeText(c, "Unsuccessfull, No data retrieve", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(c, "Processing Add Item",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a JSON array holding one object whose Qty key carries the line's new quantity. If
     * execute() reports no result set, the array stays empty and "[]" is still returned. It
     * returns null after an SQLException, its helpers' included, or a JSONException, which
     * onPostExecute reports as a failure.
     */
    private String downloadItem()
    {
        telephonyManager = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission; the id is stored as ComputerName, so
        // each device reads and changes only its own lines.
        String deviceId = telephonyManager.getDeviceId();
        Connection conn = null;

        try {

            URL = "jdbc:mysql://" + IPAddress + "/" + DBName;
            conn = Connector.connect(URL, UserName, Password);

            JSONArray results = new JSONArray();
                // This finds whether the item already has a line for this device, which decides
                // between updating and inserting.
                String vCheckCloud = "select Qty from cloud_cus_inv_dt where ItemCode=? and ComputerName=?  ";

                PreparedStatement stmtCloud = conn.prepareStatement(vCheckCloud);
                // String.valueOf turns a null ItemCode into the text "null", so the query then
                // looks for that literal code.
                stmtCloud.setString(1, String.valueOf(ItemCode));
                stmtCloud.setString(2, String.valueOf(deviceId));
                if (stmtCloud.execute()){
                ResultSet rsCloud = stmtCloud.getResultSet();

                    JSONObject row = new JSONObject();
                    // Only the first matching row is read; if several lines share the item and
                    // device, their quantity is taken from that one row.
                    if (rsCloud.next()) {

                        // A stored quantity of "2.0" gives a new Qty of 3.0, which fnupdateitem
                        // writes back along with recalculated amounts.
                        Qty = Double.parseDouble(rsCloud.getString("Qty")) + 1;
                        // The helper opens its own connection while conn stays open, and its
                        // SQLException reaches the catch below, so the method returns null.
                        FnUpdateItem vDataUp = fnupdateitem(ItemCode, Qty, URL, UserName, Password, deviceId);
                        HCLineAmt = vDataUp.getHCLineAmt();
                        HCTax     = vDataUp.getHCTax();
                        HCDiscount     = vDataUp.getHCDiscount();
                        Description = vDataUp.getDescription();

                    } else {
                        // No line yet, so the item starts at quantity 1 and fnadditem inserts a
                        // new row.
                        Qty = 1.0;

                        FnAddItem vData = fnadditem(ItemCode, Qty, URL, UserName, Password, deviceId);
                        HCLineAmt = vData.getHCLineAmt();
                        HCTax     = vData.getHCTax();
                        HCDiscount     = vData.getHCDiscount();
                        Description = vData.getDescription();
                    }

                    // This put is what the JSONException catch covers; only the quantity is sent
                    // back, not the amounts.
                    row.put("Qty",Qty);

                Log.d("RESULT", "LineAmt: " + HCLineAmt + " Description: " + Description);

                results.put(row);
            }
            return results.toString();
        }

        catch (SQLException e){
            e.printStackTrace();
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, after the helpers have already closed their own
            // connections in their finally blocks.
            Connector.close(conn);
        }
        return null;
    }

    /**
     * Looks up the item, prices one line of Qty units through fncalculate and inserts it into
     * cloud_cus_inv_dt for the device, returning the computed amounts.
     */
    public static FnAddItem fnadditem(String ItemCode, Double Qty , String URL, String UserName, String Password, String deviceId) throws SQLException
    {
        Double HCTax         = 0.00;
        Double HCDiscount    = 0.00;
        Double HCLineAmt     = 0.00;
        Double UnitPrice     = 0.00;
        Double UOMPrice1     = 0.00;
        Double UOMPrice2     = 0.00;
        Double UOMPrice3     = 0.00;
        Double UOMPrice4     = 0.00;
        Double UOMFactor1    = 0.00;
        Double UOMFactor2    = 0.00;
        Double UOMFactor3    = 0.00;
        Double UOMFactor4    = 0.00;
        Double FactorQty     = 0.00;

        String DefaultUOM    = "";
        String UOM           = "";
        String UOM1          = "";
        String UOM2          = "";
        String UOM3          = "";
        String UOM4          = "";
        String RetailTaxCode = "";
        String Description   = "";
        Connection conn = null;

        try {
            conn = Connector.connect(URL, UserName, Password);

            String sql = "Select ROUND(UnitPrice,2) as UnitPrice,DefaultUOM,Description,UOM,UOM1,UOM2,UOM3,UOM4," +
                    "ROUND(UOMFactor1,2) as UOMFactor1,ROUND(UOMFactor2,2) as UOMFactor2, ROUND(UOMFactor3,2) as UOMFactor3, ROUND(UOMFactor4,2) as UOMFactor4, " +
                    "ROUND(UOMPrice1,2) as UOMPrice1, ROUND(UOMPrice2,2) as UOMPrice2, ROUND(UOMPrice3,2) as UOMPrice3, ROUND(UOMPrice4,2) UOMPrice4," +
                    "RetailTaxCode,PurchaseTaxCode, SalesTaxCode from stk_master where ItemCode=? ";

            PreparedStatement statement = conn.prepareStatement(sql);
            statement.setString(1, String.valueOf(ItemCode));

            if (statement.execute()) {

                ResultSet resultSet = statement.getResultSet();

                // Each row overwrites the values, so if the code matches several rows the last one
                // wins; with no row every value keeps its zero or empty default and the insert
                // below still runs with them.
                while (resultSet.next()) {
                    // ROUND gives each numeric column to two decimals, without the thousands
                    // separators that FORMAT would add, and each is parsed from its text.
                    UnitPrice = Double.parseDouble(resultSet.getString("UnitPrice"));
                    DefaultUOM = resultSet.getString("DefaultUOM");
                    Description = resultSet.getString("Description");
                    UOM = resultSet.getString("UOM");
                    UOM1 = resultSet.getString("UOM1");
                    UOM2 = resultSet.getString("UOM2");
                    UOM3 = resultSet.getString("UOM3");
                    UOM4 = resultSet.getString("UOM4");
                    UOMFactor1 = Double.parseDouble(resultSet.getString("UOMFactor1"));
                    UOMFactor2 = Double.parseDouble(resultSet.getString("UOMFactor2"));
                    UOMFactor3 = Double.parseDouble(resultSet.getString("UOMFactor3"));
                    UOMFactor4 = Double.parseDouble(resultSet.getString("UOMFactor4"));
                    UOMPrice1 = Double.parseDouble(resultSet.getString("UOMPrice1"));
                    UOMPrice2 = Double.parseDouble(resultSet.getString("UOMPrice2"));
                    UOMPrice3 = Double.parseDouble(resultSet.getString("UOMPrice3"));
                    UOMPrice4 = Double.parseDouble(resultSet.getString("UOMPrice4"));
                    RetailTaxCode = resultSet.getString("RetailTaxCode");
                }

                // DefaultUOM picks the selling unit: "0" keeps the base price and unit with a
                // factor of 1, and "1" to "4" take the matching price, factor and unit name. With
                // DefaultUOM "2", UOMPrice2 12.00 and UOMFactor2 6.00, the line is priced at 12.0
                // per UOM2 with FactorQty 6.0. Any other value leaves the base price and unit with
                // FactorQty 0.0.
                if (DefaultUOM.equals("0")) { // base Unit
                    FactorQty = 1.0;

                } else if (DefaultUOM.equals("1")) {
                    UnitPrice = UOMPrice1;
                    FactorQty = UOMFactor1;
                    UOM = UOM1;
                } else if (DefaultUOM.equals("2")) {
                    UnitPrice = UOMPrice2;
                    FactorQty = UOMFactor2;
                    UOM = UOM2;
                } else if (DefaultUOM.equals("3")) {
                    UnitPrice = UOMPrice3;
                    FactorQty = UOMFactor3;
                    UOM = UOM3;
                } else if (DefaultUOM.equals("4")) {
                    UnitPrice = UOMPrice4;
                    FactorQty = UOMFactor4;
                    UOM = UOM4;
                }

                // A new line starts with no discount, and only the retail tax code is used to
                // price it.
                Double DisRate1 = 0.0;
                HCDiscount = 0.0;
                String DetailTaxCode = RetailTaxCode;

                // fncalculate opens a third connection while this one stays open, and its
                // SQLException goes to the catch below.
                CalculateLineAmt vDataAmt = fncalculate(URL, UserName, Password, Qty, UnitPrice, DisRate1, HCDiscount, DetailTaxCode);

                // DisRate1 is replaced by the returned rate, which is 0.0 for the zero inputs
                // passed here.
                Double TaxRate1 = vDataAmt.getvR_ate();
                DisRate1        = vDataAmt.getvDisRate1();
                HCTax           = vDataAmt.getvHCTax();
                HCLineAmt       = vDataAmt.getvHCLineAmt();

                // The pattern matches the text form of a MySQL DATETIME; the format uses the
                // device's default time zone.
                SimpleDateFormat DateCurr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date date = new Date();
                // The one timestamp is used both as Doc1No and as WarrantyDate, so the two columns
                // of the new row match.
                String datedNow = DateCurr.format(date);

                // Sixteen placeholders fill sixteen of the twenty-five columns; N_o, the five
                // branch-to-location codes, BlankLine, DocType and AnalysisCode2 are fixed
                // literals in the SQL.
                String vSQLInsert = "INSERT INTO cloud_cus_inv_dt (Doc1No, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular,HCUnitCost, " +
                        "DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt,BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode," +
                        "WarrantyDate, BlankLine, DocType,AnalysisCode2, ComputerName)VALUES( ?,'a',?,?,?,?,?,?, ?," +
                        "?,?,?,?,?,?," +
                        " 'android','android','android','android','android', ?,'0','CS','0', ?)";

                PreparedStatement statement3 = conn.prepareStatement(vSQLInsert);
                statement3.setString(1, datedNow);
                statement3.setString(2, String.valueOf(ItemCode));
                statement3.setString(3, String.valueOf(Description));
                // Numbers are bound as text, so a Qty of 1.0 is sent as "1.0" and the database
                // converts it to the column type.
                statement3.setString(4, String.valueOf(Qty));
                statement3.setString(5, String.valueOf(FactorQty));
                statement3.setString(6, String.valueOf(UOM));
                // The same unit name fills both UOM and UOMSingular.
                statement3.setString(7, String.valueOf(UOM));
                statement3.setString(8, String.valueOf(UnitPrice));
                statement3.setString(9, String.valueOf(DisRate1));
                statement3.setString(10, String.valueOf(HCDiscount));
                statement3.setString(11, String.valueOf(TaxRate1));
                statement3.setString(12, String.valueOf(HCTax));
                statement3.setString(13, String.valueOf(DetailTaxCode));
                statement3.setString(14, String.valueOf(HCLineAmt));
                statement3.setString(15, datedNow);
                statement3.setString(16, String.valueOf(deviceId));
                // execute() returns false for an INSERT, because it yields an update count rather
                // than a result set, so the statement matters only for the row it writes.
                if (statement3.execute()) {

                }

            }

            statement.close();

        }

        catch (SQLException e){
            e.printStackTrace();
            throw e;
        }
        finally {
            Connector.close(conn);
        }

        // An SQLException goes on to the caller, which reports the failure. Qty and ItemCode are
        // echoed from the arguments.
        return new FnAddItem(HCLineAmt, HCTax, HCDiscount, Qty, ItemCode, Description);
    }

    /**
     * Reprices an existing line at the new quantity and writes the new amounts to every
     * cloud_cus_inv_dt row for this item and device.
     */
    public static FnUpdateItem fnupdateitem(String ItemCode, Double Qty , String URL, String UserName, String Password, String deviceId) throws SQLException
    {
        Double HCTax         = 0.00;
        Double HCDiscount    = 0.00;
        Double HCLineAmt     = 0.00;
        Double UnitPrice     = 0.00;
        Double UOMPrice1     = 0.00;
        Double UOMPrice2     = 0.00;
        Double UOMPrice3     = 0.00;
        Double UOMPrice4     = 0.00;
        Double UOMFactor1    = 0.00;
        Double UOMFactor2    = 0.00;
        Double UOMFactor3    = 0.00;
        Double UOMFactor4    = 0.00;
        Double FactorQty     = 0.00;

        String DefaultUOM    = "";
        String UOM           = "";
        String UOM1          = "";
        String UOM2          = "";
        String UOM3          = "";
        String UOM4          = "";
        String RetailTaxCode = "";
        String Description   = "";
        Connection conn = null;

        try {
            conn = Connector.connect(URL, UserName, Password);

            String sql = "Select ROUND(UnitPrice,2) as UnitPrice,DefaultUOM,Description,UOM,UOM1,UOM2,UOM3,UOM4," +
                    "ROUND(UOMFactor1,2) as UOMFactor1,ROUND(UOMFactor2,2) as UOMFactor2, ROUND(UOMFactor3,2) as UOMFactor3, ROUND(UOMFactor4,2) as UOMFactor4, " +
                    "ROUND(UOMPrice1,2) as UOMPrice1, ROUND(UOMPrice2,2) as UOMPrice2, ROUND(UOMPrice3,2) as UOMPrice3, ROUND(UOMPrice4,2) UOMPrice4," +
                    "RetailTaxCode,PurchaseTaxCode, SalesTaxCode from stk_master where ItemCode=? ";

            PreparedStatement statement = conn.prepareStatement(sql);
            statement.setString(1, String.valueOf(ItemCode));

            if (statement.execute()) {

                ResultSet resultSet = statement.getResultSet();

                while (resultSet.next()) {
                    UnitPrice = Double.parseDouble(resultSet.getString("UnitPrice"));
                    DefaultUOM = resultSet.getString("DefaultUOM");
                    Description = resultSet.getString("Description");
                    UOM = resultSet.getString("UOM");
                    UOM1 = resultSet.getString("UOM1");
                    UOM2 = resultSet.getString("UOM2");
                    UOM3 = resultSet.getString("UOM3");
                    UOM4 = resultSet.getString("UOM4");
                    UOMFactor1 = Double.parseDouble(resultSet.getString("UOMFactor1"));
                    UOMFactor2 = Double.parseDouble(resultSet.getString("UOMFactor2"));
                    UOMFactor3 = Double.parseDouble(resultSet.getString("UOMFactor3"));
                    UOMFactor4 = Double.parseDouble(resultSet.getString("UOMFactor4"));
                    UOMPrice1 = Double.parseDouble(resultSet.getString("UOMPrice1"));
                    UOMPrice2 = Double.parseDouble(resultSet.getString("UOMPrice2"));
                    UOMPrice3 = Double.parseDouble(resultSet.getString("UOMPrice3"));
                    UOMPrice4 = Double.parseDouble(resultSet.getString("UOMPrice4"));
                    RetailTaxCode = resultSet.getString("RetailTaxCode");
                }

                // Only the unit price follows DefaultUOM here; FactorQty is not written by the
                // update below, and the stored UOM and FactorQty stay as they were at insert.
                if (DefaultUOM.equals("0")) { // base Unit
                    FactorQty = 1.0;
                } else if (DefaultUOM.equals("1")) {
                    UnitPrice = UOMPrice1;
                } else if (DefaultUOM.equals("2")) {
                    UnitPrice = UOMPrice2;
                } else if (DefaultUOM.equals("3")) {
                    UnitPrice = UOMPrice3;
                } else if (DefaultUOM.equals("4")) {
                    UnitPrice = UOMPrice4;
                }

                // As on insert, the line is repriced with no discount, so any discount on the
                // stored row is reset to zero.
                Double DisRate1 = 0.0;
                HCDiscount = 0.0;
                String DetailTaxCode = RetailTaxCode;

                CalculateLineAmt vDataAmt = fncalculate(URL,UserName,Password,Qty,UnitPrice, DisRate1, HCDiscount,DetailTaxCode);

                // The update writes no tax rate or tax code, so TaxRate1 and DetailTaxCode keep
                // the values stored at insert.
                DisRate1        = vDataAmt.getvDisRate1();

                HCTax           = vDataAmt.getvHCTax();
                HCLineAmt       = vDataAmt.getvHCLineAmt();

                // The WHERE clause matches every row with this item and device, so if there are
                // several they all get the same quantity and amounts.
                String vSQLUpdate = "UPDATE cloud_cus_inv_dt SET Qty=?, HCUnitCost=?, DisRate1=?, HCDiscount=?, HCTax=?, HCLineAmt=? where ItemCode=? and ComputerName=?";
                PreparedStatement statement3 = conn.prepareStatement(vSQLUpdate);
                statement3.setString(1, String.valueOf(Qty));
                statement3.setString(2, String.valueOf(UnitPrice));
                statement3.setString(3, String.valueOf(DisRate1));
                statement3.setString(4, String.valueOf(HCDiscount));
                statement3.setString(5, String.valueOf(HCTax));
                statement3.setString(6, String.valueOf(HCLineAmt));
                statement3.setString(7, String.valueOf(ItemCode));
                statement3.setString(8, String.valueOf(deviceId));
                // execute() returns false for an UPDATE, so the block is never entered; the call
                // matters only for its write.
                if (statement3.execute()){

                }
            }

            statement.close();

        }

        catch (SQLException e){
            e.printStackTrace();
            throw e;
        }
        finally {
            Connector.close(conn);
        }

        // An SQLException goes on to the caller; Qty and ItemCode are echoed from the arguments.
        return new FnUpdateItem(HCLineAmt, HCTax, HCDiscount, Qty, ItemCode, Description);
    }

    /**
     * Returns the discount rate, discount, tax rate, tax and line amount for one line. Both
     * callers in this class pass a zero rate and a zero discount, so only the no-discount branch
     * runs for them. An SQLException goes on to the caller.
     */
    public static CalculateLineAmt fncalculate(String URL, String UserName, String Password,Double Qty, Double HCUnitCost,Double DisRate1,Double HCDiscount,String DetailTaxCode) throws SQLException
    {

        Double vR_ate     = 0.0;
        Double vHCTax     = 0.0;
        Double vHCLineAmt = 0.0;
        Double vAmountB4Tax;
        // These start as the inputs and are replaced by whichever discount branch below runs.
        Double vHCDiscount    = HCDiscount;
        Double vDisRate1      = DisRate1;
        Connection conn = null;

        try {

            // A positive rate is a percentage: DisRate1 10, Qty 2 and cost 5.00 give a returned
            // rate of 0.1, a discount of 1.0 and 9.0 before tax.
            if (DisRate1 >0.0 ) {
                vDisRate1 = DisRate1/ 100;
                vHCDiscount = (Qty * HCUnitCost * vDisRate1);
                vAmountB4Tax = (Qty * HCUnitCost) - vHCDiscount;
            }
            else {
                if (HCDiscount > 0) {
                    // A fixed discount gives its percentage instead: 1.00 off Qty 2 at 5.00 gives
                    // a rate of 10.0, so this branch returns a percentage where the first returns
                    // a fraction. A zero Qty or cost makes this double division give Infinity or
                    // NaN instead of throwing.
                    vDisRate1 = (HCDiscount * 100.0) / (Qty * HCUnitCost);
                    vHCDiscount = HCDiscount;
                    vAmountB4Tax = (Qty * HCUnitCost) - HCDiscount;
                }
                else {
                    vHCDiscount = 0.0;
                    vDisRate1 = 0.0;
                    vAmountB4Tax = (Qty * HCUnitCost) - HCDiscount;
                }
            }


            // The connection is opened after the discount step, which needs no database, and
            // before the tax-code check.
            conn = Connector.connect(URL, UserName, Password);

            // An empty or NULL tax code skips the lookup, so the line amount equals the amount
            // before tax, with no tax.
            if (DetailTaxCode == null || DetailTaxCode.isEmpty()){
                vHCLineAmt = vAmountB4Tax;  //Amount Before Tax
                vR_ate   = 0.00;
                vHCTax   = 0.00;
            }
            else {

                // FORMAT returns text with two decimals, so a rate of 6 comes back as "6.00" and
                // parses to 6.0.
                String strSQL = "select FORMAT(R_ate,2) as R_ate,TaxType from stk_tax where TaxCode=? ";
                Log.d("RESULT", "query: " + strSQL);
                PreparedStatement statement2 = conn.prepareStatement(strSQL);
                statement2.setString(1, DetailTaxCode);

                if (statement2.execute()) {

                    ResultSet resultSet2 = statement2.getResultSet();
                    vHCLineAmt = vAmountB4Tax;

                    // Every row recomputes from vAmountB4Tax rather than from an earlier result,
                    // so with several matching rows the last one decides the rate, tax and line
                    // amount.
                    while (resultSet2.next()) {
                        vR_ate = Double.parseDouble(resultSet2.getString("R_ate"));

                        String  vTaxType = resultSet2.getString("TaxType");
                        Log.d("RESULT", "taxtype: " + vTaxType);

                        // TaxType "0" and "2" count as inclusive, and "1" and "3" as exclusive.
                        // Any other type keeps the rate with no tax, and a tax code with no
                        // stk_tax row gives no rate and no tax: the line amount stays the amount
                        // before tax.
                        if (vTaxType.equals("0") || vTaxType.equals("2")) { //  I N C L U S I V E   Tax
                            // Inclusive tax is taken out of the amount: 106.00 at 6.00 gives tax
                            // 106 × 6 / 106 = 6.0 and a line amount of 100.0 + 6.0 = 106.0, the
                            // same as before tax.
                            vHCTax = vAmountB4Tax * (vR_ate / (vR_ate + 100));
                            Double vTempAmt = vAmountB4Tax - vHCTax;
                            vHCLineAmt = vTempAmt + vHCTax;
                        } else if (vTaxType.equals("1") || vTaxType.equals("3")) {  //    E X C L U S I V E   Tax
                            // Exclusive tax is added on top: 100.00 at 6.00 gives tax 6.0 and a
                            // line amount of 106.0.
                            vHCTax = vAmountB4Tax * (vR_ate / 100);
                            vHCLineAmt = vAmountB4Tax + vHCTax;
                        }

                    }

                }
            }

        }
        catch (SQLException e){
            e.printStackTrace();
            throw e;
        }
        finally {
            Connector.close(conn);
        }

        // The argument order sets what each getter returns: rate, discount, tax rate, tax, line
        // amount.
        return  new CalculateLineAmt(vDisRate1,vHCDiscount , vR_ate, vHCTax,vHCLineAmt);

    }
}
