/*
 * Shows each table as a button in a RecyclerView and opens an order for a free table when it is
 * tapped. onBindViewHolder colours the button from the table's availability flag and fixes whether
 * a tap is allowed. A tap on a free table reads the server settings from the local database into
 * shared fields, starts FnSaveOrder with the table code, and opens MainActivity. A tap on an
 * occupied table only shows a toast.
 */
package fensatix.com.fnbnew.m_Table;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import fensatix.com.fnbnew.MainActivity;
import fensatix.com.fnbnew.R;
import fensatix.com.fnbnew.m_DataObject.Spacecraft_Table;
import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_Order.RetrieveItem;
import fensatix.com.fnbnew.m_Order.RetrieveItem_;

public class TableAdapter extends RecyclerView.Adapter<TableHolder> {
    Context c;
    ArrayList<Spacecraft_Table> spacecrafts;
    /**
     * Server connection settings, overwritten from the local settings table each time an order is
     * submitted.
     */
    String IPAddress,UserName,Password,DBName,AvailTable;
    int clickcount;
    public TableAdapter(Context c, ArrayList<Spacecraft_Table> spacecrafts) {
        this.c = c;
        this.spacecrafts = spacecrafts;
    }

    @Override
    public TableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.model_table,parent,false);
        return new TableHolder(v);
    }

    @Override
    public void onBindViewHolder(final TableHolder holder, int position) {
        final Spacecraft_Table spacecraft = spacecrafts.get(position);
        // Declared final so the click listener keeps the availability that applied when this
        // position was bound.
        final Boolean fnclick;
       // Any value other than "0", not just "1", counts as occupied. A free table gets its own
       // background back, as a recycled holder may have been red.
       if(spacecraft.getAvailTable().equals("0")){
           fnclick=true;
           holder.btnTable.setBackground(holder.background);
       } else{
           fnclick=false;
           holder.btnTable.setBackgroundColor(Color.RED);
       }

        holder.btnTable.setText(spacecraft.getAnalysisCode());

        //Order Event
        holder.btnTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fnclick) {
                        // The save task is started but not waited on, so MainActivity opens while
                        // the order is still being saved in the background.
                        fnSubmitOrder(c,spacecraft.getAnalysisCode());
                    Intent intent = new Intent(c, MainActivity.class);
                    c.startActivity(intent);
                } else{
                    Toast.makeText(c,"This table is occupied",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed in by TableParser.
        return spacecrafts.size();
    }
    /**
     * Reads every settings row, and each row overwrites the fields, so the last row wins. With no
     * rows, the fields keep their values from an earlier call, or null on the first call. It then
     * starts FnSaveOrder with those settings and the tapped table's code.
     */
    private void fnSubmitOrder(Context c,String AnalysisCode)
    {DBAdapter db=new DBAdapter(c);
        db.openDB();
        Cursor cur=db.getAllSeting();
        while (cur.moveToNext())
        {
            int RunNo=cur.getInt(0);
            Log.d("RESULT",""+RunNo);
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);

        }
        cur.close();
        db.closeDB();

        FnSaveOrder fnsaveorder=new FnSaveOrder(c,IPAddress,DBName,UserName,Password,AnalysisCode);
        fnsaveorder.execute();

    }
    private void fnMinusItem(Context c,String ItemCode)
    {DBAdapter db=new DBAdapter(c);
        db.openDB();
        Cursor cur=db.getAllSeting();
        while (cur.moveToNext())
        {
            int RunNo=cur.getInt(0);
            Log.d("RESULT",""+RunNo);
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);

        }

        RetrieveItem_ retitem_=new RetrieveItem_(c,ItemCode,IPAddress,DBName,UserName,Password);
        retitem_.execute();


    }
    private void fnAddItem(Context c,String ItemCode)
    {DBAdapter db=new DBAdapter(c);
        db.openDB();
        Cursor cur=db.getAllSeting();
        while (cur.moveToNext())
        {
            int RunNo=cur.getInt(0);
            Log.d("RESULT",""+RunNo);
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);

        }

       RetrieveItem retitem=new RetrieveItem(c,ItemCode,IPAddress,DBName,UserName,Password);
        retitem.execute();
    }
}
