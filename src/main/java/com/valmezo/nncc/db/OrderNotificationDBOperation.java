/*
 * Stores order ids in the order_notification table, one row per id. insertIntoTable adds ids.
 * selectFromTable returns them all in query order. The delete methods remove one id or the whole
 * table. The constructor opens the writable database. The delete methods use that handle, while
 * insert and select fetch it again.
 */
package com.valmezo.nncc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmezo.nncc.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderNotificationDBOperation {

    private Context context;
    private SqliteDataBase sqlite;

    private SQLiteDatabase db = null;

    public OrderNotificationDBOperation(Context context) {

        this.context = context;
        sqlite = new SqliteDataBase(context, 2);
        db = sqlite.getWritableDatabase();
    }

    /**
     * 插入值到数据库
     */
    public boolean insertIntoTable(List<String> orderids) {
        // Stays true for a null or empty list, where nothing is inserted.
        boolean isSuccess = true;
        db = sqlite.getWritableDatabase();
        LogUtils.i("TAG", "插入orderids");
        // One ContentValues is reused, and each pass overwrites order_id before inserting, so
        // every id becomes its own row. Duplicates are kept.
        ContentValues values = new ContentValues();

        if (orderids != null && orderids.size() > 0) {

            for (int i = 0; i < orderids.size(); i++) {
                values.put("order_id", orderids.get(i));

                try {
                    // A constraint failure usually returns -1 here rather than throwing, so only
                    // an exception turns isSuccess false. The loop goes on with the remaining ids
                    // either way.
                    long row = db.insert(DbUtils.OrderNotification.ON_TABLE_NAME, null, values);// 返回新添记录的行号，与主键id无关
                    LogUtils.i("TAG", "插入到数据库的数据   " + row);
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
            }


        }
        return isSuccess;
    }


    /**
     * 从表中进行删除
     */
    public boolean deleteFromTable(String orderid) {
        boolean isSuccess = true;
        String table = DbUtils.OrderNotification.ON_TABLE_NAME;
        String whereClause = DbUtils.OrderNotification.ORDER_ID + "=?";
        String[] whereArgs = {orderid};
        try {
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Empties the table but keeps its schema. Returns false only if execSQL throws.
     */
    public boolean deleteAllDataFromTable() {
        boolean isSuccess = true;
        String delete = "delete from " + DbUtils.OrderNotification.ON_TABLE_NAME;
        try {
            db.execSQL(delete);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 查询数据库
     */
    public List<String> selectFromTable() {
        List<String> orderids = new ArrayList<>();
        db = sqlite.getWritableDatabase();
        LogUtils.i("TAG", "从数据库获取数据");
        Cursor cursor = null;


        String[] orderFields = new String[]{DbUtils.OrderNotification.ORDER_ID};

        cursor = db.query(DbUtils.OrderNotification.ON_TABLE_NAME, orderFields, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {

            do {
                if (cursor != null) {
                    String orderid = cursor.getString(cursor.getColumnIndex(DbUtils.OrderNotification.ORDER_ID));
                    orderids.add(orderid);
                }


            } while (cursor.moveToNext());
        }
        LogUtils.i("TAG", "数据库的数据    orderids.size =   " + cursor.getCount());
        if (cursor != null) {
            cursor.close();
        }
        return orderids;
    }
}
