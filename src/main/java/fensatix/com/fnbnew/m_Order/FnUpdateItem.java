package fensatix.com.fnbnew.m_Order;

/**
 * The amounts of one staged line after it was repriced, as FnAddItem holds them.
 */
public class FnUpdateItem extends FnAddItem {

    public FnUpdateItem(Double HCLineAmt, Double HCTax, Double HCDiscount, Double qty, String itemCode, String description) {
        super(HCLineAmt, HCTax, HCDiscount, qty, itemCode, description);
    }
}
