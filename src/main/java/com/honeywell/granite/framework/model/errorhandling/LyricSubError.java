/*
 * Holds one Gson-parsed sub-error: the field it concerns, its code and its message.
 */
package com.honeywell.granite.framework.model.errorhandling;

import com.google.gson.annotations.SerializedName;

/**
 * Sub error model class
 */
public class LyricSubError {

    @SerializedName("field")
    public String field;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
}
