/*
 * Mutable holder for three boxed Double values (line amount, tax and rate), each with a plain
 * getter and setter; an unset field reads as null, and unboxing it in arithmetic throws
 * NullPointerException.
 */
package fensatix.com.fnbnew.m_DataObject;

public class Spacecraf_LineAmt {

    Double HCLineAmt,HCTax, R_ate;

    public Double getHCTax(){

        return HCTax;
    }

    public void setHCTax(Double hcTax){

        HCTax = hcTax;
    }

    public Double getR_ate(){
        return R_ate;
    }
    public void setR_ate(Double rate){

        R_ate = rate;
    }

    public Double getHCLineAmt(){

        return HCLineAmt;
    }

    public void setHCLineAmt(Double hclineamt){

        HCLineAmt = hclineamt;
    }

}
