/*
 * Turns a raw response body into an AppUpgradeLearnMoreResponse: the bytes are decoded with the
 * platform default charset, parsed by JsonUtils.fromJson, and returned wrapped in a new instance
 * of this class, so callers read the result from learnMoreResponse.
 */
package app.upgrade3;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.appupgrade.response.AppUpgradeLearnMoreResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class LearnMoreResponseParser extends EmptyResponse implements ResponseParser {

  public final AppUpgradeLearnMoreResponse learnMoreResponse;

  public LearnMoreResponseParser(AppUpgradeLearnMoreResponse learnMoreResponse) {

    this.learnMoreResponse = learnMoreResponse;
  }

  @Override
  public Object getParsedResponse(byte[] jsonResponse) {

    AppUpgradeLearnMoreResponse response = JsonUtils.fromJson(AppUpgradeLearnMoreResponse.class, new String(jsonResponse));
    return new LearnMoreResponseParser(response);
  }
}
