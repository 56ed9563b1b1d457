package fensatix.com.fnbnew.m_Order;

/**
 * Discount rate, discount, tax rate, tax and line amount of one line. Only the constructor assigns
 * them.
 */
public class CalculateLineAmt {

    Double vDisRate1, vHCDiscount, vR_ate, vHCTax, vHCLineAmt;

    public CalculateLineAmt(Double vDisRate1, Double vHCDiscount, Double vR_ate, Double vHCTax, Double vHCLineAmt) {
        this.vDisRate1 = vDisRate1;
        this.vHCDiscount = vHCDiscount;
        this.vR_ate = vR_ate;
        this.vHCTax = vHCTax;
        this.vHCLineAmt = vHCLineAmt;
    }

    public Double getvDisRate1() {
        return vDisRate1;
    }

    public Double getvR_ate() {
        return vR_ate;
    }

    public Double getvHCTax() {
        return vHCTax;
    }

    public Double getvHCLineAmt() {
        return vHCLineAmt;
    }
}
