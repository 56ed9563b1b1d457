package fensatix.com.fnbnew.m_UI;

/**
 * Callback with no arguments for reacting to a clicked item.
 */
public interface ItemClickListener {

    void onItemClick();
}
