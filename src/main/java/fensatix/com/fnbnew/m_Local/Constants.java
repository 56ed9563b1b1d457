/*
 * Holds the package-private names, version and CREATE TABLE statements that DBHelper uses to build
 * the local SQLite database. Column-name constants are concatenated into the two statements, and
 * RunNo is the autoincrement key of both tables.
 */
package fensatix.com.fnbnew.m_Local;

public class Constants {

    static final String DB_NAME="db_fnb";
    static final String TB_NAME="tb_setting";
    static final String TB_NAME2="tb_sysgeneralsetup";


    /**
     * Raising this number makes DBHelper.onUpgrade drop and recreate both tables on next open,
     * losing stored rows.
     */
    static final int DB_VERSION= 49;

    static final String ServerName="ServerName";
    static final String UserName="UserName";
    static final String Password="Password";
    static final String DBName="DBName";
    static final String Port="Port";
    static final String ConnYN="ConnYN";

    static final String RunNo="RunNo";
    static final String CurCode="CurCode";
    static final String GSTNo="GSTNo";
    static final String CompanyName="CompanyName";
    static final String RoundingCS="RoundingCS";
    static final String LayawayAsSalesYN="LayawayAsSalesYN";
    static final String vPostGlobalTaxYN="vPostGlobalTaxYN";




    /**
     * Expands to CREATE TABLE tb_setting(RunNo INTEGER PRIMARY KEY AUTOINCREMENT,ServerName TEXT
     * NOT NULL,...,ConnYN TEXT); an insert lacking ServerName, UserName or DBName fails.
     */
    static final String CREATE_TB="CREATE TABLE "+TB_NAME+"("+
            RunNo +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            ServerName+" TEXT NOT NULL,"+
            UserName+" TEXT NOT NULL,"+
            Password+" TEXT,"+
            DBName+" TEXT NOT NULL,"+
            Port+" TEXT,"+
            ConnYN+" TEXT);";


    static final String CREATE_TB2="CREATE TABLE "+TB_NAME2+"("+
            RunNo +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            CurCode+" TEXT NOT NULL,"+
            GSTNo+" TEXT,"+
            CompanyName+" TEXT,"+
            RoundingCS +" TEXT ,"+
            LayawayAsSalesYN +" TEXT,"+
            vPostGlobalTaxYN +" TEXT);";



}
