package fensatix.com.fnbnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_ModifTable.TablemParser;
import fensatix.com.fnbnew.m_Order.DataSender;
import fensatix.com.fnbnew.m_Table.TableParser;

/** One test a job, each from the screen that starts it. */
public class JobsTest extends ServerTest {

    /**
     * Fills all five settings fields with the test server's values; only the password varies, so a
     * "wrong" check differs by credentials alone.
     */
    static void type(SettingActivity s, String password) {
        ((EditText) s.findViewById(R.id.txtServerName)).setText("127.0.0.1");
        ((EditText) s.findViewById(R.id.txtUserName)).setText("fnbnew");
        ((EditText) s.findViewById(R.id.txtPassword)).setText(password);
        ((EditText) s.findViewById(R.id.txtDBName)).setText("fnbnew");
        ((EditText) s.findViewById(R.id.txtPort)).setText("3306");
    }

    /**
     * Returns 0 for any background that is not a plain ColorDrawable, such as a table button's
     * original drawable, so 0 stands apart from Color.RED.
     */
    static int color(View v) {
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    /**
     * The cast needs the row's ImageView drawable to be a BitmapDrawable; any other non-null
     * drawable throws ClassCastException.
     */
    static Bitmap photo(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void firstStartSavesSettingsAndCopiesGeneralSetup() {
        // No setting is saved first, so the activity MainActivity starts is the settings screen,
        // built here from that same intent.
        Intent next = shadowOf(start()).getNextStartedActivity();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        type(s, "fnbnew");
        tap(s.getWindow().getDecorView(), R.id.btnSave);
        // This toast comes from FnGeneralSetup, so it proves a sys_general_setup row was found and
        // copied.
        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());

        DBAdapter db = new DBAdapter(s).openDB();
        Cursor setting = db.getAllSeting();
        // moveToLast mirrors the last-row-wins rule that the readers in the app follow.
        setting.moveToLast();
        assertEquals("127.0.0.1|fnbnew|fnbnew|fnbnew", setting.getString(1) + "|" + setting.getString(2) + "|"
                + setting.getString(3) + "|" + setting.getString(4));
        Cursor setup = db.getGeneralSetup();
        setup.moveToLast();
        // Indices 1 and 6 are CurCode and vPostGlobalTaxYN in getGeneralSetup's column order.
        assertEquals("RM|0", setup.getString(1) + "|" + setup.getString(6));
    }

    @Test
    public void checkToastsTheOutcome() {
        saveSetting("0");
        MainActivity main = start();
        // The settings button opens SettingActivity even when a setting is already stored.
        tap(main.rvItem.getRootView(), R.id.btnSetting);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(s, "fnbnew");
        tap(s.getWindow().getDecorView(), R.id.btnCheck);
        assertEquals("You have a successful connection", ShadowToast.getTextOfLatestToast());
        // Same host, user and database as before; only the password changes, so the failure toast
        // is caused by the credentials.
        type(s, "wrong");
        tap(s.getWindow().getDecorView(), R.id.btnCheck);
        assertEquals("Connection Failure", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShowsItemsAndThisDevicesQuantity() throws Exception {
        items();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG, Base64-encoded without line breaks, becomes A001's photo; B002 keeps none.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // B002 gets 2 staged for this device and 5 for another, so a button showing "2" proves the
        // quantity is filtered by ComputerName.
        sql("update stk_master set PhotoFile='" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "' where ItemCode='A001'",
                "insert into cloud_cus_inv_dt (ItemCode,Qty,ComputerName) values ('B002',2,'" + DEVICE + "'),('B002',5,'other')");
        saveSetting("0");
        MainActivity main = start();
        View a = row(main.rvItem, "A001");
        // "RM10.00" is CurCode followed by the FORMAT-ed price; A001 has nothing staged, so its
        // button shows "+".
        assertEquals("Food|Nasi Lemak|RM10.00|+", text(a, R.id.ItemGrouptxt) + "|" + text(a, R.id.Descriptiontxt) + "|"
                + text(a, R.id.UnitPricetxt) + "|" + text(a, R.id.btnAdd));
        assertNotNull(photo(a));
        View b = row(main.rvItem, "B002");
        assertEquals("2", text(b, R.id.btnAdd));
        assertNull(photo(b));
    }

    @Test
    public void plusAddsOneUnitPricedWithTax() throws Exception {
        items();
        saveSetting("0");
        MainActivity main = start();
        View a = row(main.rvItem, "A001");
        tap(a, R.id.btnAdd);
        // One tap stages quantity 1 at 10 with tax 0.60, i.e. 6%, giving 10.60.
        assertEquals("1|PLATE|10|0.60|10.60", rows("select Qty,UOM,HCUnitCost,round(HCTax,2),round(HCLineAmt,2) from cloud_cus_inv_dt where ComputerName='" + DEVICE + "'"));
        // The second tap updates the same line to 2, 1.20 and 21.20; rows() still returns a single
        // row, not two.
        tap(a, R.id.btnAdd);
        assertEquals("2|PLATE|10|1.20|21.20", rows("select Qty,UOM,HCUnitCost,round(HCTax,2),round(HCLineAmt,2) from cloud_cus_inv_dt where ComputerName='" + DEVICE + "'"));
        assertEquals("2", text(a, R.id.btnAdd));
        // Rebinding every row keeps "2", so the count lives in the adapter's data, not only in the
        // button text.
        main.rvItem.getAdapter().notifyDataSetChanged();
        assertEquals("2", text(row(main.rvItem, "A001"), R.id.btnAdd));
        assertEquals(0, openConnections());

        DBAdapter db = new DBAdapter(context).openDB();
        // A newer settings row with a wrong password wins as the last row, so the next tap fails
        // with the toast below.
        db.add("127.0.0.1", "fnbnew", "wrong", "fnbnew", "3306");
        db.closeDB();
        tap(a, R.id.btnAdd);
        assertEquals("Unsuccessfull, No data retrieve", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void minusTakesOneUnitOffAndDeletesTheLineAtZero() throws Exception {
        items();
        saveSetting("0");
        View a = row(start().rvItem, "A001");
        tap(a, R.id.btnAdd);
        tap(a, R.id.btnAdd);
        // From 2 to 1 the line is repriced back to 10.60, not removed.
        tap(a, R.id.btnMinus);
        assertEquals("1|10.60", rows("select Qty,round(HCLineAmt,2) from cloud_cus_inv_dt"));
        // At zero the staged line is deleted and the button shows "0".
        tap(a, R.id.btnMinus);
        assertEquals("", rows("select Qty from cloud_cus_inv_dt"));
        assertEquals("0", text(a, R.id.btnAdd));
        // A minus with nothing staged leaves the button at "+".
        tap(a, R.id.btnMinus);
        assertEquals("+", text(a, R.id.btnAdd));
        assertEquals(0, openConnections());
    }

    @Test
    public void orderListsTablesOccupiedRed24APage() throws Exception {
        // With 26 tables and 24 per page, the first page holds 24. Next moves the offset to 24,
        // leaving 26 − 24 = 2 rows. Prev returns the offset to 0.
        tables(26);
        order("SO1", "2", 2, 0);
        saveSetting("0");
        MainActivity main = start();
        tap(main.rvTable.getRootView(), R.id.btnOrder);
        assertEquals(24, main.rvTable.getAdapter().getItemCount());
        assertEquals(Color.RED, color(row(main.rvTable, "2")));
        assertEquals(0, color(row(main.rvTable, "1")));
        tap(main.rvTable.getRootView(), R.id.btnNext);
        assertEquals(2, main.rvTable.getAdapter().getItemCount());
        row(main.rvTable, "26");
        tap(main.rvTable.getRootView(), R.id.btnPrev);
        assertEquals(24, main.rvTable.getAdapter().getItemCount());
        assertEquals(0, openConnections());
    }

    @Test
    public void freeTablePlacesTheOrderOccupiedOneIsRefused() throws Exception {
        items();
        tables(3);
        order("SO1", "2", 1, 0);
        saveSetting("0");
        MainActivity main = start();
        tap(row(main.rvItem, "A001"), R.id.btnAdd);
        tap(main.rvTable.getRootView(), R.id.btnOrder);
        // Table 2 has a waiting order, so tapping it only toasts and stages nothing.
        tap(row(main.rvTable, "2"), R.id.btnTable);
        assertEquals("This table is occupied", ShadowToast.getTextOfLatestToast());

        // The free table 1 takes the staged A001 line as a new order, and MainActivity is started
        // again.
        tap(row(main.rvTable, "1"), R.id.btnTable);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The new header gets the local CurCode, status Waiting and the one line's 0.60 tax and
        // 10.60 net; the staging table is then empty.
        assertEquals("RM|Waiting|0.60|10.60", rows("select CurCode,Status,round(HCDtTax,2),round(HCNetAmt,2) from stk_sales_order_hd where Doc1No<>'SO1'"));
        assertEquals("A001|1|1", rows("select ItemCode,Qty,AnalysisCode2 from stk_sales_order_dt where Doc1No<>'SO1'"));
        assertEquals("", rows("select Qty from cloud_cus_inv_dt"));
    }

    @Test
    public void modifyListsTablesOnlyOccupiedOnesAct() throws Exception {
        tables(3);
        order("SO1", "2", 2, 0);
        saveSetting("0");
        MainActivity main = start();
        // Modify lists all 3 tables and colours only the occupied table 2 red.
        tap(main.rvTable.getRootView(), R.id.btnModify);
        assertEquals(3, main.rvTable.getAdapter().getItemCount());
        assertEquals(Color.RED, color(row(main.rvTable, "2")));
        // Tapping a free table in modify mode stages nothing.
        tap(row(main.rvTable, "1"), R.id.btnTable);
        assertEquals("", rows("select Qty from cloud_cus_inv_dt"));
        assertEquals(0, openConnections());
    }

    @Test
    public void occupiedTableStagesItsOrder() throws Exception {
        MainActivity main = modifyTable2("0");
        // Modifying table 2 copies SO1's line into this device's staging rows, keeping Doc1No SO1
        // and table code 2, and the menu shows its quantity.
        assertEquals("SO1|A001|2|2", rows("select Doc1No,ItemCode,Qty,AnalysisCode2 from cloud_cus_inv_dt where ComputerName='" + DEVICE + "'"));
        assertEquals("2", text(row(main.rvItem, "A001"), R.id.btnAdd));
        assertEquals(0, openConnections());
    }

    @Test
    public void saveReplacesTheOrder() throws Exception {
        MainActivity main = modifyTable2("0");
        // After SO1's 2 × A001 are staged, one more A001 and one B002 are added before Save.
        tap(row(main.rvItem, "A001"), R.id.btnAdd);
        tap(row(main.rvItem, "B002"), R.id.btnAdd);
        tap(main.rvTable.getRootView(), R.id.btnSave);
        assertEquals("Succesful modify your order", ShadowToast.getTextOfLatestToast());
        // Save keeps Doc1No SO1 and replaces its lines; 1.80 is 6% of A001's 3 × 10.00.
        assertEquals("SO1|0|1.80|34.30|Waiting", rows("select Doc1No,HCGbTax,round(HCDtTax,2),round(HCNetAmt,2),Status from stk_sales_order_hd"));
        assertEquals("A001|3|2;B002|1|2", rows("select ItemCode,Qty,AnalysisCode2 from stk_sales_order_dt order by ItemCode"));
        assertEquals("", rows("select Qty from cloud_cus_inv_dt"));
        assertEquals(0, openConnections());
    }

    @Test
    public void dataSenderStagesOneLine() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new DataSender(host, "127.0.0.1", "fnbnew", "fnbnew", "fnbnew", "D1", "2026-12-18 10:00:00", "A001", "Nasi Lemak",
                "PLATE", "SR", "HQ", "KIT", "P1", "S1", "L1", "CS", "3", 4, 2f, 10f, 0f, 0f, 1.2f, 21.2f, 1f, 6f).execute();
        idle();
        assertEquals("Successfully Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("D1|a|A001|Nasi Lemak|2|1|PLATE|PLATE|10|0|0|6|1.2|SR|21.2|HQ|KIT|P1|S1|L1|2026-12-18 10:00:00|4|0|CS|3|111",
                rows("select Doc1No,N_o,ItemCode,Description,Qty,FactorQty,UOM,UOMSingular,HCUnitCost,DisRate1,HCDiscount,TaxRate1,"
                        + "HCTax,DetailTaxCode,HCLineAmt,BranchCode,DepartmentCode,ProjectCode,SalesPersonCode,LocationCode,WarrantyDate,"
                        + "LineNo,BlankLine,DocType,AnalysisCode2,ComputerName from cloud_cus_inv_dt"));

        // Port 1 on localhost is given so the connection fails; the null result produces the
        // failure toast and no row D2.
        new DataSender(host, "127.0.0.1:1", "fnbnew", "fnbnew", "fnbnew", "D2", "", "A001", "", "", "", "", "", "", "", "", "",
                "", 1, 1f, 1f, 0f, 0f, 0f, 1f, 1f, 0f).execute();
        idle();
        assertEquals("Unsuccessful,Null returned", ShadowToast.getTextOfLatestToast());
        assertEquals(0, openConnections());
    }

    @Test
    public void checkTableCountsLinesOfWaitingOrders() throws Exception {
        order("SO1", "2", 2, 0);
        order("SO2", "2", 1, 0);
        order("SO3", "3", 1, 0);
        // SO3 is set to Done, so table 3 has no waiting order left and both parsers report "0" for
        // it.
        sql("update stk_sales_order_hd set Status='Done' where Doc1No='SO3'");
        saveSetting("0");
        assertEquals("2", new TableParser(context, "[]", null).fnchecktable(context, "2").getAvailTable());
        assertEquals("0", new TableParser(context, "[]", null).fnchecktable(context, "3").getAvailTable());
        assertEquals("2", new TablemParser(context, "[]", null).fnchecktable(context, "2").getAvailTable());
        assertEquals("0", new TablemParser(context, "[]", null).fnchecktable(context, "3").getAvailTable());
        assertEquals(0, openConnections());
    }
}
