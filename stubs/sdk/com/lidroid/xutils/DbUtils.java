// Stand-in for xUtils 2's DbUtils (library not served): stores entity classes in SQLite, one column per
// simple field; a field named id or _id is the primary key (auto-increment when numeric).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public void createTableIfNotExist(Class<?> entityType) {
        table(entityType);
    }

    public void saveAll(List<?> entities) throws Exception {
        if (entities == null || entities.isEmpty()) return;
        String table = table(entities.get(0).getClass());
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                ContentValues values = new ContentValues();
                for (Field f : columns(entity.getClass())) {
                    Object v = f.get(entity);
                    if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                    String s = v == null ? null : String.valueOf(v);
                    // 数值主键为 0 时由数据库自增
                    if (isId(f) && f.getType() != String.class && "0".equals(s)) s = null;
                    // A non-zero numeric id is inserted as given, while xUtils leaves an
                    // auto-increment id out of every insert.
                    values.put(f.getName(), s);
                }
                db.insertOrThrow(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws Exception {
        Class<?> type = selector.getEntityType();
        String where = selector.getWhere();
        // table() creates a missing table, so the query gives an empty list; xUtils returns null
        // without creating it.
        Cursor c = db.rawQuery("SELECT * FROM \"" + table(type) + "\"" + (where == null ? "" : " WHERE " + where),
                selector.getArgs());
        List<T> result = new ArrayList<T>();
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Object v;
                    if (t == String.class) v = c.getString(i);
                    else if (t == int.class || t == Integer.class) v = c.getInt(i);
                    else if (t == long.class || t == Long.class) v = c.getLong(i);
                    else if (t == short.class || t == Short.class) v = c.getShort(i);
                    else if (t == boolean.class || t == Boolean.class) v = c.getInt(i) != 0;
                    else if (t == float.class || t == Float.class) v = c.getFloat(i);
                    else v = c.getDouble(i);
                    f.set(entity, v);
                }
                result.add((T) entity);
            }
        } finally {
            c.close();
        }
        return result;
    }

    public void deleteAll(Class<?> entityType) {
        // A missing table is created first, while xUtils returns without doing anything.
        db.delete(table(entityType), null, null);
    }

    /** 表不存在时先建表，返回表名 */
    private String table(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        String name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
        for (Field f : columns(type)) {
            String sqlType = sqlType(f.getType());
            sql.append('"').append(f.getName()).append("\" ").append(sqlType);
            if (isId(f)) sql.append(sqlType.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        db.execSQL(sql.toString());
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Transient.class)
                        || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isId(Field f) {
        // Only the name marks the key here; xUtils also takes a field carrying its @Id annotation.
        return f.getName().equals("id") || f.getName().equals("_id");
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class) return "INTEGER";
        // Other types, such as Date, char or byte[], get no column here, while xUtils stores them
        // through column converters.
        return null;
    }
}
