/*
 * Decodes a JSON reply body into a GetTransactionDetail and returns it wrapped in a fresh parser
 * instance. The receiving instance only acts as a factory and keeps its own detail.
 */
package diy;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.diy.response.GetTransactionDetail;

public final class GetTransactionDetailParser extends EmptyResponse implements ResponseParser {
    /**
     * The decoded transaction detail of this wrapper; it is set once by the constructor.
     */
    public final GetTransactionDetail transactionDetail;

    public GetTransactionDetailParser(GetTransactionDetail transactionDetail) {
        this.transactionDetail = transactionDetail;
    }

    @Override
    public Object getParsedResponse(byte[] responseByte) {
        // The bytes become a String in the platform default charset before JSON decoding.
        GetTransactionDetail transactionDetail = JsonUtils.fromJson(GetTransactionDetail.class, new String(responseByte));
        return new GetTransactionDetailParser(transactionDetail);
    }
}
