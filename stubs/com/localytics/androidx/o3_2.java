// Stand-in for the analytics SDK's internal o3_2 (a silo's row store); an in-memory SQLite database.
package com.localytics.androidx;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * The rows of one silo, in an SQLite database that lives in memory: a table is made on the first
 * insert, with an _id row number and one text column per value.
 */
public final class o3_2 {
    public final Agent agent;
    public final LiveLogger logger;
    public final String name;
    public final SQLiteDatabase database;

    public o3_2(Agent agent, LiveLogger logger, String name) {
        this.agent = agent;
        this.logger = logger;
        this.name = name;
        this.database = SQLiteDatabase.create(null);
    }

    /** A table not made yet gives an empty cursor. */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        try {
            return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            return new MatrixCursor(columns == null ? new String[]{"_id"} : columns);
        }
    }

    public long insert(ContentValues values, String table) {
        StringBuilder schema = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String key : values.keySet()) {
            schema.append(", ").append(key).append(" TEXT");
        }
        database.execSQL(schema.append(')').toString());
        return database.insert(table, null, values);
    }

    /** Deletes the matching rows; a table not made yet has none. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return database.delete(table, whereClause, whereArgs);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    /** Gives the space of deleted rows back. */
    public void vacuum() {
        database.execSQL("VACUUM");
    }
}
