package com.localytics.androidx;

import java.io.File;

/**
 * Data store that has a maximum on how much data can be persisted: its database file may grow to at most ten size units.
 */
public final class SizeLimitedStore extends BaseStore {

    /**
     * constructor
     *
     * @param agent       agent that owns the stored data
     * @param config      db configuration
     * @param persistence name passed on to the base store
     */
    public SizeLimitedStore(Agent agent, DatabaseConfig config, String persistence) {
        super(agent, config, persistence);
        final DatabaseHelper helper = new DatabaseHelper(name, 4, agent, config, 0);
        database = helper.getWritableDatabase();
    }

    @Override
    public final boolean hasSpace() {
        // File length is in bytes. The 10L makes the product long, and a missing file has length
        // 0, so it reports space.
        return new File(database.getPath()).length() < AnimationSettings.sizeUnit * 10L;
    }

    @Override
    public final long getMaxSize() {
        return AnimationSettings.sizeUnit * 10L;
    }
}
