/*
 * Wraps one table string passed to the constructor and returned by its getter.
 */
package fensatix.com.fnbnew.m_DataObject;

public class FnCheckTable {

    String AvailTable;

    public FnCheckTable(String availTable){

        AvailTable = availTable;
    }

    public String getAvailTable() {
        return AvailTable;
    }
}
