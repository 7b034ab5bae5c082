package com.solnetro.granite.appstatus.response;

import x8.c_2;

/**
 * Holds one status message; each getter returns null when its value was never set.
 */
public final class KTStatusMessageResponse {
    @c_2("locale")
    private String locale;
    @c_2("message")
    private String message;
    @c_2("title")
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
