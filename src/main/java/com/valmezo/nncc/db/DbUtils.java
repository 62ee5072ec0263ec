/*
 * Names the SQLite file, tables and columns, and holds the CREATE statements that SqliteDataBase
 * runs. The helper and operation classes build their SQL and ContentValues from these constants.
 */
package com.valmezo.nncc.db;

public class DbUtils {
    /**
     * 数据库名字
     */
    public static final String DB_NAME = "ENT_DB.db";
    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 1;

    /**
     * 保存ENT缓存 的表
     */
    public class EntCache {
        public static final String ID = "id";// 自增长ID
        /**
         * The table name is the same string as the ENT_JSON column, so "ent_json" means both.
         */
        public static final String ENT_TABLE_NAE = "ent_json";// 保存ENT缓存的表

        public static final String ENT_ID = "ent_id";
        public static final String ENT_JSON = "ent_json";// 字段：json数据
        public static final String ENT_UPDATE_TIME = "ent_update_time";// JSON数据的更新时间
    }

    /**
     * 保存推送ID 的表
     */
    public class OrderNotification {
        public static final String ON_TABLE_NAME = "order_notification";// 保存推送ID的表
        public static final String ID = "id";// 自增长
        public static final String ORDER_ID = "order_id";// 字段：数据
    }

    public class CREATE_TABLE {

        // 创建数据库表
        public static final String CREATE_ENT_TABLE = "create table " + EntCache.ENT_TABLE_NAE + " ( " + EntCache.ID + " integer primary key autoincrement , "
                + " " + EntCache.ENT_ID + " String, " + EntCache.ENT_JSON + " String , " + EntCache.ENT_UPDATE_TIME + " String )";

        /**
         * 创建数据库表
         */
        public static final String CREATE_ORDER_ID = "create table " + OrderNotification.ON_TABLE_NAME + " ( " + OrderNotification.ID + " integer primary key autoincrement , "
                + " " + OrderNotification.ORDER_ID + " String )";
    }
}
