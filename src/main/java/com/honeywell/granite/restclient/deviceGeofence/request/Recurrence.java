/*
 * Joins a Pattern with a Range into one recurrence entry. Only the constructor sets them, and it
 * keeps both references as given.
 */
package com.honeywell.granite.restclient.deviceGeofence.request;

import com.google.gson.annotations.SerializedName;

public class Recurrence {

    @SerializedName("pattern")
    private Pattern pattern;

    @SerializedName("range")
    private Range range;

    public Recurrence(Pattern pattern, Range range) {
        super();
        this.pattern = pattern;
        this.range = range;
    }
}
