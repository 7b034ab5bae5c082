/*
 * Receives request results: data, success by API type, or an error with its API type.
 */
package com.honeywell.granite.restclient.base;

import app.error.HasReadableName;
import network.ErrorResponse;

public interface RequestCallback {

  void onData(EmptyResponse response);

  void onError(HasReadableName apiType, ErrorResponse error);

  void onSuccess(HasReadableName mApiType);

  default void onData(EmptyResponse response, HasReadableName apiType) {

  }

}
