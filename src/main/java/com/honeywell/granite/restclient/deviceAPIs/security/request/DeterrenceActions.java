package com.honeywell.granite.restclient.deviceAPIs.security.request;

import java.util.List;

import serialization.JsonName;

/**
 * Holds the caller's list as given, not a copy.
 */
public class DeterrenceActions {
    @JsonName("chimes")
    private List<String> chimes;

    /**
     * Returns the raw, untyped List, which is the same reference the object holds.
     */
    public final List getChimes() {
        return chimes;
    }

    public DeterrenceActions(List<String> chimes) {
        this.chimes = chimes;
    }

}
