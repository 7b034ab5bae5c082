package com.honeywell.granite.restclient.marketplace.response;

import java.util.List;

import x8.c_2;

public class Questions {
    @c_2(value = "query")
    public String query;
    /**
     * A list of strings that may be null or empty. Nothing here guards against either.
     */
    @c_2(value = "ans")
    public List<String> ans;
    @c_2(value = "ansType")
    public String ansType;
    @c_2(value = "queryViewIndicator")
    public String queryViewIndicator;
}
