/*
 * Shared base for the server tests: it prepares each run and offers the helpers they build on.
 * setUp makes AsyncTask work run inline, gives the phone a device id and empties the server
 * tables. sql and rows reach MariaDB directly over JDBC with the app's own credentials. items,
 * tables and order seed server data, while saveSetting writes the app's local settings. start, tap
 * and idle drive the screens and flush the main looper after each step, so results can be checked
 * at once.
 */
package fensatix.com.fnbnew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import fensatix.com.fnbnew.m_Local.DBAdapter;

/**
 * Runs the app under Robolectric against the MariaDB that scripts/start-db.sh starts. Each test
 * begins with empty server tables, the shop's general setup and this phone's device id.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerTest {

    static final String URL = "jdbc:mysql://127.0.0.1/fnbnew";
    /**
     * RulesTest stages lines with this value as ComputerName.
     */
    static final String DEVICE = "356938035643809";

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Background work of AsyncTask runs on the calling thread, so after idle() both the server
        // call and its UI result have finished.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
        // Only these server tables are cleared. The local settings database is left to each test's
        // saveSetting call.
        sql("delete from stk_master", "delete from stk_tax", "delete from stk_analysiscode", "delete from cloud_cus_inv_dt",
                "delete from stk_sales_order_hd", "delete from stk_sales_order_dt", "delete from stk_cus_inv_hd",
                "delete from stk_cus_inv_dt", "delete from dum_table1", "delete from sys_general_setup3");
    }

    /**
     * Each call opens its own connection and runs the statements in order. The first one that
     * fails throws, and the rest are not run.
     */
    static void sql(String... statements) throws Exception {
        try (Connection conn = DriverManager.getConnection(URL, "fnbnew", "fnbnew"); Statement st = conn.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /** The rows of a query, each row's columns joined by '|', rows by ';'. */
    static String rows(String query) throws Exception {
        StringBuilder out = new StringBuilder();
        try (Connection conn = DriverManager.getConnection(URL, "fnbnew", "fnbnew"); Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery(query)) {
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // '|' goes between columns and ';' before the first column of each later row.
                    // Two rows of two columns give "a|b;c|d", and a SQL NULL appears as "null".
                    out.append(i > 1 ? "|" : out.length() > 0 ? ";" : "").append(rs.getString(i));
                }
            }
        }
        return out.toString();
    }

    /** The app's server connections still open, after a moment for closed ones to go. */
    static int openConnections() throws Exception {
        for (int i = 0; ; i++) {
            // The minus one leaves out the connection that runs this count. Polling stops at zero
            // or after 21 tries 100 ms apart, returning the last count either way.
            int n = Integer.parseInt(rows("select count(*) - 1 from information_schema.processlist where user='fnbnew'"));
            if (n == 0 || i == 20) {
                return n;
            }
            Thread.sleep(100);
        }
    }

    /** The settings row and general setup that the settings screen would have saved. */
    void saveSetting(String vPostGlobalTaxYN) {
        // Writes through DBAdapter to the app's local database, not to the server.
        DBAdapter db = new DBAdapter(context).openDB();
        db.add("127.0.0.1", "fnbnew", "fnbnew", "fnbnew", "3306");
        // The currency is "RM", and the last argument is the global tax flag that the save tests
        // vary between "0" and "1".
        db.addGeneralSetup("RM", "", "", "0", "0", vPostGlobalTaxYN);
        db.closeDB();
    }

    static void items() throws Exception {
        // A001 at 10 carries SR, 6% of type 1, so tax is added on top. B002 at 2.5 has no tax
        // code.
        sql("insert into stk_tax (TaxCode,R_ate,TaxType) values ('SR',6,'1')",
                "insert into stk_master (ItemCode,ItemGroup,Description,UnitPrice,UOM,RetailTaxCode) values "
                        + "('A001','Food','Nasi Lemak',10,'PLATE','SR'),('B002','Drink','Teh Tarik',2.5,'CUP','')");
    }

    /** Tables 1 to n, and one analysis code of another type. */
    static void tables(int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Codes of type TrnAna2 are the tables. Code 99 of type TrnAna1 gives the lists a row
            // of another type that should not appear among them.
            sql("insert into stk_analysiscode values ('" + i + "','TrnAna2')");
        }
        sql("insert into stk_analysiscode values ('99','TrnAna1')");
    }

    /** A waiting order of qty A001 for a table, dated daysAgo. */
    static void order(String doc, String table, double qty, int daysAgo) throws Exception {
        // Per unit the price is 10, the tax 0.6 and the line amount 10.6. For qty 2 that stores
        // tax 1.2 and a line of 21.2, and AnalysisCode2 holds the table.
        sql("insert into stk_sales_order_hd (Doc1No,D_ate,Status,DocType) values ('" + doc + "',CURDATE() - INTERVAL " + daysAgo + " DAY,'Waiting','SO')",
                "insert into stk_sales_order_dt (Doc1No,N_o,ItemCode,Description,Qty,HCUnitCost,HCTax,HCLineAmt,DetailTaxCode,AnalysisCode2) values ('"
                        + doc + "','a','A001','Nasi Lemak'," + qty + ",10," + 0.6 * qty + "," + 10.6 * qty + ",'SR','" + table + "')");
    }

    /** Table 2's waiting order of two A001, loaded for changes from the Modify list. */
    MainActivity modifyTable2(String vPostGlobalTaxYN) throws Exception {
        items();
        tables(3);
        order("SO1", "2", 2, 0);
        saveSetting(vPostGlobalTaxYN);
        MainActivity main = start();
        // The Modify list must be open before table 2's button loads its order.
        tap(main.rvTable.getRootView(), R.id.btnModify);
        tap(row(main.rvTable, "2"), R.id.btnTable);
        return main;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    MainActivity start() {
        // setup() takes the activity through create, start and resume. idle() then runs whatever
        // those steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Under the paused looper, posted work runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View parent, int id) {
        // Idling after the click lets the handler's posted work finish before the caller asserts.
        parent.findViewById(id).performClick();
        idle();
    }

    /** The row of a list that shows the given text. */
    static View row(RecyclerView rv, String text) {
        // The list is measured and laid out at 480 × 4000 so it creates child views. Only laid-out
        // children are searched, so a row below 4000 px would not be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        // Fails the test when no visible row shows the text.
        throw new AssertionError("no row shows " + text);
    }

    private static boolean shows(View v, String text) {
        // Searches depth first and needs an exact match of the whole text of some TextView.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
