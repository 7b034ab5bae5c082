/*
 * Parses the JSON reply to a Wi-Fi get-challenge call. The bytes are decoded with the platform
 * default charset and mapped onto Wifi9KGetChallengeResponse. The result is placed in a new
 * parser, which is returned, and the receiver itself is left unchanged.
 */
package app.wifi4;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGetChallengeResponse;

public final class WifiGetChallengeParser extends EmptyResponse implements ResponseParser {
  public Wifi9KGetChallengeResponse challengeResponse;

  @Override
  public final Object getParsedResponse(byte[] bytes) {
    String json = new String(bytes);
    WifiGetChallengeParser parser = new WifiGetChallengeParser();
    parser.challengeResponse =
        JsonUtils.fromJson(Wifi9KGetChallengeResponse.class, json);
    return parser;
  }
}
