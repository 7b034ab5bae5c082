/*
 * Turns a response body into a ClipkeyResponse by reading the bytes as default-charset text and
 * mapping the JSON.
 */
package app.camera.request;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.ClipkeyResponse;

public final class ClipkeyRequest extends EmptyResponse implements ResponseParser
{
	public ClipkeyResponse response;
	
	@Override
	public Object getParsedResponse(byte[] data)
	{
		String jsonResponse = new String(data);
		// A new object holds the parsed result, so the object this method is called on is left
		// unchanged.
		ClipkeyRequest request = new ClipkeyRequest();
		ClipkeyResponse response =
			JsonUtils.fromJson(ClipkeyResponse.class, jsonResponse);
		request.response = response;
		return request;
	}
}
