package fensatix.com.fnbnew.m_Order;

/**
 * The amounts of one staged line after it was priced. Only the constructor assigns them.
 */
public class FnAddItem {

    Double HCLineAmt, HCTax, HCDiscount, Qty;
    String ItemCode, Description;

    public FnAddItem(Double HCLineAmt, Double HCTax, Double HCDiscount, Double qty, String itemCode, String description) {
        this.HCLineAmt = HCLineAmt;
        this.HCTax = HCTax;
        this.HCDiscount = HCDiscount;
        Qty = qty;
        ItemCode = itemCode;
        Description = description;
    }

    public Double getHCLineAmt() {
        return HCLineAmt;
    }

    public Double getHCTax() {
        return HCTax;
    }

    public Double getHCDiscount() {
        return HCDiscount;
    }

    public String getDescription() {
        return Description;
    }
}
