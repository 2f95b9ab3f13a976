/*
 * Keeps page-stay records in one SQLite table through a lazily created singleton. getInstance
 * returns the single object, getContext must run once before anything else to create the
 * SQLiteOpenHelper, then insert appends a row and chaXun reads back all rows of one page code. The
 * helper opens the database file on the first read or write and creates the table at that point.
 */
package com.caldanor.vista.ah.module.main.my.font;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldanor.vista.ah.bean.UlDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面停留时长记录 in a local SQLite database: each record is the seconds spent on a page (counted
 * with RxTimer) and the code of the page (e.g. "jxzx_sz" for one news tab, "rx_dhhj" for a
 * hotline call). getContext(context) binds the database to the app and returns this.
 */
public class DataBaseCURD {

    /**
     * Database and table names and columns are shared by onCreate, insert and the query, so a
     * rename must change all three places together.
     */
    private static final String DB_NAME = "ul_data.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "ul_data";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TIME = "time";
    private static final String COLUMN_CODE = "code";

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile DataBaseCURD instance;

    /**
     * Null until getContext runs; insert and chaXun dereference it, so calling either first throws
     * NullPointerException.
     */
    private DbHelper helper;

    private DataBaseCURD() {
    }

    public static DataBaseCURD getInstance() {
        if (instance == null) {
            synchronized (DataBaseCURD.class) {
                if (instance == null) {
                    instance = new DataBaseCURD();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database of the app context belongs to (once) and returns this.
     */
    public synchronized DataBaseCURD getContext(Context context) {
        if (helper == null) {
            // The application context outlives any screen that passed its own; later calls with
            // other contexts keep the first helper.
            helper = new DbHelper(context.getApplicationContext());
        }
        return this;
    }

    /**
     * Adds a record: time (seconds, as text) spent on the page code.
     */
    public void insert(String time, String code) {
        // id is filled by AUTOINCREMENT, so only time and code are put.
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, time);
        values.put(COLUMN_CODE, code);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 查询: the records of page code, oldest first.
     */
    public List<UlDataBean> chaXun(String code) {
        List<UlDataBean> list = new ArrayList<>();
        // The projection order fixes the indexes 0, 1, 2 read below, and id ASC gives insertion
        // order because AUTOINCREMENT ids only grow.
        Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{COLUMN_ID, COLUMN_TIME, COLUMN_CODE},
                COLUMN_CODE + " = ?", new String[]{code}, null, null, COLUMN_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new UlDataBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when building a UlDataBean throws.
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " TEXT, " + COLUMN_CODE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
