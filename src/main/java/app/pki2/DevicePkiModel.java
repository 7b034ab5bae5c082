/*
 * Wraps an array of DevicePki records. getParsedResponse logs the whole raw response, parses it as
 * a JSON array and returns a fresh model.
 */
package app.pki2;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.NetworkLog;
import com.honeywell.granite.restclient.titan.pkiinfo.response.DevicePki;

import json.elements.JsonParser;

public final class DevicePkiModel extends EmptyResponse implements ResponseParser
{

	public final DevicePki[] pkis;

	public DevicePkiModel(DevicePki[] paramArrayOfDevicePki)
	{
		pkis = paramArrayOfDevicePki;
	}

	@Override
	public final Object getParsedResponse(byte[] paramArrayOfByte)
	{
		String response = new String(paramArrayOfByte);
		NetworkLog.logInfo((new StringBuilder("GetPkiInfoResponseModel : ")).append(response).toString());
		// No exception is caught here, so any parsing failure reaches the caller.
		return new DevicePkiModel(new JsonParser().fromJson(DevicePki[].class, response));
	}
}
