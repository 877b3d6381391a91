/*
 * Stores, lists and clears cached content records in one SQLite table, whose schema DbOpenHelper
 * builds from the column names declared here. Each of save, findAll and deleteAll takes the
 * database from the shared DbOpenHelper, does one operation and closes it again, so no connection
 * stays open between calls. Rows map one to one onto Content objects and are keyed by the resource
 * id.
 */
package com.zr.BannerShow.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zr.BannerShow.model.Content;

import java.util.ArrayList;

public class ContentDao {

    /**
     * content资源表
     */
    public static final String TABLE_NAME = "content_res";


    /**
     * These names are both the column names in DbOpenHelper's CREATE TABLE statement and the keys
     * read back in findAll, so renaming one changes the schema and needs a database version bump.
     */
    public static final String COLUMN_NAME_ID = "resId";
    public static final String COLUMN_NAME_NAME = "resName";
    public static final String COLUMN_NAME_RES_DOWN_URL = "resDownUrl";
    public static final String COLUMN_NAME_LOCAL_RES_PATH = "localResPath";

    public static final String COLUMN_NAME_UPDATE_TIME = "updateTime";
    public static final String COLUMN_NAME_RES_TYPE = "resType";
    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_SHOW_TEXT = "showText";

    public static final String COLUMN_PLAY_ORDER = "playOrder";


    public static final String COLUMN_MD5 = "md5";
    public static final String COLUMN_FILE_SIZE = "fileSize";

    /**
     * 数据库操作源
     */
    private DbOpenHelper dbHelper;

    /**
     * Shared instance handed out by getInstance; the public constructor can still create separate
     * objects, which all reach the same helper.
     */
    private static ContentDao instance;


    public ContentDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 获取DAO
     */
    public static synchronized ContentDao getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new ContentDao(context);
        }
        return instance;

    }


    public void save(Content newContent) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            Log.d("CONTENT_SHOW", "save new content");
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_ID, newContent.getId());
            values.put(COLUMN_NAME_NAME, newContent.getName());
            values.put(COLUMN_NAME_RES_DOWN_URL, newContent.getResDownUrl());
            values.put(COLUMN_NAME_LOCAL_RES_PATH, newContent.getLocalResPath());

            values.put(COLUMN_NAME_UPDATE_TIME, newContent.getUpdateTime());
            values.put(COLUMN_NAME_RES_TYPE, newContent.getResType());
            values.put(COLUMN_NAME_DURATION, newContent.getDuration());
            values.put(COLUMN_NAME_SHOW_TEXT, newContent.getShowText());
            values.put(COLUMN_MD5, newContent.getMd5());
            values.put(COLUMN_FILE_SIZE, newContent.getFileSize());
            values.put(COLUMN_PLAY_ORDER, newContent.getPlayOrder());


            // resId is the primary key, so inserting a record whose id is already stored fails;
            // SQLiteDatabase.insert reports that by returning -1 rather than throwing, and the
            // existing row stays as it was.
            db.insert(TABLE_NAME, null, values);
        }
        db.close();
    }


    /**
     * 查询所有资源
     */
    public ArrayList<Content> findAll() {
        Log.d("CONTENT_SHOW", "findAll content");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Content> conts = new ArrayList<Content>();
        if (db.isOpen()) {
            // There is no ORDER BY, so rows come back in SQLite's own order and are not sorted by
            // playOrder here.
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so their order in the schema does not matter.
                String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NAME));
                String resDownUrl = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RES_DOWN_URL));
                String localResPath = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_LOCAL_RES_PATH));

                Long updateTime = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_UPDATE_TIME));
                Integer resType = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_RES_TYPE));
                Integer duration = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_DURATION));
                String showText = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_SHOW_TEXT));

                String md5 = cursor.getString(cursor.getColumnIndex(COLUMN_MD5));
                Long fileSize = cursor.getLong(cursor.getColumnIndex(COLUMN_FILE_SIZE));

                int playOrder = cursor.getInt(cursor.getColumnIndex(COLUMN_PLAY_ORDER));


                // The eight-argument constructor fills the main fields; md5, file size and play
                // order have no constructor slot, so they are set afterwards.
                Content cont = new Content(id, name, resDownUrl, localResPath, updateTime, resType,
                        duration, showText);
                cont.setMd5(md5);
                cont.setFileSize(fileSize);
                cont.setPlayOrder(playOrder);
                Log.d("CONTENT_SHOW", "query content:" + cont);
                conts.add(cont);
            }

            cursor.close();
        }
        db.close();
        // An empty table, or a database that did not open, gives an empty list, never null.
        return conts;
    }

    public void deleteAll() {
        Log.d("CONTENT_SHOW", "deleteAll content");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // A null where clause deletes every row in the table.
            db.delete(TABLE_NAME, null, null);
        }
        db.close();
    }


}
