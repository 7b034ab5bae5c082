package app.unsecured;

import network.ErrorResponse;

/**
 * The class is final and its constructor protected, so only this package can create it.
 */
public final class UnsecuredDeviceEmptyResponse extends ErrorResponse {

	protected UnsecuredDeviceEmptyResponse() {
		super(0, null);
	}
}
