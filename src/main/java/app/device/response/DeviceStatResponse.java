/*
 * Wraps CreateDeviceStatResponse entries parsed from a JSON array body in stats; getParsedResponse
 * returns a new instance instead of filling the receiver.
 */
package app.device.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.stat.CreateDeviceStatResponse;

import app.diy3.JsonUtils;

public final class DeviceStatResponse extends EmptyResponse implements ResponseParser
{
	public final CreateDeviceStatResponse[] stats;

	public DeviceStatResponse(final CreateDeviceStatResponse[] stats)
	{
		this.stats = stats;
	}

	@Override
	public final Object getParsedResponse(final byte[] data)
	{
		// new String(data) decodes the bytes with the platform default charset before JSON
		// parsing.
		return new DeviceStatResponse(JsonUtils.fromJson(CreateDeviceStatResponse[].class, new String(data)));
	}

}
