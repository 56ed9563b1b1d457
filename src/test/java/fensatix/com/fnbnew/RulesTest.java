/*
 * Checks the business rules against a live server through the helpers of ServerTest. Tests seed
 * server tables with sql, save the app's local settings, start MainActivity and tap its buttons,
 * then read the outcome back with rows or from the shown views. The rules covered are unit price
 * by default UOM, the tax arithmetic of both fncalculate variants, red marking of occupied tables,
 * the global tax on save, a save that fails, and how staged lines become one new order.
 */
package fensatix.com.fnbnew;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_Local.DBHelper;
import fensatix.com.fnbnew.m_Order.CalculateLineAmt;
import fensatix.com.fnbnew.m_Order.RetrieveItem;
import fensatix.com.fnbnew.m_Order.RetrieveItem_;

/** The rules that the jobs rest on: pricing, tax, occupied tables and the order totals. */
public class RulesTest extends ServerTest {

    /**
     * Rounds tax and line amount to two decimals as doubles, so 6 prints as "6.0" rather than
     * "6.00", which is the form the expected strings use.
     */
    static String amounts(CalculateLineAmt line) {
        return Math.round(line.getvHCTax() * 100) / 100.0 + "|" + Math.round(line.getvHCLineAmt() * 100) / 100.0;
    }

    @Test
    public void priceFollowsTheDefaultUomOnPlusAndMinus() throws Exception {
        // DefaultUOM '2' selects the second unit, BOX at factor 12 and price 1200, over the base
        // UnitPrice of 1.
        sql("insert into stk_master (ItemCode,Description,UnitPrice,DefaultUOM,UOM,UOM2,UOMFactor2,UOMPrice2) values ('C003','Tea',1,'2','CUP','BOX',12,1200)");
        saveSetting("0");
        View c = row(start().rvItem, "C003");
        tap(c, R.id.btnAdd);
        // The first tap creates one line in BOX with FactorQty 12 and unit cost 1200, not the base
        // price.
        assertEquals("1|BOX|12|1200|1200", rows("select Qty,UOM,FactorQty,HCUnitCost,HCLineAmt from cloud_cus_inv_dt"));
        tap(c, R.id.btnAdd);
        // A second tap only raises Qty on the same line: 2 × 1200 = 2400.
        assertEquals("2|1200|2400", rows("select Qty,HCUnitCost,HCLineAmt from cloud_cus_inv_dt"));
        tap(c, R.id.btnMinus);
        assertEquals("1|1200|1200", rows("select Qty,HCUnitCost,HCLineAmt from cloud_cus_inv_dt"));
    }

    @Test
    public void taxIsIncludedForTypes0And2AddedFor1And3NoneWithoutCode() throws Exception {
        // Every code has the same 6% rate, so only TaxType changes the result.
        sql("insert into stk_tax values ('I0',6,'0'),('I2',6,'2'),('E1',6,'1'),('E3',6,'3')");
        for (boolean minus : new boolean[] {false, true}) {
            String[] results = new String[6];
            // The empty and null codes check that no tax is charged without a code.
            String[] codes = {"I0", "I2", "E1", "E3", "", null};
            for (int i = 0; i < codes.length; i++) {
                // On the second pass the same inputs go through RetrieveItem_, which must give the
                // same results.
                results[i] = amounts(minus
                        ? RetrieveItem_.fncalculate(URL, "fnbnew", "fnbnew", 2.0, 53.0, 0.0, 0.0, codes[i])
                        : RetrieveItem.fncalculate(URL, "fnbnew", "fnbnew", 2.0, 53.0, 0.0, 0.0, codes[i]));
            }
            // 2 × 53 = 106. Types 0 and 2 take the tax out of 106: 106 × 6 / 106 = 6.0, and the
            // line stays 106.0. Types 1 and 3 add it: 106 × 0.06 = 6.36, and the line becomes
            // 112.36.
            assertEquals("6.0|106.0 6.0|106.0 6.36|112.36 6.36|112.36 0.0|106.0 0.0|106.0", String.join(" ", results));
        }
    }

    @Test
    public void tableIsOccupiedWhileOrderedExceedsInvoicedInTheLastThreeDays() throws Exception {
        // Table 3's order is five days old, so it falls outside the three-day window.
        tables(4);
        order("SO1", "1", 3, 0);
        order("SO2", "2", 3, 0);
        order("SO3", "3", 2, 5);
        // Table 1 is invoiced for all 3 ordered and table 2 for only 1 of 3, so table 2 alone
        // should show as occupied.
        sql("insert into stk_cus_inv_hd values ('IV1','CS',CURDATE()),('IV2','CS',CURDATE())",
                "insert into stk_cus_inv_dt select 'IV1',RunNo,AnalysisCode2,3 from stk_sales_order_dt where Doc1No='SO1'",
                "insert into stk_cus_inv_dt select 'IV2',RunNo,AnalysisCode2,1 from stk_sales_order_dt where Doc1No='SO2'");
        saveSetting("0");
        // as on a server that takes only full GROUP BY queries
        DBAdapter db = new DBAdapter(context).openDB();
        // The database name carries a session variable that turns on ONLY_FULL_GROUP_BY for the
        // app's connection.
        db.add("127.0.0.1", "fnbnew", "fnbnew", "fnbnew?sessionVariables=sql_mode=ONLY_FULL_GROUP_BY", "3306");
        db.closeDB();
        MainActivity main = start();
        // The Order list and the Modify list must mark tables the same way.
        for (int list : new int[] {R.id.btnOrder, R.id.btnModify}) {
            tap(main.rvTable.getRootView(), list);
            String red = "";
            for (String table : new String[] {"1", "2", "3", "4"}) {
                // A table is collected when its row's colour is non-zero, so "2" means only table
                // 2 is marked.
                red += JobsTest.color(row(main.rvTable, table)) != 0 ? table : "";
            }
            assertEquals("2", red);
            // a holder that showed occupied table 2 is recycled for free table 1
            RecyclerView.Adapter adapter = main.rvTable.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(main.rvTable, 0);
            // Binding occupied position 1 and then free position 0 checks that binding clears the
            // colour rather than leaving it from the earlier bind.
            adapter.bindViewHolder(holder, 1);
            adapter.bindViewHolder(holder, 0);
            assertEquals(0, JobsTest.color(holder.itemView));
        }
    }

