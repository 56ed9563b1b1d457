package fensatix.com.fnbnew.m_UI;

import android.view.View;

import fensatix.com.fnbnew.m_Order.OrderHolder;

/**
 * The views of one item card, as OrderHolder binds them.
 */
public class MyHolder extends OrderHolder {

    public MyHolder(View itemView) {
        super(itemView);
    }
}
