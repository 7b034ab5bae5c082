// Stand-in for Crashlytics' data-transport report sender (firebase-crashlytics, not served by any registry), written
// from app/location2/MultiCallbackHandler, whose case 23 turns a report into the bytes the transport sends.
package com.google.firebase.crashlytics.internal.send;

import java.nio.charset.StandardCharsets;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.gson.Gson;

public final class DataTransportCrashlyticsReportSender {
    private static final Gson GSON = new Gson();

    private DataTransportCrashlyticsReportSender() {
    }

    /** The report as UTF-8 JSON. */
    public static byte[] a(CrashlyticsReport report) {
        return GSON.toJson(report).getBytes(StandardCharsets.UTF_8);
    }
}
