/*
 * Turns a rebate status response into a RebatesStatusResults. getParsedResponse reads the bytes as
 * text in the platform default charset, decodes a JSON array of RebatesStatusResponse with
 * JsonUtils, and returns a new instance holding that array. The no-argument parser instance itself
 * keeps a null rebatesStatuses.
 */
package app.marketplace;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.marketplace.response.RebatesStatusResponse;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

public final class RebatesStatusResults extends EmptyResponse implements ResponseParser {
  public final RebatesStatusResponse[] rebatesStatuses;

  /**
   * Parser prototype handed to ApiRequest: holds no rebate statuses; getParsedResponse builds the result.
   */
  public RebatesStatusResults() {
    this(null);
  }

  public RebatesStatusResults(RebatesStatusResponse[] rebatesStatuses) {
    this.rebatesStatuses = rebatesStatuses;
  }

  @Override public Object getParsedResponse(byte[] bytes) {
    String s = new String(bytes);
    RebatesStatusResponse[] response =
      JsonUtils.fromJson(RebatesStatusResponse[].class, s);
    return new RebatesStatusResults(response);
  }
}
