/*
 * Callback with a single no-argument click method, so implementers receive no item identity.
 */
package fensatix.com.fnbnew.m_ListGroup;

public interface ItemClickListener {

    void onItemClick();
}
