/*
 * Parses a live feed streaming reply by decoding the bytes with the platform default charset and
 * mapping the JSON onto a LiveFeedStreamingResponse.
 */
package app.camera.request;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.LiveFeedStreamingResponse;

public final class LiveFeedStreamingRequest extends EmptyResponse implements ResponseParser
{
	public LiveFeedStreamingResponse response;

	@Override
	public Object getParsedResponse(byte[] data)
	{
		String jsonResponse = new String(data);
		// A separate instance carries the result, so the object this method is called on is left
		// unchanged.
		LiveFeedStreamingRequest request = new LiveFeedStreamingRequest();
		LiveFeedStreamingResponse response =
			JsonUtils.fromJson(LiveFeedStreamingResponse.class, jsonResponse);
		request.response = response;
		return request;
	}
}
