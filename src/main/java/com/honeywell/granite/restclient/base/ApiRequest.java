/*
 * Builds network request models whose URL is either a path appended to the shared configured base
 * URL or an explicit base joined with a path. Each overload fills in defaults and hands everything
 * to the parent constructor.
 */
package com.honeywell.granite.restclient.base;

import networking.ApiCallback;
import http.HttpMethod;
import app.network2.ResponseParser;
import app.diy3.JsonUtils;

public class ApiRequest extends NetworkRequestModel {

    public ApiRequest(String url, HttpMethod type, final ApiCallback callback) {

        // Overloads without an info string pass an empty one, and those without a parser pass a
        // null response class and parser.
        this(url, "", type, callback);
    }

    public ApiRequest(String url, HttpMethod type, final ApiCallback callback, Class responseClass, ResponseParser parser) {

        this(url, "", type, callback, responseClass, parser);
    }

    public ApiRequest(String url, String info, HttpMethod type, final ApiCallback callback) {

        // The base URL is read from the shared config when the request is constructed, so a later
        // base URL change does not affect a request that already exists.
        super(info, RestClientConfig.getInstance().getBaseurl() + url, callback, type, null, null);
    }

    public ApiRequest(String url, String info, HttpMethod type, final ApiCallback callback, Class responseClass, ResponseParser parser) {

        super(info, RestClientConfig.getInstance().getBaseurl() + url, callback, type, responseClass, parser);
    }

    public ApiRequest(String baseUrl, String urlPath, String info, HttpMethod type, final ApiCallback callback) {

        super(info, JsonUtils.concat(baseUrl, urlPath), callback, type, null, null);
    }

    public ApiRequest(String baseUrl, String urlPath, String info, HttpMethod type, final ApiCallback callback, Class responseClass, ResponseParser parser) {

        super(info, JsonUtils.concat(baseUrl, urlPath), callback, type, responseClass, parser);
    }
}
