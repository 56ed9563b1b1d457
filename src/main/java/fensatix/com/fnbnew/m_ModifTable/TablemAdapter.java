/*
 * Shows one button per table row in a RecyclerView, labelled with the row's analysis code and
 * coloured by its availability text. A click on a red button turns it white, reads connection
 * settings from the local settings table, and starts a FnInsertCloud task with the row's Doc1No.
 * It then asks the hosting MainActivity to refresh its order. The adapter reads the list it was
 * given on each bind, so changes to that list show only after a rebind.
 */
package fensatix.com.fnbnew.m_ModifTable;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import fensatix.com.fnbnew.MainActivity;
import fensatix.com.fnbnew.R;
import fensatix.com.fnbnew.m_DataObject.Spacecraft_Table;
import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_Order.RetrieveItem;

public class TablemAdapter extends RecyclerView.Adapter<TablemHolder> {
    /**
     * The connection settings are overwritten by each settings read and then handed to the task
     * that is started.
     */
    String IPAddress,UserName,Password,DBName,AvailTable;
    int clickcount;
    Context c;
    ArrayList<Spacecraft_Table> spacecrafts;

    /**
     * c must be a MainActivity whenever any button is clickable, because the click handler casts
     * it to call refreshOrder.
     */
    public TablemAdapter(Context c, ArrayList<Spacecraft_Table> spacecrafts) {
        this.c = c;
        this.spacecrafts = spacecrafts;
    }

    @Override
    public TablemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_table,parent,false);

        return new TablemHolder(v);
    }

    @Override
    public void onBindViewHolder(TablemHolder holder, final int position) {
        final Spacecraft_Table spacecraft = spacecrafts.get(position);

        final Boolean fnclick;
        // Only the text "0" leaves the button plain and inert, with its own background back, as a
        // recycled holder may have been red. Any other value paints it red and enables the click
        // action.
        if(spacecraft.getAvailTable().equals("0")){
            fnclick = false;
            holder.btnTable.setBackground(holder.background);
        }else{
            fnclick = true;
            holder.btnTable.setBackgroundColor(Color.RED);
        }
        holder.btnTable.setText(spacecraft.getAnalysisCode());

        holder.btnTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fnclick is fixed when the row is bound, so a click acts on the availability seen
                // at bind time, not the current data.
                if(fnclick){
                    holder.btnTable.setBackgroundColor(Color.WHITE);
                    // execute returns at once, so refreshOrder runs without waiting for the insert
                    // task to finish.
                    fnmodifytable(c,spacecraft.getDoc1No());
                    ((MainActivity)c).refreshOrder();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return spacecrafts.size();//data size
    }

    /**
     * Loops over every settings row, so when there are several rows the last one's values win.
     * When there are none, the fields keep whatever an earlier call left, which is null on the
     * first call.
     */
    private void fnmodifytable(Context c,String Doc1No){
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

        // FnInsertCloud takes the database name before the user name and password, which differs
        // from the order the cursor columns are read in.
        FnInsertCloud fninsert = new FnInsertCloud(c,IPAddress,DBName,UserName
                ,Password,Doc1No);
        fninsert.execute();

    }

    /**
     * Reads the settings the same way fnmodifytable does, but starts a RetrieveItem task for the
     * item code. RetrieveItem also takes the database name before the user name and password.
     */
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

        RetrieveItem retitem = new RetrieveItem(c,ItemCode,IPAddress,DBName
                ,UserName,Password);
        retitem.execute();

    }




}
