/*
 * Keeps one cached JSON string per enterprise id in the ent_json table of ENT_DB.db. Callers
 * normally use updateByEntId, which looks up the id with getMessageFromTable and then updates the
 * matching rows or inserts a new one. Each method fetches the writable database again from the
 * shared SqliteDataBase helper before use.
 */
package com.valmezo.nncc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valmezo.nncc.models.EntCacheInfo;
import com.valmezo.nncc.utils.LogUtils;

public class DatabaseOperation {

    private Context context;
    private SqliteDataBase sqlite;

    private SQLiteDatabase db = null;

    /**
     * Passes schema version 2, not DbUtils.DB_VERSION, so upgrades follow the helper's version 2
     * path.
     */
    public DatabaseOperation(Context context) {

        this.context = context;
        sqlite = new SqliteDataBase(context, 2);
        db = sqlite.getWritableDatabase();
    }

    /**
     * 插入值到数据库
     *
     */
    public void insertIntoTable(EntCacheInfo entCacheInfo) {
        db = sqlite.getWritableDatabase();
        LogUtils.i("TAG", "插入到数据库");
        ContentValues cv = new ContentValues();

        cv.put(DbUtils.EntCache.ENT_ID, entCacheInfo.getEntId());
        cv.put(DbUtils.EntCache.ENT_JSON, entCacheInfo.getEntJson());
        cv.put(DbUtils.EntCache.ENT_UPDATE_TIME, entCacheInfo.getUpdateTime());
        // db.insert returns -1 on failure instead of throwing, so a failed write shows only in
        // this log line.
        long row = db.insert(DbUtils.EntCache.ENT_TABLE_NAE, null, cv);
        LogUtils.i("TAG", "插入到数据库的数据   " + row + "   " + entCacheInfo.getEntJson());
    }


    /**
     * 查询数据库
     */
    public String getMessageFromTable(String entId) {

        db = sqlite.getWritableDatabase();
        LogUtils.i("TAG", "从数据库获取数据");
        Cursor cursor = null;

        String json_data = "";

        String[] entFields = new String[]{DbUtils.EntCache.ID, DbUtils.EntCache.ENT_ID,
                DbUtils.EntCache.ENT_JSON, DbUtils.EntCache.ENT_UPDATE_TIME};

        cursor = db.query(DbUtils.EntCache.ENT_TABLE_NAE, entFields, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {

            do {
                if (cursor != null && entId.equals(cursor.getString(cursor.getColumnIndex(DbUtils.EntCache.ENT_ID)))) {
                    json_data = cursor.getString(cursor.getColumnIndex((DbUtils.EntCache.ENT_JSON)));
                }


            } while (cursor.moveToNext());
        }
        LogUtils.i("TAG", "数据库的数据    " + json_data + "   " + cursor.getCount());
        if (cursor != null) {
            cursor.close();
        }

        return json_data;
    }


    /**
     * 根据entid进行修改
     *
     */
    public void updateByEntId(EntCacheInfo entCacheInfo) {

        db = sqlite.getWritableDatabase();
        String json_data = getMessageFromTable(entCacheInfo.getEntId());
        if (!TextUtils.isEmpty(json_data)) {
            LogUtils.i("TAG", "数据库有");
            ContentValues values = new ContentValues();

            values.put(DbUtils.EntCache.ENT_ID, entCacheInfo.getEntId());
            values.put(DbUtils.EntCache.ENT_JSON, entCacheInfo.getEntJson());
            values.put(DbUtils.EntCache.ENT_UPDATE_TIME, entCacheInfo.getUpdateTime());
            // Updates every row with this ent_id, so duplicates made by earlier inserts all
            // receive the new JSON.
            db.update(DbUtils.EntCache.ENT_TABLE_NAE, values, DbUtils.EntCache.ENT_ID + " = ?", new String[]{entCacheInfo.getEntId()});
        } else {

            LogUtils.i("TAG", "数据库没有");
            insertIntoTable(entCacheInfo);
        }

    }
}
