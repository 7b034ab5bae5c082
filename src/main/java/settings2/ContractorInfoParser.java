/*
 * Response parser that maps a JSON array body, decoded with the platform default charset, to
 * ContractorInfoResponse objects and returns a new parser that holds the array in its contractors
 * field.
 */
package settings2;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.common.ContractorInfoResponse;

public final class ContractorInfoParser extends EmptyResponse implements ResponseParser {
    public final ContractorInfoResponse[] contractors;

    public ContractorInfoParser(ContractorInfoResponse[] contractorInfoResponseArr) {
        this.contractors = contractorInfoResponseArr;
    }

    @Override
    public final Object getParsedResponse(byte[] bytes) {
        return new ContractorInfoParser(JsonUtils.fromJson(ContractorInfoResponse[].class, new String(bytes)));
    }
}
