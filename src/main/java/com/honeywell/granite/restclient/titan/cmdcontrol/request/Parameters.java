/*
 * One id and value pair of a command request. Overloaded constructors take a string, a string
 * array, a boolean, an int or any object and store it as the value through an unchecked cast to T.
 */
package com.honeywell.granite.restclient.titan.cmdcontrol.request;

import com.google.gson.annotations.SerializedName;

public class Parameters<T> {
    @SerializedName("id")
    private String id;
    @SerializedName("value")
    private T value;

    public Parameters(String pId, String pValue) {
        this.id = pId;
        this.value = (T) pValue;
    }

    public Parameters(String pId, String[] pValue) {
        this.id = pId;
        this.value = (T) pValue;
    }

    public Parameters(String pId, boolean pValue) {
        this.id = pId;
        // The boolean is boxed to Boolean before the cast to T, and the int constructor boxes to
        // Integer the same way.
        this.value = (T) (Boolean) pValue;
    }

    public Parameters(String pId, int pValue) {
        this.id = pId;
        this.value = (T) (Integer) pValue;
    }

    public Parameters(String pId, Object pValue) {
        this.id = pId;
        this.value = (T) pValue;
    }
}
