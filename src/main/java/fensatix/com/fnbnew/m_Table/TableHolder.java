package fensatix.com.fnbnew.m_Table;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import fensatix.com.fnbnew.R;

/**
 * The button of one table.
 */
public class TableHolder extends RecyclerView.ViewHolder {

    public Button btnTable;

    public TableHolder(View itemView) {
        super(itemView);
        btnTable = (Button) itemView.findViewById(R.id.btnTable);
    }
}
