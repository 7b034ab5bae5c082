package com.honeywell.granite.framework.model.errorhandling;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Base error model class
 */
public class LyricError {

    @SerializedName("code")
    public String mCode;
    @SerializedName("message")
    public String mMessage;
    //title of the error dialog, when the server gives one
    @SerializedName("title")
    public String mTitle;
    public String errorSource;
    public String errorType;

    /**
     * Gson fills this list from either an "errors" or a "fields" key; if both appear, the one read
     * last wins.
     */
    @SerializedName(alternate = "fields", value = "errors")
    public List<LyricSubError> errors;

    //message to display on ui
    public String displayMessage;

    public LyricError(String code, String message) {
        this(code, message, null);
    }

    public LyricError(String code, String message,String displayMessage) {
        mCode = code;
        mMessage = message;
        //fall back to message if no displayMessage is passed
        this.displayMessage = displayMessage != null ? displayMessage : message;
    }

    /**
     * No-arg constructor for Gson; displayMessage is not defaulted to message here, so it stays
     * null unless the JSON sets it.
     */
    public LyricError() {
    }

}
