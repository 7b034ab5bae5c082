/*
 * Parses the raw response bytes as JSON into a GetAgreementResponse with JsonUtils.fromJson. It
 * then returns that result wrapped in a new instance of this class, whose response field carries
 * it.
 */
package agreement;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.ProDetails.response.GetAgreementResponse;

public final class AgreementResponseParser extends EmptyResponse implements ResponseParser {
    public final GetAgreementResponse response;

    public AgreementResponseParser(GetAgreementResponse getAgreementResponse) {
        response = getAgreementResponse;
    }

    @Override
    public final Object getParsedResponse(byte[] response) {
        // new String(byte[]) names no charset, so the bytes are decoded with the platform default
        // charset.
        GetAgreementResponse getAgreementResponse = JsonUtils.fromJson(GetAgreementResponse.class, new String(response));
        return new AgreementResponseParser(getAgreementResponse);
    }
}