    @Test
    public void saveAddsTheGlobalTaxWhenTheFlagIs1() throws Exception {
        // Global tax GT is 10% with type 1 and is named in sys_general_setup3.
        sql("insert into stk_tax values ('GT',10,'1')", "insert into sys_general_setup3 values ('GT')");
        MainActivity main = modifyTable2("1");
        tap(main.rvTable.getRootView(), R.id.btnSave);
        // The order holds two A001 at 10 plus detail tax 1.20, which makes 21.20. With the flag
        // the detail tax is cleared and 10% of 21.20 = 2.12 is added, giving 23.32.
        assertEquals("GT|10|0|2.12|23.32", rows("select GlobalTaxCode,GbTaxRate1,HCDtTax,round(HCGbTax,2),round(HCNetAmt,2) from stk_sales_order_hd"));
    }

    @Test
    public void saveWithTheFlag1ButNoGlobalTaxCodeKeepsTheDetailTax() throws Exception {
        MainActivity main = modifyTable2("1");
        tap(main.rvTable.getRootView(), R.id.btnSave);
        // With no global tax code the save leaves 1.20 of detail tax and a net of 21.20.
        assertEquals("|0|1.20|21.20", rows("select GlobalTaxCode,HCGbTax,round(HCDtTax,2),round(HCNetAmt,2) from stk_sales_order_hd"));
    }

    @Test
    public void saveThatCannotWriteTheOrderKeepsTheOldOne() throws Exception {
        MainActivity main = modifyTable2("0");
        // no general setup copied yet: the header has no currency code
        new DBHelper(context).getWritableDatabase().delete("tb_sysgeneralsetup", null, null);
        tap(main.rvTable.getRootView(), R.id.btnSave);
        // The toast text is compared exactly as the app spells it.
        assertEquals("Unsuccessfull, No data retrieve", ShadowToast.getTextOfLatestToast());
        // Header and detail must be unchanged after the failed save: still SO1, Waiting, two A001
        // on table 2.
        assertEquals("SO1|Waiting", rows("select Doc1No,Status from stk_sales_order_hd"));
        assertEquals("SO1|A001|2|2", rows("select Doc1No,ItemCode,Qty,AnalysisCode2 from stk_sales_order_dt"));
    }

    @Test
    public void modifiedOrderWithANewItemKeepsItsNumber() throws Exception {
        MainActivity main = modifyTable2("0");
        tap(row(main.rvItem, "B002"), R.id.btnAdd);
        tap(main.rvTable.getRootView(), R.id.btnSave);
        // Adding B002 at 2.50 with no tax gives 21.20 + 2.50 = 23.70, and the order keeps number
        // SO1.
        assertEquals("SO1|23.70", rows("select Doc1No,round(HCNetAmt,2) from stk_sales_order_hd"));
        assertEquals("SO1|A001;SO1|B002", rows("select Doc1No,ItemCode from stk_sales_order_dt order by ItemCode"));
    }

    @Test
    public void newOrderTotalsLinesStagedInDifferentSeconds() throws Exception {
        tables(3);
        // Two lines from this device are staged five seconds apart, so each carries a different
        // Doc1No timestamp.
        sql("insert into cloud_cus_inv_dt (Doc1No,N_o,ItemCode,Qty,HCTax,HCLineAmt,ComputerName) values "
                + "('2026-12-18 10:00:00','a','A001',1,0.6,10.6,'" + DEVICE + "'),('2026-12-18 10:00:05','a','B002',1,0,2.5,'" + DEVICE + "')");
        saveSetting("0");
        MainActivity main = start();
        tap(main.rvTable.getRootView(), R.id.btnOrder);
        tap(row(main.rvTable, "1"), R.id.btnTable);
        // The header takes the earlier timestamp as its number. Its tax is only A001's 0.60, and
        // its net is 10.6 + 2.5 = 13.10.
        assertEquals("2026-12-18 10:00:00|0.60|13.10", rows("select Doc1No,round(HCDtTax,2),round(HCNetAmt,2) from stk_sales_order_hd"));
        // Both lines move under that one number and onto table 1.
        assertEquals("2026-12-18 10:00:00|1;2026-12-18 10:00:00|1", rows("select Doc1No,AnalysisCode2 from stk_sales_order_dt"));
    }
}
