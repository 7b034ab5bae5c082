/*
 * Holds one status message (its locale, title and text) as plain strings that Gson fills from the
 * matching JSON keys, with read-only getters and no checks.
 */
package com.solnetro.granite.appstatus.response;

import com.google.gson.annotations.SerializedName;

public final class KTStatusMessageResponse {
    @SerializedName("locale")
    private String locale;
    @SerializedName("message")
    private String message;
    @SerializedName("title")
    private String title;

    public final String getLocale() {
        return this.locale;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getTitle() {
        return this.title;
    }
}
