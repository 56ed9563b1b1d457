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
    public Button btnAdd, btnMinus;
    public ImageView imageView;

    public OrderHolder(View itemView) {
        super(itemView);
        ItemCodetxt = (TextView) itemView.findViewById(R.id.ItemCodetxt);
        ItemGrouptxt = (TextView) itemView.findViewById(R.id.ItemGrouptxt);
        Descriptiontxt = (TextView) itemView.findViewById(R.id.Descriptiontxt);
        UnitPricetxt = (TextView) itemView.findViewById(R.id.UnitPricetxt);
        btnAdd = (Button) itemView.findViewById(R.id.btnAdd);
        btnMinus = (Button) itemView.findViewById(R.id.btnMinus);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
    }
}
