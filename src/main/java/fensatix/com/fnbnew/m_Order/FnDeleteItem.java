package fensatix.com.fnbnew.m_Order;

/**
 * The item and staged line (RunNo2) that were deleted. Only the constructor assigns them.
 */
public class FnDeleteItem {

    String ItemCode;
    int RunNo;

    public FnDeleteItem(String itemCode, int runNo) {
        ItemCode = itemCode;
        RunNo = runNo;
    }

    public int getRunNo() {
        return RunNo;
    }
}
