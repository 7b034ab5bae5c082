/*
 * Holds the id and stage strings of a skill object nested in a response, each null when its key is
 * absent.
 */
package com.solnetro.granite.restclient.titan.dalrarex.response;

import com.google.gson.annotations.SerializedName;

public final class Skill {

    @SerializedName("id")
    private String id;

    @SerializedName("stage")
    private String stage;

    public final String getId() {
        return this.id;
    }

    public final String getStage() {
        return this.stage;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setStage(String stage) {
        this.stage = stage;
    }
}
