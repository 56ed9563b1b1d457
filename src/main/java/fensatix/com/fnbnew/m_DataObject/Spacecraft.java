/*
 * Carries one item's data as a mutable bean: identifiers and text as Strings, per-unit prices and
 * factors as boxed Doubles, and a numeric id. Every field is reached only through its own getter
 * and setter, with no validation, derived values or cross-field checks. Up to four numbered unit
 * slots sit side by side (UOM1 to UOM4, UOMPrice1 to UOMPrice4, UOMFactor1 to UOMFactor4) beside a
 * separate UOM and DefaultUOM, and nothing here keeps same-numbered slots in step.
 */
package fensatix.com.fnbnew.m_DataObject;

public class Spacecraft {

    /**
     * All String fields start as null until set; BtnQty holds a quantity as text, so any
     * arithmetic on it needs a parse first, and parsing fails on null or non-numeric text.
     */
    String BtnQty,CurCode,DefaultUOM, ItemCode, ItemGroup,  Description, PhotoFile ;

    /**
     * The three tax codes are stored independently, so setting one leaves the other two unchanged.
     */
    String  RetailTaxCode, PurchaseTaxCode, SalesTaxCode;

    /**
     * UnitPrice is text while UOMPrice1 to UOMPrice4 are Doubles, so comparing or combining them
     * needs a parse first, for example "12.50" becomes 12.5.
     */
    String UnitPrice, UOM, UOM1, UOM2  , UOM3, UOM4;

    /**
     * Primitive int, so an unset id reads as 0 rather than null, and that cannot be told apart
     * from a real id of 0.
     */
    int id;
    /**
     * Boxed Double prices read as null until set; unboxing a null one into a double, as in
     * arithmetic, throws NullPointerException.
     */
    Double UOMPrice1, UOMPrice2, UOMPrice3, UOMPrice4;
    /**
     * Factors follow the same null-until-set rule, and the class never multiplies or otherwise
     * combines a factor with its price or with FactorQty.
     */
    Double UOMFactor1, UOMFactor2, UOMFactor3, UOMFactor4;

    /**
     * FactorQty is stored on its own and is not computed from the UOMFactor slots.
     */
    Double FactorQty;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public String getBtnQty() {
        return BtnQty;
    }

    public void setBtnQty(String btnQty) {
        BtnQty = btnQty;
    }



    public String getCurCode() {
        return CurCode;
    }

    public void setCurCode(String curCode) {
        CurCode = curCode;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemGroup() {
        return ItemGroup;
    }

    public void setItemGroup(String itemGroup) {
        ItemGroup = itemGroup;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getDefaultUOM() {
        return DefaultUOM;
    }

    public void setDefaultUOM(String defaultUOM) {
        DefaultUOM = defaultUOM;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }

    public String getUOM1() {
        return UOM1;
    }

    public void setUOM1(String UOM1) {
        this.UOM1 = UOM1;
    }

    public String getUOM2() {
        return UOM2;
    }

    public void setUOM2(String UOM2) {
        this.UOM2 = UOM2;
    }

    public String getUOM3() {
        return UOM3;
    }

    public void setUOM3(String UOM3) {
        this.UOM3 = UOM3;
    }

    public String getUOM4() {
        return UOM4;
    }

    public void setUOM4(String UOM4) {
        this.UOM4 = UOM4;
    }

    public String getRetailTaxCode() {
        return RetailTaxCode;
    }

    public void setRetailTaxCode(String retailTaxCode) {
        RetailTaxCode = retailTaxCode;
    }

    public String getPurchaseTaxCode() {
        return PurchaseTaxCode;
    }

    public void setPurchaseTaxCode(String purchaseTaxCode) {
        PurchaseTaxCode = purchaseTaxCode;
    }

    public String getSalesTaxCode() {
        return SalesTaxCode;
    }

    public void setSalesTaxCode(String salesTaxCode) {
        SalesTaxCode = salesTaxCode;
    }

    public Double getUOMPrice1() {
        return UOMPrice1;
    }

    public void setUOMPrice1(Double UOMPrice1) {
        this.UOMPrice1 = UOMPrice1;
    }

    public Double getUOMPrice2() {
        return UOMPrice2;
    }

    public void setUOMPrice2(Double UOMPrice2) {
        this.UOMPrice2 = UOMPrice2;
    }

    public Double getUOMPrice3() {
        return UOMPrice3;
    }

    public void setUOMPrice3(Double UOMPrice3) {
        this.UOMPrice3 = UOMPrice3;
    }

    public Double getUOMPrice4() {
        return UOMPrice4;
    }

    public void setUOMPrice4(Double UOMPrice4) {
        this.UOMPrice4 = UOMPrice4;
    }

    public Double getUOMFactor1() {
        return UOMFactor1;
    }

    public void setUOMFactor1(Double UOMFactor1) {
        this.UOMFactor1 = UOMFactor1;
    }

    public Double getUOMFactor2() {
        return UOMFactor2;
    }

    public void setUOMFactor2(Double UOMFactor2) {
        this.UOMFactor2 = UOMFactor2;
    }

    public Double getUOMFactor3() {
        return UOMFactor3;
    }

    public void setUOMFactor3(Double UOMFactor3) {
        this.UOMFactor3 = UOMFactor3;
    }

    public Double getUOMFactor4() {
        return UOMFactor4;
    }

    public void setUOMFactor4(Double UOMFactor4) {
        this.UOMFactor4 = UOMFactor4;
    }

    public Double getFactorQty() {
        return FactorQty;
    }

    public void setFactorQty(Double factorQty) {
        FactorQty = factorQty;
    }
}
