/*
 * Wraps the list of chime names sent under deterrenceActions.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class DeterrenceActions {
    @SerializedName("chimes")
    private List<String> chimes;

    /**
     * Returns the same list reference the constructor got, raw-typed, so changes made through it
     * also change this object.
     */
    public final List getChimes() {
        return chimes;
    }

    public DeterrenceActions(List<String> chimes) {
        this.chimes = chimes;
    }

}
