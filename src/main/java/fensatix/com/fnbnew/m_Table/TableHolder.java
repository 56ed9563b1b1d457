package fensatix.com.fnbnew.m_Table;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import fensatix.com.fnbnew.R;

/**
 * The button of one table, with its own background for a free table.
 */
public class TableHolder extends RecyclerView.ViewHolder {

    public Button btnTable;
    public Drawable background;

    public TableHolder(View itemView) {
        super(itemView);
        btnTable = itemView.findViewById(R.id.btnTable);
        background = btnTable.getBackground();
    }
}
