/*
 * Looks up each view of one item row once, when the holder is created. Binding code can then set
 * text, the photo and the plus/minus listeners through these public fields without calling
 * findViewById again.
 */
package fensatix.com.fnbnew.m_Order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fensatix.com.fnbnew.R;

/**
 * The views of one item card.
 */
public class OrderHolder extends RecyclerView.ViewHolder {

    public TextView ItemCodetxt, ItemGrouptxt, Descriptiontxt, UnitPricetxt;
    /**
     * btnAdd also shows the staged count: the tests read "+" when there is none, otherwise the
     * number.
     */
    public Button btnAdd, btnMinus;
    /**
     * Holds the item photo; the tests expect no bitmap for an item without one.
     */
    public ImageView imageView;

    public OrderHolder(View itemView) {
        super(itemView);
        ItemCodetxt = itemView.findViewById(R.id.ItemCodetxt);
        ItemGrouptxt = itemView.findViewById(R.id.ItemGrouptxt);
        Descriptiontxt = itemView.findViewById(R.id.Descriptiontxt);
        UnitPricetxt = itemView.findViewById(R.id.UnitPricetxt);
        btnAdd = itemView.findViewById(R.id.btnAdd);
        btnMinus = itemView.findViewById(R.id.btnMinus);
        imageView = itemView.findViewById(R.id.imageView);
    }
}
