// Stand-in for the crash-report SDK's component registrar (Firebase Crashlytics, not served by any registry), written
// from com/google/firebase/crashlytics/TaggedCallback.kt, whose kind 0 hands it the component container to build the reporter.
package com.google.firebase.crashlytics;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

/**
 * Registers the crash reporter with the app's components.
 */
public final class CrashlyticsRegistrar {

    /** Builds the crash reporter: a new coordinator of the reports that wait to be sent. */
    public static Object a(CrashlyticsRegistrar registrar, ComponentContainer container) {
        return new SessionReportingCoordinator();
    }
}
