/*
 * Response wrapper holding an IntegrationInfoResponse. As a ResponseParser, getParsedResponse
 * turns raw bytes into a new wrapper rather than filling this one.
 */
package app.integration2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.thirdparty.response.IntegrationInfoResponse;

import com.google.gson.JsonSyntaxException;
import json.elements.JsonParser;

public final class IntegrationInfoModel extends EmptyResponse implements ResponseParser
{

	public final IntegrationInfoResponse integrationInfo;

	public IntegrationInfoModel(IntegrationInfoResponse paramIntegrationInfoResponse)
	{
		super();
		integrationInfo = paramIntegrationInfoResponse;
	}

	@Override
	public final Object getParsedResponse(byte[] paramArrayOfByte)
	{
		// Bytes are decoded with the platform default charset.
		String jsonData = new String(paramArrayOfByte);
		try
		{
			JsonParser parser = new JsonParser();
			IntegrationInfoResponse response = parser.fromJson(IntegrationInfoResponse.class, jsonData);
			return new IntegrationInfoModel(response);
		}
		catch (JsonSyntaxException exception)
		{
			// On malformed JSON the message is logged and null is returned, so callers must handle
			// a null result.
			NetworkLog.logError((new StringBuilder("toObj(): ")).append(exception.getMessage()).toString(), exception);
			return null;
		}
	}

}
