// Stand-in for the crash-report SDK's report store (Firebase Crashlytics, not served by any registry),
// written from app/util/sort/MultiComparator (kinds 2 and 3 order the store's report files).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * The two orders of the report files: c puts the newest name first (report names start with
 * their time), a puts the least recently written file first.
 */
public final class CrashlyticsReportPersistence {

    private CrashlyticsReportPersistence() {
    }

    public static int c(File first, File second) {
        return second.getName().compareTo(first.getName());
    }

    public static int a(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
