/*
 * Pairs an id with an arbitrary value.
 */
package com.solnetro.granite.restclient.titan.cmdcontrol.request;

import com.google.gson.annotations.SerializedName;

public final class Parameters {

    @SerializedName("id")
    private String id;

    public Parameters(String id, Object value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Typed as Object, so Gson writes it by its runtime type.
     */
    @SerializedName("value")
    private Object value;

}
