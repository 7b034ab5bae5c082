/*
 * A store that opens a writable database through DatabaseHelper2 when constructed and reports
 * itself full once the database file reaches ten size units.
 */
package com.localytics.androidx;

import java.io.File;

public final class AutoOffMode extends BaseStore
{
    public AutoOffMode(Agent agent, DatabaseConfig config, String name)
    {
        super(agent, config, name);
        final DatabaseHelper2 dbh = new DatabaseHelper2(this.context, agent, config);
        this.database = dbh.getWritableDatabase();
    }

    @Override
    public final boolean isFull()
    {
        final File f = new File(database.getPath());
        // The file length is compared with the same limit that getMaxSize returns.
        return f.length() >= Constants.DATABASE_SIZE_UNIT * 10L;
    }

    @Override
    public final long getMaxSize()
    {
        return Constants.DATABASE_SIZE_UNIT * 10L;
    }
}
