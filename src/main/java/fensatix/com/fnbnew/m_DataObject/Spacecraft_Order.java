/*
 * Holds one order line as a mutable bean: item and document identifiers and several analysis codes
 * as Strings, quantities and money amounts as boxed Floats, and an int N_o. Each field has a plain
 * getter and setter, and no amount is derived from another here, so HCLineAmt is whatever the
 * caller stores rather than Qty times HCUnitCost. Its numbers are Float while Spacecraft and
 * Spacecraf_LineAmt use Double, so moving a value across needs an explicit conversion such as
 * floatValue() or doubleValue().
 */
package fensatix.com.fnbnew.m_DataObject;

public class Spacecraft_Order  {

    /**
     * String fields are null until set; WarrantyDate is kept as text, so this class neither checks
     * its format nor compares dates.
     */
    String QtyBtn,  CurCode, Doc1No, WarrantyDate;
    String ItemCode, Description,UOM ,DetailTaxCode ;
    /**
     * These seven codes are independent; setting one never fills or clears another.
     */
    String BranchCode, DepartmentCode, ProjectCode, SalesPersonCode, LocationCode, DocType, AnalysisCode2;

    /**
     * Primitive int, so an unset N_o reads as 0 rather than null.
     */
    int N_o ;

    /**
     * Boxed Floats read null until set and throw NullPointerException if unboxed in arithmetic
     * while null. Float keeps about seven significant digits, so 12345.678f prints back as
     * 12345.678 but 1234567.89f prints as 1234567.9.
     */
    Float Qty, HCUnitCost, DisRate1, HCDiscount, HCTax, HCLineAmt, FactorQty;


    /**
     * TaxRate1 is a separate Float, and HCTax is never computed from it in this class.
     */
    Float TaxRate1;

    public String getQtyBtn() {
        return QtyBtn;
    }

    public void setQtyBtn(String qtyBtn) {
        QtyBtn = qtyBtn;
    }



    public String getCurCode() {
        return CurCode;
    }

    public void setCurCode(String curCode) {
        CurCode = curCode;
    }

    public String getDoc1No() {
        return Doc1No;
    }

    public void setDoc1No(String doc1no) {
        Doc1No = doc1no;
    }

    public String getWarrantyDate() {
        return WarrantyDate;
    }

    public void setWarrantyDate(String warrantyDate) {
        WarrantyDate = warrantyDate;
    }
    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getDetailTaxCode() {
        return DetailTaxCode;
    }

    public void setDetailTaxCode(String detailTaxCode) {
        DetailTaxCode = detailTaxCode;
    }



    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        DepartmentCode = departmentCode;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getSalesPersonCode() {
        return SalesPersonCode;
    }

    public void setSalesPersonCode(String salesPersonCode) {
        SalesPersonCode = salesPersonCode;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getDocType() {
        return DocType;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public String getAnalysisCode2() {
        return AnalysisCode2;
    }

    public void setAnalysisCode2(String analysisCode2) {
        AnalysisCode2 = analysisCode2;
    }

    public Float getQty() {
        return Qty;
    }

    public void setQty(Float qty) {
        Qty = qty;
    }

    public Float getHCUnitCost() {
        return HCUnitCost;
    }

    public void setHCUnitCost(Float HCUnitCost) {
        this.HCUnitCost = HCUnitCost;
    }

    public Float getDisRate1() {
        return DisRate1;
    }

    public void setDisRate1(Float disRate1) {
        DisRate1 = disRate1;
    }

    public Float getHCDiscount() {
        return HCDiscount;
    }

    public void setHCDiscount(Float HCDiscount) {
        this.HCDiscount = HCDiscount;
    }

    public Float getHCTax() {
        return HCTax;
    }

    public void setHCTax(Float HCTax) {
        this.HCTax = HCTax;
    }

    public Float getHCLineAmt() {
        return HCLineAmt;
    }

    public void setHCLineAmt(Float HCLineAmt) {
        this.HCLineAmt = HCLineAmt;
    }

    public Float getFactorQty() {
        return FactorQty;
    }

    public void setFactorQty(Float factorQty) {
        FactorQty = factorQty;
    }


    public Float getTaxRate1() {
        return TaxRate1;
    }

    public void setTaxRate1(Float taxRate1) {
        TaxRate1 = taxRate1;
    }

    public int getN_o() {
        return N_o;
    }

    public void setN_o(int n_o) {
        N_o = n_o;
    }


}
