package fensatix.com.fnbnew.m_Order;

/**
 * Pairs an item code with its quantity, both kept as strings.
 */
public class RetrieveQty {
    String ItemCode;
    String Qty;

    public RetrieveQty(String itemCode, String qty) {
        ItemCode = itemCode;
        Qty = qty;
    }
}
