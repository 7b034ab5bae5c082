package com.honeywell.granite.restclient.base;

import networking.ApiCallback;
import http.HttpMethod;
import app.network2.ResponseParser;

import java.util.HashMap;
import java.util.Map;

/**
 * This class will be the interface between REST client and presenter layer.
 * All presenters need to initialize this model for making a Http rest call.
 */
public class NetworkRequestModel {

  private final String requestBody;
  private final String url;
  private final HttpMethod requestType;
  private final ApiCallback callback;
  private Class responseClass;
  private ResponseParser parsingRequest;
  protected Map<String, String> mHeaders;
  /**
   * Counts canRetry calls, not sends.
   */
  private int mRetryCount;
  /**
   * Responses are logged unless shouldLogResponse(false) is called.
   */
  private boolean mLogResponse = true;
  private boolean mTitanEnabledDevice;

  /**
   * Constructor to initialize the newtwork model
   *
   * @param body     is the request body jason
   * @param umodelRl is the url which need to be hit
   * @param callBack is the callback which will be used to forward the response to view layer
   * @param type     is the http method type
   */
  public NetworkRequestModel(String body, String umodelRl, ApiCallback callBack, HttpMethod type, Class responseClass, ResponseParser parsingRequest) {
    requestBody = body;
    url = umodelRl;
    callback = callBack;
    requestType = type;
    this.responseClass = responseClass;
    this.parsingRequest = parsingRequest;
    // A mutable map. getHeaders returns this same map, and BaseNetworkManger.updateHeader writes
    // into it.
    mHeaders = new HashMap<>();
  }

  /**
   * This method will set the retry count when the response has to be retried
   */
  private void setRetryCount() {
    mRetryCount += 1;
  }

  public void addHeaderProperty(String key, String value) {
    mHeaders.put(key, value);
  }

  public boolean canLogResponse() {
    return this.mLogResponse;
  }

  /**
   * This method will return true if we can make the api request
   *
   * @return boolean
   */
  public boolean canRetry() {
    // Has a side effect: each call adds one. With a count of 0, the first call returns true and
    // the second returns false.
    setRetryCount();
    NetworkLog.logDebug("retryCount: " + mRetryCount);
    return mRetryCount < 2;
  }

  /**
   * This method will return the call back for the given request
   *
   * @return ApiCallback
   */
  public ApiCallback getCallBack() {
    return callback;
  }

  /**
   * get headers map
   *
   * @return Map
   */
  public Map<String, String> getHeaders() {
    // Returns the live map, not a copy, so changes made by callers stay on the model.
    return mHeaders;
  }

  /**
   * This method will return the request body in json format
   *
   * @return String json
   */
  public String getJson() {
    return requestBody;
  }

  public ResponseParser getParsingRequest() {
    return parsingRequest;
  }

  /**
   * This method will return the response class of the request
   *
   * @return Class
   */
  public Class getResponseClass() {
    return responseClass;
  }

  /**
   * This method will return the rest method type for the request
   *
   * @return HttpMethod
   */
  public HttpMethod getType() {
    return requestType;
  }

  /**
   * This method will return the rest api url for the request
   *
   * @return String
   */
  public String getUrl() {
    return url;
  }

  public boolean isTitanEnabledDevice() {
    return mTitanEnabledDevice;
  }

  public void setTitanEnabledDevice(boolean titanEnabledDevice) {
    mTitanEnabledDevice = titanEnabledDevice;
  }

  public void setmRetryCount(int mRetryCount) {
    this.mRetryCount = mRetryCount;
  }

  public void shouldLogResponse(boolean shouldLogResponse) {
    mLogResponse = shouldLogResponse;
  }
}
