/*
 * Turns a marketplace offers response into an OfferResults. getParsedResponse reads the bytes as
 * text in the platform default charset, decodes a JSON array with JsonUtils, and wraps the
 * OfferResponse array in a new instance, leaving the parser instance unchanged.
 */
package app.marketplace;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.marketplace.response.OfferResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class OfferResults extends EmptyResponse implements ResponseParser {
  public final OfferResponse[] offers;

  /**
   * Parser prototype handed to ApiRequest: holds no offers; getParsedResponse builds the result.
   */
  public OfferResults() {
    this(null);
  }

  public OfferResults(OfferResponse[] offers) {
    this.offers = offers;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    OfferResponse[] response = JsonUtils.fromJson(OfferResponse[].class, s);
    return new OfferResults(response);
  }
}
