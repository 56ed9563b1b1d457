/*
 * Binds menu items into RecyclerView rows showing the code, group, description, currency-prefixed
 * price and a Base64-decoded photo, plus a quantity button and a minus button. The per-item count
 * lives in the item's id and is mirrored in its BtnQty text. Pressing plus or minus reads
 * connection settings from the local settings table and starts a RetrieveItem or RetrieveItem_
 * task for the item code. It then adjusts the count and the button text.
 */
package fensatix.com.fnbnew.m_Order;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import fensatix.com.fnbnew.R;
import fensatix.com.fnbnew.m_DataObject.Spacecraft;
import fensatix.com.fnbnew.m_Local.DBAdapter;

public class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {
    /**
     * The settings fields are overwritten on each settings read. Qty holds the BtnQty text of the
     * most recently bound item and is shared across bindings.
     */
    String IPAddress,UserName,Password,DBName,Qty;
    int clickcount;
    Context c;
    ArrayList<Spacecraft> spacecrafts;

    public OrderAdapter(Context c, ArrayList<Spacecraft> spacecrafts) {
        this.c = c;
        this.spacecrafts = spacecrafts;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_order,parent,false);

        return new OrderHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        final Spacecraft spacecraft = spacecrafts.get(position);
        holder.ItemCodetxt.setText(spacecraft.getItemCode());
        holder.ItemGrouptxt.setText(spacecraft.getItemGroup());
        holder.Descriptiontxt.setText(spacecraft.getDescription());
        // Plain concatenation: no separator is added between the currency code and the price.
        holder.UnitPricetxt.setText(spacecraft.getCurCode()+spacecraft.getUnitPrice());

        // getPhotoFile must hold Base64 text. If the decoded bytes are not an image,
        // decodeByteArray returns null and the image view is cleared.
        byte[] decodedString = Base64.decode(spacecraft.getPhotoFile(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        holder.imageView.setImageBitmap(decodedByte);

        Qty = spacecraft.getBtnQty();
        // BtnQty must be integer text, since parseInt throws NumberFormatException otherwise. For
        // example, "2" gives dqty 2.
        int dqty = Integer.parseInt(Qty);
        // On "0" the button shows "+" and the id is left untouched. Any other count is copied into
        // the id, which both click handlers count from.
        if(Qty.equals("0")){
            holder.btnAdd.setText("+");
        }else{
            holder.btnAdd.setText(Qty);
            spacecraft.setId(dqty);
        }

        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnAddItem(c,spacecraft.getItemCode());
                // Counts up from the id. For example, with "2" bound, a press makes the id 3 and
                // the button shows 3. The task has already been started by then but not awaited.
                spacecraft.setId(spacecraft.getId()+1);
                // BtnQty follows the count, so that a rebind after scrolling shows it too.
                spacecraft.setBtnQty(String.valueOf(spacecraft.getId()));
                holder.btnAdd.setText(String.valueOf(spacecraft.getId()));
            }
        });
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From a count of 1, a press sends the minus task, sets the id to 0 and shows "0".
                // The next press sends nothing and shows "+".
                int qty = spacecraft.getId();
                if(qty!=0){
                    fnMinusItem(c,spacecraft.getItemCode());
                    spacecraft.setId(spacecraft.getId()-1);
                    spacecraft.setBtnQty(String.valueOf(spacecraft.getId()));
                    holder.btnAdd.setText(String.valueOf(spacecraft.getId()));
                }else{
                    holder.btnAdd.setText("+");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return spacecrafts.size();//data size
    }

    /**
     * fnMinusItem and fnAddItem differ only in the task they start. Each reads every settings row,
     * so the last row's values win.
     */
    private void fnMinusItem(Context c,String ItemCode){
        DBAdapter db = new DBAdapter(c);
        db.openDB();

        Cursor cur = db.getAllSeting();
        while (cur.moveToNext()) {
            int RunNo = cur.getInt(0);
            Log.d("RESULT", RunNo + "");
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);
        }
        cur.close();
        db.closeDB();

        // RetrieveItem_ takes the database name before the user name and password, as RetrieveItem
        // does.
        RetrieveItem_ retitem_ = new RetrieveItem_(c,ItemCode,IPAddress,DBName
                ,UserName,Password);
        retitem_.execute();
    }

    private void fnAddItem(Context c,String ItemCode){
        DBAdapter db = new DBAdapter(c);
        db.openDB();

        Cursor cur = db.getAllSeting();
        while (cur.moveToNext()) {
            int RunNo = cur.getInt(0);
            Log.d("RESULT", RunNo + "");
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);
        }
        cur.close();
        db.closeDB();

        RetrieveItem retitem = new RetrieveItem(c,ItemCode,IPAddress,DBName
                ,UserName,Password);
        retitem.execute();

    }


}
