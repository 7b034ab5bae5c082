/*
 * Callback contract for authentication: success, error, intermediate-state updates and
 * pending-EULA results.
 */
package com.honeywell.granite.restclient.base;

import network.ErrorResponse;

/**
 * All callbacks need to implement this
 */

public interface AuthCallback {

  void onAuthSuccess(EmptyResponse object);

  void onAuthError(ErrorResponse errorResponse);

  void onIntermediateStateUpdate();

  void onPendingEULA(EmptyResponse object);

}
