/*
 * Parses the JSON reply to a Wi-Fi challenge-generation call. getParsedResponse decodes the bytes
 * with the platform default charset, maps them onto Wifi9KGenerateChallengeResponse and returns a
 * fresh parser holding the result, leaving the receiver unchanged.
 */
package app.wifi4;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.titan.diy.response.stat.Wifi9KGenerateChallengeResponse;

public final class WifiGenerateChallengeParser extends EmptyResponse implements ResponseParser {
  public Wifi9KGenerateChallengeResponse challengeResponse;

  @Override
  public final Object getParsedResponse(byte[] bytes) {
    String json = new String(bytes);
    WifiGenerateChallengeParser parser = new WifiGenerateChallengeParser();
    parser.challengeResponse =
        JsonUtils.fromJson(Wifi9KGenerateChallengeResponse.class, json);
    return parser;
  }
}
