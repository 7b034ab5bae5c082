/*
 * Parser and holder for a security device response. getParsedResponse decodes the bytes as a
 * string, builds a fresh model and fills its mutable securityDevice field.
 */
package app.response;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.SecurityDeviceResponse;

public final class SecurityDeviceResponseModel extends EmptyResponse implements ResponseParser
{

	public SecurityDeviceResponse securityDevice;

	public SecurityDeviceResponseModel()
	{
		super();
	}

	@Override
	public final Object getParsedResponse(byte[] result)
	{
		String json = new String(result);
		// The receiver acts only as a parser; its own field stays untouched.
		SecurityDeviceResponseModel model = new SecurityDeviceResponseModel();
		model.securityDevice = JsonUtils.fromJson(SecurityDeviceResponse.class, json);
		return model;
	}
}
