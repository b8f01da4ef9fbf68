/*
 * Wraps SQLiteOpenHelper so the caller supplies the create statement, which runs once when the
 * database file is first created.
 */
package com.tellevan.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
    private String createSql;
    private String TAG = "DBOpenHelper:";

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,  String createSql) {
        super(context, name, factory, version);
        this.createSql = createSql;
        Log.i(TAG,"DBOpenHelper()方法");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createSql);
        Log.i(TAG,"onCreate()方法");
    }

    /**
     * Does nothing, so raising the version passed to the constructor leaves the existing table as
     * it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
