// Stand-in for the analytics SDK's internal LogUploadResponse (the answer to a live-log upload).
package com.localytics.androidx;

/** The body the backend answered an upload with. */
public final class LogUploadResponse {
    public final String body;

    public LogUploadResponse(String body) {
        this.body = body;
    }
}
