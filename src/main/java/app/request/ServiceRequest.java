/*
 * Bundles one HTTP call: URL, JSON body, method, callback and an optional response parser, exposed
 * through getters and never changed after construction.
 */
package app.request;

import http.HttpMethod;

import app.network2.ResponseParser;

import networking.ApiCallback;

public final class ServiceRequest {

    private String mUrl;
    private String mJson;
    private ApiCallback mCallBack;
    private HttpMethod mType;
    private ResponseParser mCustomParsingRequest;

    /**
     * This form leaves the custom parser unset, so getCustomParsingRequest returns null for
     * requests built with it.
     */
    public ServiceRequest(String url, String json, HttpMethod aPOST, ApiCallback callback){
        mUrl = url;
        mJson = json;
        mType = aPOST;
        mCallBack = callback;

    }
    /**
     * Same as the four-argument form, but it also stores a parser that callers can read back
     * through getCustomParsingRequest.
     */
    public ServiceRequest(String url, String json, HttpMethod aPOST, ApiCallback callback, ResponseParser aCustomerParser){
        mUrl = url;
        mJson = json;
        mType = aPOST;
        mCallBack = callback;
        mCustomParsingRequest = aCustomerParser;
    }

    public ApiCallback getCallBack(){ return mCallBack; }
    public ResponseParser getCustomParsingRequest(){ return mCustomParsingRequest; }
    public String getJson(){ return mJson; }
    public HttpMethod getType(){ return mType; }
    public String getUrl(){ return mUrl; }
}
