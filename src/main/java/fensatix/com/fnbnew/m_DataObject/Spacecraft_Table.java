/*
 * Mutable bean for one table entry: its table string, a document number, an analysis code and an
 * int id that defaults to 0, with Strings null until set; unlike FnCheckTable, AvailTable can be
 * changed after construction.
 */
package fensatix.com.fnbnew.m_DataObject;

public class Spacecraft_Table {

    String AvailTable, Doc1No,AnalysisCode ;
    int id;

    public String getAnalysisCode() {
        return AnalysisCode;
    }

    public void setAnalysisCode(String analysisCode) {
        AnalysisCode = analysisCode;
    }

    public String getAvailTable() {
        return AvailTable;
    }

    public void setAvailTable(String availTable) {
        AvailTable = availTable;
    }

    public String getDoc1No() {
        return Doc1No;
    }

    public void setDoc1No(String doc1no) {
        Doc1No = doc1no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
