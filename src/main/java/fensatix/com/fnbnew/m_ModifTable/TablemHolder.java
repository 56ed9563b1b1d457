package fensatix.com.fnbnew.m_ModifTable;

import android.view.View;

import fensatix.com.fnbnew.m_Table.TableHolder;

/**
 * The button of one table, as TableHolder binds it.
 */
public class TablemHolder extends TableHolder {

    public TablemHolder(View itemView) {
        super(itemView);
    }
}
