/*
 * Opens the one SQLite database file that holds the content table and creates that table from
 * ContentDao's column names. ContentDao gets it through getInstance, and closeDB closes the
 * database and drops the shared instance so that the next getInstance builds a fresh helper.
 */
package com.zr.BannerShow.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop and rebuild the table, which deletes every stored
     * row.
     */
    private static final int DATABASE_VERSION = 130;

    /**
     * SQLite does not treat the LONG type name specially; it gives the column numeric affinity, so
     * whole numbers are still stored as integers.
     */
    private static final String CONTENT_TABLE_CREATE = "CREATE TABLE " +
            ContentDao.TABLE_NAME + " (" +
            ContentDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, " +
            ContentDao.COLUMN_NAME_NAME + " TEXT, " +
            ContentDao.COLUMN_NAME_RES_DOWN_URL + " TEXT, " +
            ContentDao.COLUMN_NAME_LOCAL_RES_PATH + " TEXT, " +
            ContentDao.COLUMN_MD5 + " TEXT, " +

            ContentDao.COLUMN_NAME_UPDATE_TIME + " INTEGER, " +
            ContentDao.COLUMN_NAME_RES_TYPE + " INTEGER, " +
            ContentDao.COLUMN_NAME_DURATION + " INTEGER, " +
            ContentDao.COLUMN_PLAY_ORDER + " INTEGER, " +
            ContentDao.COLUMN_FILE_SIZE + " LONG, " +
            ContentDao.COLUMN_NAME_SHOW_TEXT + " TEXT);";

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(context), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the static helper does not hold on to the
            // short-lived context the caller passed.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * database file name
     */
    private static String getUserDatabaseName(Context context) {
        // The context argument is ignored; every instance opens the same file.
        return "content_show.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CONTENT_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("CONTENT_SHOW", "oldVersion:" + oldVersion + ",newVersion:" + newVersion);
        if (newVersion > oldVersion) {
            Log.d("CONTENT_SHOW", "########## updating tables ##########");
            // No data is migrated: the old table and its rows are discarded and an empty table is
            // recreated.
            db.execSQL("drop table if exists " + ContentDao.TABLE_NAME);
            db.execSQL(CONTENT_TABLE_CREATE);
        }
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // getWritableDatabase may open the database only to close it at once; any failure
                // is printed, and the instance is cleared either way.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }
}
