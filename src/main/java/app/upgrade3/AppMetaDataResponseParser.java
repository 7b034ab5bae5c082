/*
 * Turns a raw response body into a PostAppMetaDataResponse: the bytes are decoded with the
 * platform default charset, parsed by JsonUtils.fromJson, and returned wrapped in a new instance
 * of this class, so callers read the result from metaDataResponse.
 */
package app.upgrade3;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.appupgrade.response.PostAppMetaDataResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class AppMetaDataResponseParser extends EmptyResponse implements ResponseParser {

  public final PostAppMetaDataResponse metaDataResponse;

  public AppMetaDataResponseParser(PostAppMetaDataResponse metaDataResponse) {

    this.metaDataResponse = metaDataResponse;
  }

  @Override
  public Object getParsedResponse(byte[] jsonResponse) {

    PostAppMetaDataResponse response = JsonUtils.fromJson(PostAppMetaDataResponse.class, new String(jsonResponse));
    return new AppMetaDataResponseParser(response);
  }
}
