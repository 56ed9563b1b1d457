package fensatix.com.fnbnew.m_Table;

import android.content.Context;

import fensatix.com.fnbnew.m_ModifTable.FnSaveChanges;

/**
 * Places a new order for one table: FnSaveChanges gives this device's staged lines in
 * cloud_cus_inv_dt the table's code as AnalysisCode2, writes them as a sales order and clears them.
 */
public class FnSaveOrder extends FnSaveChanges {

    public FnSaveOrder(Context c, String IPAddress, String DBName, String UserName, String Password, String AnalysisCode) {
        super(c, IPAddress, DBName, UserName, Password);
        this.AnalysisCode = AnalysisCode;
    }
}
