/*
 * Holds a CheckMacResult parsed from JSON. Used as a parser, getParsedResponse decodes the raw
 * bytes with the default charset and returns a new wrapper instead of filling this one.
 */
package app.api.stat;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.stat.CheckMacResult;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class CheckMacResponse extends EmptyResponse implements ResponseParser {

    public final CheckMacResult result;

    public CheckMacResponse(final CheckMacResult result) {
        this.result = result;
    }

    @Override
    public Object getParsedResponse(byte[] rawResponse) {
        CheckMacResult result = JsonUtils.fromJson(CheckMacResult.class, new String(rawResponse));
        return new CheckMacResponse(result);
    }
}
