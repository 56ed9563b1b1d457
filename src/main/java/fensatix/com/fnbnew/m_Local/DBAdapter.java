/*
 * Wraps the SQLite database from DBHelper for two local tables: the connection settings and the
 * server's general setup. Call openDB before add, addGeneralSetup or a getter, and closeDB only
 * after the returned cursor is read. Each write method inserts a new row and never updates one.
 * Rows therefore pile up, and readers loop to the last row the cursor returns.
 */
package fensatix.com.fnbnew.m_Local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the local settings (tb_setting) and the general setup copied from the server
 * (tb_sysgeneralsetup). Readers take the last row.
 */
public class DBAdapter {

    Context c;
    /**
     * Null until openDB runs, so add and the getters need openDB first.
     */
    SQLiteDatabase db;
    DBHelper helper;

    public DBAdapter(Context c) {
        this.c = c;
        helper = new DBHelper(c);
    }

    /**
     * Returns this, so a caller can write new DBAdapter(ctx).openDB() in one expression.
     */
    public DBAdapter openDB() {
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the open database, so any cursor from the getters must be read and
     * closed before this.
     */
    public void closeDB() {
        helper.close();
    }

    public long add(String ServerName, String UserName, String Password, String DBName, String Port) {
        ContentValues cv = new ContentValues();
        cv.put(Constants.ServerName, ServerName);
        cv.put(Constants.UserName, UserName);
        cv.put(Constants.Password, Password);
        cv.put(Constants.DBName, DBName);
        cv.put(Constants.Port, Port);
        // insert returns the new row id, or -1 when the row could not be written; the callers
        // shown ignore it.
        return db.insert(Constants.TB_NAME, null, cv);
    }

    public long addGeneralSetup(String CurCode, String GSTNo, String CompanyName, String RoundingCS,
                                String LayawayAsSalesYN, String vPostGlobalTaxYN) {
        ContentValues cv = new ContentValues();
        cv.put(Constants.CurCode, CurCode);
        cv.put(Constants.GSTNo, GSTNo);
        cv.put(Constants.CompanyName, CompanyName);
        cv.put(Constants.RoundingCS, RoundingCS);
        cv.put(Constants.LayawayAsSalesYN, LayawayAsSalesYN);
        cv.put(Constants.vPostGlobalTaxYN, vPostGlobalTaxYN);
        // Same insert pattern, into the general setup table; one more row each time the server
        // setup is copied.
        return db.insert(Constants.TB_NAME2, null, cv);
    }

    /** Columns 0 RunNo, 1 ServerName, 2 UserName, 3 Password, 4 DBName. */
    public Cursor getAllSeting() {
        String[] columns = {Constants.RunNo, Constants.ServerName, Constants.UserName, Constants.Password, Constants.DBName};
        // No ORDER BY is given, so "last row" means the last row in the order SQLite returns them.
        return db.query(Constants.TB_NAME, columns, null, null, null, null, null);
    }

    /** Columns 0 RunNo, 1 CurCode, 2 GSTNo, 3 CompanyName, 4 RoundingCS, 5 LayawayAsSalesYN, 6 vPostGlobalTaxYN. */
    public Cursor getGeneralSetup() {
        String[] columns = {Constants.RunNo, Constants.CurCode, Constants.GSTNo, Constants.CompanyName,
                Constants.RoundingCS, Constants.LayawayAsSalesYN, Constants.vPostGlobalTaxYN};
        // Callers read column 1 (CurCode) or 6 (vPostGlobalTaxYN) by index, so this column order
        // must stay as it is.
        return db.query(Constants.TB_NAME2, columns, null, null, null, null, null);
    }
}
