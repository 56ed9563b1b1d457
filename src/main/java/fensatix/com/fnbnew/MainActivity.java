package fensatix.com.fnbnew;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fensatix.com.fnbnew.m_Local.DBAdapter;
import fensatix.com.fnbnew.m_ModifTable.Downloader_Tablem;
import fensatix.com.fnbnew.m_ModifTable.FnSaveChanges;
import fensatix.com.fnbnew.m_Order.Downloader_Item;
import fensatix.com.fnbnew.m_Table.Downloader_Table;

/**
 * The order screen: the item menu below, and above it a page of tables, either for a new order or
 * to modify one.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    RecyclerView rvItem, rvTable;
    String IPAddress, UserName, Password, DBName;

    /** First row of the table page shown; a page holds 24 tables. */
    int offsetBtn = 0;
    /** True while the tables to modify are shown, false while the tables for a new order are. */
    boolean modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rvItem = findViewById(R.id.rvItem);
        rvItem.setLayoutManager(new LinearLayoutManager(this));
        rvTable = findViewById(R.id.rvTable);
        rvTable.setLayoutManager(new GridLayoutManager(this, 4));

        int[] buttons = {R.id.btnSetting, R.id.btnOrder, R.id.btnModify, R.id.btnSave, R.id.btnPrev, R.id.btnNext};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOrder();
    }

    /**
     * Reloads the item menu with this device's staged quantities. With no settings saved yet there
     * is no server to ask, so the settings screen opens instead.
     */
    public void refreshOrder() {
        getSetting();
        if (IPAddress == null) {
            startActivity(new Intent(this, SettingActivity.class));
        } else {
            new Downloader_Item(this, IPAddress, DBName, UserName, Password, rvItem).execute();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSetting) {
            startActivity(new Intent(this, SettingActivity.class));
            return;
        }
        getSetting();
        if (id == R.id.btnSave) {
            new FnSaveChanges(this, IPAddress, DBName, UserName, Password).execute();
            refreshOrder();
            return;
        }
        if (id == R.id.btnOrder || id == R.id.btnModify) {
            modify = id == R.id.btnModify;
            offsetBtn = 0;
        } else if (id == R.id.btnPrev) {
            offsetBtn = Math.max(0, offsetBtn - 24);
        } else {
            offsetBtn = offsetBtn + 24;
        }
        if (modify) {
            new Downloader_Tablem(this, offsetBtn, IPAddress, DBName, UserName, Password, rvTable).execute();
        } else {
            new Downloader_Table(this, offsetBtn, IPAddress, DBName, UserName, Password, rvTable).execute();
        }
    }

    /** The last settings row wins. */
    private void getSetting() {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        Cursor cur = db.getAllSeting();
        while (cur.moveToNext()) {
            IPAddress = cur.getString(1);
            UserName = cur.getString(2);
            Password = cur.getString(3);
            DBName = cur.getString(4);
        }
        cur.close();
        db.closeDB();
    }
}
