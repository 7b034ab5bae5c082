/*
 * Carries the FcmTokenRequest as an EmptyResponse subtype, so the request can be reached from the
 * response object.
 */
package pushnotification;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.pushnotification.request.FcmTokenRequest;

public final class FcmTokenCall extends EmptyResponse {
	public final FcmTokenRequest request;

	public FcmTokenCall(FcmTokenRequest request) {
		this.request = request;
	}

}
