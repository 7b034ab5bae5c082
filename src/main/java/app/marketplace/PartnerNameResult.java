/*
 * Turns a partner name response into a PartnerNameResult. getParsedResponse reads the bytes as
 * text in the platform default charset, decodes one JSON object with JsonUtils, and returns a new
 * instance holding it, so the parser instance keeps a null partnerName.
 */
package app.marketplace;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.marketplace.response.PartnerNameResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class PartnerNameResult extends EmptyResponse implements ResponseParser {
  public final PartnerNameResponse partnerName;

  /**
   * Parser prototype handed to ApiRequest: holds no partner name; getParsedResponse builds the result.
   */
  public PartnerNameResult() {
    this(null);
  }

  public PartnerNameResult(PartnerNameResponse partnerName) {
    this.partnerName = partnerName;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    PartnerNameResponse response = JsonUtils.fromJson(PartnerNameResponse.class, s);
    return new PartnerNameResult(response);
  }
}
