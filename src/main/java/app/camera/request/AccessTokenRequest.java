/*
 * Parses a response body into an AccessTokenResponse by reading the bytes as text in the platform
 * default charset and mapping that JSON text.
 */
package app.camera.request;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.AccessTokenResponse;

public final class AccessTokenRequest extends EmptyResponse implements ResponseParser
{
	public AccessTokenResponse response;
	
	@Override
	public Object getParsedResponse(byte[] data)
	{
		String jsonResponse = new String(data);
		// The result goes into a fresh instance, so the object this method is called on is left
		// unchanged.
		AccessTokenRequest request = new AccessTokenRequest();
		AccessTokenResponse response =
			JsonUtils.fromJson(AccessTokenResponse.class, jsonResponse);
		request.response = response;
		return request;
	}
}
