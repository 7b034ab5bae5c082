package com.honeywell.granite.restclient.deviceGeofence.request;

import x8.c_2;

public class Recurrence {

    @c_2("pattern")
    private Pattern pattern;

    @c_2("range")
    private Range range;

    /**
     * Both parts are stored as given, and either may be null.
     */
    public Recurrence(Pattern pattern, Range range) {
        super();
        this.pattern = pattern;
        this.range = range;
    }
}
