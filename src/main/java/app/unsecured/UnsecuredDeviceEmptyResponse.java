package app.unsecured;

import network.ErrorResponse;

/**
 * The class is final; its no-argument constructor is protected, so only this package creates an empty one.
 */
public final class UnsecuredDeviceEmptyResponse extends ErrorResponse {

	protected UnsecuredDeviceEmptyResponse() {
		super(0, null);
	}

	/** The error event for an unsecured-device check that failed: the failed request's code and message. */
	public UnsecuredDeviceEmptyResponse(int code, String message) {
		super(code, message);
	}
}
