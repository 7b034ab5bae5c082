// Stand-in for the analytics SDK's opener of its old database (not served by any registry).
package com.localytics.androidx;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file an older SDK version left, so DatabaseHelper3 can carry its rows over
 * before deleting it. The file is taken as it is: its tables are never created or migrated here,
 * whatever version it carries.
 */
public final class LegacyDatabaseHelper extends SQLiteOpenHelper {
    public final LiveLogger logger;

    public LegacyDatabaseHelper(final String filename, final Agent agent, final LiveLogger logger) {
        super(((LocalyticsManager) agent).context, filename, null, 1);
        this.logger = logger;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        logger.logEntry(LogLevel2.DEBUG, "Old database " + db.getPath() + " opened with no tables to carry over", null);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        logger.logEntry(LogLevel2.DEBUG, "Old database kept at version " + oldVersion + " while its rows are carried over", null);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        logger.logEntry(LogLevel2.DEBUG, "Old database kept at version " + oldVersion + " while its rows are carried over", null);
    }
}
