/*
 * Creative store in the no-backup location whose constructor records in the manager's integrated
 * flag whether its path lies in the no-backup files directory, then, when migrateCreatives is set,
 * copies creatives from the old directory and deletes it. Only after that does it open its
 * writable database. hasSpace always reports room, and the reported maximum size is ten database
 * size units.
 */
package com.localytics.androidx;

import utils.ManifestUtils;

import java.io.File;

/**
 * Creative store in the no-backup location. Moves creatives from the old
 * directory to the new one when created.
 */
public final class NoBackupCreativeStore extends BaseStore {

	public NoBackupCreativeStore(final Agent token, final Logger2 logger, final String identifier) {
		super(token, logger, identifier);
		((LocalyticsManager) token).integrated = path.startsWith(((LocalyticsManager) token).context.getNoBackupFilesDir()
				.getAbsolutePath());

		// move previously downloaded creatives to the new location
		logger.logEntry(LogLevel2.VERBOSE, "Use new creatives location (no backup directory).", null);
		final File existingCreativeRootDir = new File(ManifestUtils.getOldCreativesPath(token));
		final File newCreativeRootDir = new File(ManifestUtils.getNewCreativesPath(token));
		try {
			if (migrateCreatives) {
				FileUtils.copyDirectory(existingCreativeRootDir, newCreativeRootDir, logger);
				logger.logEntry(LogLevel2.VERBOSE, "Moved creatives from " + existingCreativeRootDir
						+ " to newCreativeRootDir", null);
			}
		} catch (final Exception e) {
			// A failed copy with an existing source removes the partly filled new directory; a
			// missing source is logged only as verbose.
			if (existingCreativeRootDir.isDirectory()) {
				FileUtils.deleteDirectory(newCreativeRootDir, logger);
				logger.logEntry(LogLevel2.ERROR, "Failed to copy creative file", e);
			} else {
				logger.logEntry(LogLevel2.VERBOSE, "Old creative directory doesn't exist", e);
			}
		} finally {
			// Runs whether or not the copy succeeded, so with migrateCreatives set the old
			// directory is removed either way.
			if (migrateCreatives) {
				FileUtils.deleteDirectory(existingCreativeRootDir, logger);
				logger.logEntry(LogLevel2.VERBOSE, "Removed old creatives folder.", null);
			}
		}

		final DatabaseHelper dbHelper = new DatabaseHelper(path, 14, token, logger, 3);
		database = dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean hasSpace() {
		// No size check is made here, unlike the store backed by a file size limit.
		return true;
	}

	@Override
	public final long getMaxSize() {
		return AnimationSettings.databaseSizeUnit * 10L;
	}
}
