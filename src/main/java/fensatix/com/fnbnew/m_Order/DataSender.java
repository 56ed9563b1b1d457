/*
 * Inserts one sales line into the cloud_cus_inv_dt table of a remote MySQL database from a
 * background task, showing a progress dialog and toasting the outcome. The constructor stores the
 * connection settings and line values in fields and also copies most of them into a
 * Spacecraft_Order. send builds the JDBC URL, binds the fields to a prepared INSERT, and returns
 * the affected-row count as text, or null on any exception. onPostExecute turns that result into a
 * toast.
 */
package fensatix.com.fnbnew.m_Order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;

import fensatix.com.fnbnew.m_DataObject.Spacecraft_Order;
import fensatix.com.fnbnew.m_MySQL.Connector;

public class DataSender extends AsyncTask<Void,Void,String> {
    Context c;
    String URL;
    ProgressDialog pd;
    String IPAddress,UserName,Password,DBName;
    /**
     * Sent as ComputerName through the last placeholder.
     */
    String UUID = "111";
    Spacecraft_Order spacecraft;

    String  Doc1No,WarrantyDate,ItemCode,Description,UOM,DetailTaxCode,BranchCode,
    DepartmentCode,ProjectCode,SalesPersonCode,LocationCode,DocType,AnalysisCode2;

    /**
     * These are boxed values, so a null one is sent as the text "null" by String.valueOf.
     */
    Float Qty,HCUnitCost,DisRate1,HCDiscount,HCTax,HCLineAmt,FactorQty,TaxRate1;
    /**
     * Bound to the LineNo column. The N_o column itself receives the literal 'a'.
     */
    int N_o;

    public DataSender(Context c,String IPAddress,String UserName,String Password,String DBName,String Doc1No,
                      String WarrantyDate, String ItemCode, String Description,
                      String UOM, String DetailTaxCode, String BranchCode,
                      String DepartmentCode, String ProjectCode, String SalesPersonCode, String LocationCode,
                      String DocType, String AnalysisCode2,int N_o,Float Qty, Float HCUnitCost, Float DisRate1, Float HCDiscount,
        Float HCTax, Float HCLineAmt,Float FactorQty, Float TaxRate1) {

        this.c = c;

        this.IPAddress = IPAddress;
        this.UserName = UserName;
        this.Password = Password;
        this.DBName = DBName;

        this.Doc1No = Doc1No;
        this.WarrantyDate = WarrantyDate;
        this.ItemCode = ItemCode;
        this.Description = Description;
        this.UOM = UOM;
        this.DetailTaxCode = DetailTaxCode;
        this.BranchCode = BranchCode;
        this.DepartmentCode = DepartmentCode;
        this.ProjectCode = ProjectCode;
        this.SalesPersonCode = SalesPersonCode;
        this.LocationCode = LocationCode;
        this.DocType = DocType;
        this.AnalysisCode2 = AnalysisCode2;

        this.Qty = Qty;
        this.HCUnitCost = HCUnitCost;
        this.DisRate1 = DisRate1;
        this.HCDiscount = HCDiscount;
        this.HCTax = HCTax;
        this.HCLineAmt = HCLineAmt;
        this.FactorQty = FactorQty;
        this.TaxRate1 = TaxRate1;

        this.N_o = N_o;


        // Mirrors the line fields except AnalysisCode2 and N_o. send binds from the fields, not
        // from this object.
        spacecraft = new Spacecraft_Order();

        spacecraft.setDoc1No(Doc1No);
        spacecraft.setWarrantyDate(WarrantyDate);
        spacecraft.setItemCode(ItemCode);
        spacecraft.setDescription(Description);
        spacecraft.setDetailTaxCode(DetailTaxCode);
        spacecraft.setUOM(UOM);
        spacecraft.setBranchCode(BranchCode);
        spacecraft.setDepartmentCode(DepartmentCode);
        spacecraft.setProjectCode(ProjectCode);
        spacecraft.setSalesPersonCode(SalesPersonCode);
        spacecraft.setLocationCode(LocationCode);
        spacecraft.setDocType(DocType);

        spacecraft.setQty(Qty);
        spacecraft.setHCUnitCost(HCUnitCost);
        spacecraft.setDisRate1(DisRate1);
        spacecraft.setHCDiscount(HCDiscount);
        spacecraft.setHCTax(HCTax);
        spacecraft.setHCLineAmt(HCLineAmt);
        spacecraft.setFactorQty(FactorQty);
        spacecraft.setTaxRate1(TaxRate1);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd =new ProgressDialog(c);
        pd.setTitle("Send");
        pd.setMessage("Sending...Please wait");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return send();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pd.dismiss();
        // send returns null on any exception, including a failed connect. Otherwise it returns the
        // row count, so even "0" reaches the success toast.
        if(result==null){
            Toast.makeText(c,"Unsuccessful,Null returned",Toast.LENGTH_SHORT).show();
        }else if(result=="Bad Response"){
            Toast.makeText(c,"Unsuccessful,Bad Response returned",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(c,"Successfully Saved",Toast.LENGTH_SHORT).show();
        }
    }

    private String send(){


        Connection conn = null;
        try {
            URL= "jdbc:mysql://"+IPAddress+"/"+DBName;
            conn = Connector.connect(URL,UserName,Password);
            String sql="";

            // There are twenty-six columns but twenty-four placeholders. N_o gets the literal 'a'
            // and BlankLine gets '0', while the UOM field fills both UOM and UOMSingular.
            sql = "INSERT INTO cloud_cus_inv_dt (Doc1No, N_o, ItemCode, Description, Qty, FactorQty, UOM, UOMSingular ,HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt ,BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode" +
                    ",WarrantyDate ,LineNo, BlankLine, DocType,AnalysisCode2, ComputerName" +
                    ")VALUES(?,'a'," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "?,?,?,?,?,?,?,?,?,?," +
                    "'0',?,?,?) " ;

            // bound in placeholder order, each sent as text like the quoted values
            Object[] values = {Doc1No, ItemCode, Description, Qty, FactorQty, UOM, UOM,
                    HCUnitCost, DisRate1, HCDiscount, TaxRate1, HCTax, DetailTaxCode, HCLineAmt,
                    BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode,
                    WarrantyDate, N_o, DocType, AnalysisCode2, UUID};

            PreparedStatement statement = conn.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                // String.valueOf turns a Float 2.5 into "2.5" and an N_o of 3 into "3", leaving
                // the server to convert them to the column types.
                statement.setString(i + 1, String.valueOf(values[i]));
            }
            // For this single-row insert, executeUpdate reports 1 when the row is added, and that
            // count becomes the returned text.
            return String.valueOf(statement.executeUpdate());



        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs after the return value is computed, on success and on failure alike.
            Connector.close(conn);
        }
        return null;
    }
}
