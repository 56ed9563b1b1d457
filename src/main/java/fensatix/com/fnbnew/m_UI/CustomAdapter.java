/*
 * Binds each Spacecraft to a model_item row that shows its code, group, description,
 * currency-prefixed price and Base64-encoded photo, plus a pair of quantity buttons. The add
 * button calls fnAddItem and the minus button calls fnMinusItem. Each of these reads connection
 * settings from the local DBAdapter into shared fields, then executes a RetrieveItem or
 * RetrieveItem_ task for that item code. The count for each row is kept in the Spacecraft itself,
 * in its id and its BtnQty string, so it survives view recycling.
 */
package fensatix.com.fnbnew.m_UI;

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
import fensatix.com.fnbnew.m_Order.RetrieveItem;
import fensatix.com.fnbnew.m_Order.RetrieveItem_;

public class CustomAdapter extends RecyclerView.Adapter<MyHolder> {

    Context c;
    ArrayList<Spacecraft> spacecrafts;
    /**
     * Connection settings are overwritten on every add or minus click. If the settings table is
     * empty, they keep their earlier values, which are null before the first read.
     */
    String IPAddress;
    String DBName;
    String UserName;
    String Password;
    /**
     * Scratch copy of the row's BtnQty, reset on every bind.
     */
    String Qty;


    int clickcount = 0;

    public CustomAdapter(Context c, ArrayList<Spacecraft> spacecrafts) {
        this.c = c;
        this.spacecrafts = spacecrafts;
    }



    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.model_item,parent,false);
        return new MyHolder(v);    }



    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {

        final Spacecraft spacecraft=spacecrafts.get(position);
        holder.ItemCodetxt.setText(spacecraft.getItemCode());
        holder.ItemGrouptxt.setText(spacecraft.getItemGroup());
        holder.Descriptiontxt.setText(spacecraft.getDescription());
        holder.UnitPricetxt.setText(spacecraft.getCurCode()+spacecraft.getUnitPrice());
        Qty = spacecraft.getBtnQty();
        // BtnQty must be a decimal integer string, or parseInt throws NumberFormatException during
        // binding.
        int dqty = Integer.parseInt(Qty);


        // A nonzero quantity is copied into id so the click handlers count on from it. For
        // example, BtnQty "3" shows 3, and the next add click makes it 4.
        if(Qty.equals("0"))
        {
            holder.btnAdd.setText("+");

        }else
        {

            holder.btnAdd.setText(Qty);
            spacecraft.setId(dqty);
        }



        // decodeByteArray returns null for bytes that are not an image, which leaves the image
        // view empty.
        byte[] decodedString = Base64.decode(spacecraft.getPhotoFile(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
                0, decodedString.length);

        holder.imageView.setImageBitmap(decodedByte);

        // The listeners are replaced on each bind and capture this position's Spacecraft and
        // holder.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // The server task is started before the local count goes up.
                    fnAddItem(c, spacecraft.getItemCode());
                    spacecraft.setId(spacecraft.getId() + 1);
                    // BtnQty follows the count, so that a rebind after scrolling shows it too.
                    spacecraft.setBtnQty(String.valueOf(spacecraft.getId()));
                    holder.btnAdd.setText(String.valueOf(spacecraft.getId()));

            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = spacecraft.getId();
                // At zero no server call is made, and the count stays at zero.
                if(qty==0)
                {
                    holder.btnAdd.setText("+");
                }else{

                    fnMinusItem(c,spacecraft.getItemCode());
                    spacecraft.setId(spacecraft.getId() - 1);
                    spacecraft.setBtnQty(String.valueOf(spacecraft.getId()));
                    holder.btnAdd.setText(String.valueOf(spacecraft.getId()));
                }


            }
        });
    }



    @Override
    public int getItemCount() {
        return spacecrafts.size();
    }

    private void fnMinusItem(Context c, String ItemCode) {
        DBAdapter db = new DBAdapter(c);
        db.openDB();

        Cursor cur = db.getAllSeting();
        // Each settings row overwrites the fields, so the last row's values are the ones used.
        while (cur.moveToNext()) {
            int RunNo = cur.getInt(0);

            Log.d("RESULT","" + RunNo);
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);


        } //end while
        cur.close();
        db.closeDB();

        RetrieveItem_ retitem_ = new RetrieveItem_(c, ItemCode,IPAddress,DBName,UserName,Password);
        retitem_.execute();
    }

    private void fnAddItem(Context c, String ItemCode) {

        DBAdapter db = new DBAdapter(c);
        db.openDB();

        Cursor cur = db.getAllSeting();
        while (cur.moveToNext()) {
            int RunNo = cur.getInt(0);

            Log.d("RESULT","" + RunNo);
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);
        }
        cur.close();
        db.closeDB();
        RetrieveItem retitem = new RetrieveItem(c, ItemCode,IPAddress,DBName,UserName,Password);
        retitem.execute();
    }

}
