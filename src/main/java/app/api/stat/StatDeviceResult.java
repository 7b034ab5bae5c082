/*
 * Parses raw JSON bytes into a StatDeviceResponse stored on a newly created StatDeviceResult. The
 * receiving instance only acts as the parser, and its own response stays unchanged.
 */
package app.api.stat;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class StatDeviceResult extends EmptyResponse implements ResponseParser {

    public StatDeviceResponse response;


    @Override
    public Object getParsedResponse(byte[] rawResponse) {
        String resultStr = new String(rawResponse);

        // The no-argument constructor leaves response null until the next line assigns it.
        StatDeviceResult result = new StatDeviceResult();
        result.response = JsonUtils.fromJson(StatDeviceResponse.class, resultStr);
        return result;
    }
}
