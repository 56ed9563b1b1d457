/*
 * Opens the db_fnb SQLite database at the version in Constants; Android calls onCreate on first
 * open to build both tables, and onUpgrade when the stored version is lower.
 */
package fensatix.com.fnbnew.m_Local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {


    public DBHelper(Context context){

        super(context,Constants.DB_NAME,null,Constants.DB_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {

        try{

            db.execSQL(Constants.CREATE_TB);
            db.execSQL(Constants.CREATE_TB2);

        }catch(Exception ex){

            ex.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate rebuilds them, so an upgrade keeps no saved
        // settings.
        db.execSQL("DROP TABLE IF EXISTS "+Constants.TB_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+Constants.TB_NAME2);
        onCreate(db);


    }

}
