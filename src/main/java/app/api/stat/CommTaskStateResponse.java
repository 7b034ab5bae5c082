/*
 * Wraps a CommTaskStateResult. As a ResponseParser, it turns raw response bytes into a string with
 * the default charset, parses the JSON, and returns a new CommTaskStateResponse, leaving this
 * instance's result untouched.
 */
package app.api.stat;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.diy.response.stat.CommTaskStateResult;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class CommTaskStateResponse extends EmptyResponse implements ResponseParser {

    public final CommTaskStateResult result;

    public CommTaskStateResponse(final CommTaskStateResult result) {

        this.result = result;
    }

    @Override
    public Object getParsedResponse(byte[] rawResponse) {
        CommTaskStateResult result = JsonUtils.fromJson(CommTaskStateResult.class, new String(rawResponse));
        return new CommTaskStateResponse(result);
    }
}
