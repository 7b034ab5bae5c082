/*
 * Wraps one on-or-off value under the "systemState" key. The only constructor requires it, so code
 * that builds one must supply the state.
 */
package com.honeywell.granite.restclient.common;

import app.model3.OnOffState;

import com.google.gson.annotations.SerializedName;

/**
 * Enable or disable the system.
 */

public class SystemState {

    @SerializedName("systemState")
    public OnOffState systemState;

    public SystemState(OnOffState systemState) {
        this.systemState = systemState;
    }
}
