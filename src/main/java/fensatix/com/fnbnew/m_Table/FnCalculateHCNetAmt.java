/*
 * Carries five order totals and a tax code from one calculation to its caller through getters.
 * GlobalTaxCode has no getter, so only code in this package can read it.
 */
package fensatix.com.fnbnew.m_Table;

/**
 * The header totals of an order. Only the constructor assigns them.
 */
public class FnCalculateHCNetAmt {

    /**
     * Boxed Doubles, so any of them can be null, and unboxing a null getter result throws
     * NullPointerException.
     */
    Double HCNetAmt, HCDtTax, HCGbTax, HCGbDiscount, GbTaxRate1;
    String GlobalTaxCode;

    public FnCalculateHCNetAmt(Double HCNetAmt, Double HCDtTax, Double HCGbTax, Double HCGbDiscount, Double gbTaxRate1, String globalTaxCode) {
        this.HCNetAmt = HCNetAmt;
        this.HCDtTax = HCDtTax;
        this.HCGbTax = HCGbTax;
        this.HCGbDiscount = HCGbDiscount;
        GbTaxRate1 = gbTaxRate1;
        GlobalTaxCode = globalTaxCode;
    }

    public Double getHCNetAmt() {
        return HCNetAmt;
    }

    public Double getHCDtTax() {
        return HCDtTax;
    }

    public Double getHCGbTax() {
        return HCGbTax;
    }

    public Double getHCGbDiscount() {
        return HCGbDiscount;
    }

    public Double getGbTaxRate1() {
        return GbTaxRate1;
    }
}
