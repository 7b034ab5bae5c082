/*
 * Holds GetPelvoVikDevicesResponse entries parsed from raw response bytes; getParsedResponse
 * builds a fresh instance, so the receiver only serves as the parser.
 */
package app.device.response;

import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.pelvovik.response.GetPelvoVikDevicesResponse;

import app.diy3.JsonUtils;

import app.error.HasReadableName;

public final class PelvoVikDevicesResponse extends EmptyResponse implements ResponseParser
{
	public final GetPelvoVikDevicesResponse[] devices;

	/**
	 * Neither the constructor nor getParsedResponse sets devicesCache, so it starts null on both
	 * paths.
	 */
	public HasReadableName devicesCache;

	public PelvoVikDevicesResponse(final GetPelvoVikDevicesResponse[] devices)
	{
		this.devices = devices;
	}

	@Override
	public final Object getParsedResponse(final byte[] data)
	{
		// A JSON array body becomes one GetPelvoVikDevicesResponse element per entry.
		return new PelvoVikDevicesResponse(JsonUtils.fromJson(GetPelvoVikDevicesResponse[].class, new String(data)));
	}
}
