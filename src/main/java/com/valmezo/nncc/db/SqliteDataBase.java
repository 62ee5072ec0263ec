/*
 * Opens ENT_DB.db with the version the caller passes. On first open it creates the
 * enterprise-cache table and the order-id table. On an upgrade it drops and rebuilds only the
 * order-id table, so stored order ids are lost and cached enterprise rows are kept.
 */
package com.valmezo.nncc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmezo.nncc.utils.LogUtils;

public class SqliteDataBase extends SQLiteOpenHelper{
	public static final String TAG = "TAG";

	public SqliteDataBase(Context context, int version) {
		this(context, DbUtils.DB_NAME, null, version);
	}

	public SqliteDataBase(Context context, String name,
						  SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);


	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		LogUtils.i(TAG, "onCreate ");
		db.execSQL(DbUtils.CREATE_TABLE.CREATE_ENT_TABLE);

		db.execSQL(DbUtils.CREATE_TABLE.CREATE_ORDER_ID);


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Without IF EXISTS this statement needs the table to exist already, which onCreate
		// ensures.
		db.execSQL("drop table " + DbUtils.OrderNotification.ON_TABLE_NAME);
		db.execSQL(DbUtils.CREATE_TABLE.CREATE_ORDER_ID);
		LogUtils.i(TAG, "onUpgrade ");


	}


}
