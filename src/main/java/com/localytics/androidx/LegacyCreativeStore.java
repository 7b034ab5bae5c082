/*
 * Opens a writable database at the path BaseStore provides and reports one databaseSizeUnit as its
 * maximum size, with space available only while the database file is smaller than that.
 */
package com.localytics.androidx;

import java.io.File;

/**
 * Creative store backed by a database whose size is limited.
 */
public final class LegacyCreativeStore extends BaseStore {
	public LegacyCreativeStore(final Agent token, final DatabaseConfig Logger2, final String identifier) {
		super(token, Logger2, identifier);
		final DatabaseHelper dbHelper = new DatabaseHelper(path, 2, token, Logger2, 4);
		database = dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean hasSpace() {
		final File file = new File(database.getPath());
		// A missing file has length zero, so it counts as having space; the 1L widens the unit to
		// long before comparing.
		return (file.length() < (AnimationSettings.databaseSizeUnit * 1L));
	}

	@Override
	public final long getMaxSize() {
		return AnimationSettings.databaseSizeUnit * 1L;
	}
}
