/*
 * Finds a database file whose name is built from the SHA-256 hex of the app key. The file path
 * and, when the file already exists, the opened database go in static fields that all instances
 * share. cleanupOldDatabase then counts calls on the shared openCount and releases that database
 * and file once the count reaches three.
 */
package com.localytics.androidx;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import app.lyric.util2.LyricUtils;

public abstract class DatabaseHelper3 extends SQLiteOpenHelper
{
    public static File databaseFile;
    public static SQLiteDatabase database;
    public static int openCount;
    
    public final Agent environment;
    public final LiveLogger logger;

    public DatabaseHelper3(String version, int phonehome, Agent context, LiveLogger logger)
    {
        super(((LocalyticsManager) context).context, version, null, phonehome);
        this.environment = context;
        this.logger = logger;
        // Locking on the class object makes the null check and the assignment one step, so
        // concurrent constructors set the static file and database only once per process.
        synchronized (DatabaseHelper3.class)
        {
            if (databaseFile == null)
            {
                String filename = String.format("com.localytics.android.%s.sqlite",
                        LyricUtils.sha256Hex(
                                AppSettings.getInstance().getAppKey()));
                databaseFile = new File(((LocalyticsManager) context).context.getDatabasePath(filename).getPath());
                
                // an old database is opened so its data can be carried over
                if (databaseFile.exists())
                {
                    // The counter is reset only here, so cleanupOldDatabase counts from the moment
                    // an existing file is opened.
                    openCount = 0;
                    SQLiteOpenHelper helper = new LegacyDatabaseHelper(filename, context, this.logger);
                    try
                    {
                        database = helper.getWritableDatabase();
                        
                    } catch (SQLiteException e)
                    {
                        this.logger.logEntry(LogLevel2.WARN, "Error opening old database; old data will not be retained.", null);
                    }
                }
                
            }
        }
    }
    
    // the old database is closed and deleted on the third call
    public static void cleanupOldDatabase()
    {
        // Pre-increment makes the counts 1, 2, 3, so the third call after the reset closes and
        // deletes. Later calls leave the count above 3 and do nothing.
        if (++openCount == 3)
        {
            database.close();
            databaseFile.delete();
        }
    }
}
