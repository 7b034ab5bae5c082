/*
 * Parses a device command control reply: getParsedResponse decodes the raw bytes as a string, maps
 * that JSON onto DeviceCmdControlResponse through JsonUtils, and returns a fresh
 * DeviceCmdControlParser built with argument 0.
 */
package app.devicecmd;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.cmdcontrol.response.DeviceCmdControlResponse;

public final class DeviceCmdControlParser extends EmptyResponse implements ResponseParser
{
    public DeviceCmdControlParser(final int i)
    {
    }

    @Override
    public final Object getParsedResponse(final byte[] response)
    {
        final DeviceCmdControlResponse cmdControlResponse = JsonUtils.fromJson(
            DeviceCmdControlResponse.class,
            new String(response));

        return new DeviceCmdControlParser(0);
    }
}
