/*
 * Request model for session calls: its headers carry the current session ID as a bearer token.
 * Both constructors pass their arguments to ApiRequest.
 */
package com.honeywell.granite.restclient.base;

import networking.ApiCallback;
import http.HttpMethod;
import app.network2.ResponseParser;

import java.util.Map;

public final class SessionNetworkRequestModel extends ApiRequest {

  /**
   * Constructor which will set all the required datas
   */
  public SessionNetworkRequestModel(String baseUrl, String body, String umodelRl, HttpMethod type, ApiCallback
      callBack, Class responseClass, ResponseParser parsingRequest) {
    super(baseUrl, body, umodelRl, type, callBack, responseClass, parsingRequest);
  }

  public SessionNetworkRequestModel(String baseUrl, String body, String umodelRl, HttpMethod type, ApiCallback callBack) {
    super(baseUrl, body, umodelRl, type, callBack);
  }

  /**
   * get headers map
   *
   * @return Map
   */
  @Override
  public Map<String, String> getHeaders() {
    // Each call writes this entry into the shared header map using the session ID current at that
    // moment.
    mHeaders.put("Authorization", "Bearer " + RestClientConfig.getInstance().mSessionId);
    return mHeaders;
  }
}
