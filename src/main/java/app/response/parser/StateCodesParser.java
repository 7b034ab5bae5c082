/*
 * Deserializes the whole response body into a StateCodesResponse with JsonUtils, decoding the
 * bytes with the platform default charset, and returns it in a new parser instance instead of
 * filling this one.
 */
package app.response.parser;

import app.network2.ResponseParser;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.StateCodesResponse;

import app.diy3.JsonUtils;

public final class StateCodesParser extends EmptyResponse implements ResponseParser {
    public final StateCodesResponse stateCodes;

    public StateCodesParser(StateCodesResponse stateCodesResponse) {
        this.stateCodes = stateCodesResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] bArr) {
        return new StateCodesParser(JsonUtils.fromJson(StateCodesResponse.class, new String(bArr)));
    }
}
