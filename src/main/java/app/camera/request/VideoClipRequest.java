/*
 * Parses a video clip reply: the bytes are read as default-charset text and mapped from JSON into
 * a GetVideoClipResponse.
 */
package app.camera.request;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.camera.response.GetVideoClipResponse;

public final class VideoClipRequest extends EmptyResponse implements ResponseParser
{
	public GetVideoClipResponse response;
	
	@Override
	public Object getParsedResponse(byte[] data)
	{
		String jsonResponse = new String(data);
		// The returned object is a new instance whose response field holds the result, so the
		// object this method is called on is left unchanged.
		VideoClipRequest request = new VideoClipRequest();
		GetVideoClipResponse response =
			JsonUtils.fromJson(GetVideoClipResponse.class, jsonResponse);
		request.response = response;
		return request;
	}
}
