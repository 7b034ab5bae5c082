// Stand-in for the analytics SDK's database wrapper (not served by any registry).
package com.localytics.androidx;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Runs queries and deletes on the SDK's SQLite database. */
public class s_2 {
    public final SQLiteDatabase database;

    public s_2(SQLiteDatabase database) {
        this.database = database;
    }

    public Cursor h(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public int i(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }
}
