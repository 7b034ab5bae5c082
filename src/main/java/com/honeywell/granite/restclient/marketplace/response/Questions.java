/*
 * Maps one offer question: its text, a list of answer strings, an answer type and a view
 * indicator.
 */
package com.honeywell.granite.restclient.marketplace.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Questions {
    @SerializedName(value = "query")
    public String query;
    @SerializedName(value = "ans")
    public List<String> ans;
    @SerializedName(value = "ansType")
    public String ansType;
    @SerializedName(value = "queryViewIndicator")
    public String queryViewIndicator;
}
