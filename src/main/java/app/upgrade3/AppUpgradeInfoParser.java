/*
 * Turns a raw response body into a GetAppUpgradeInfoResponse: the bytes are decoded with the
 * platform default charset, parsed by JsonUtils.fromJson, and returned wrapped in a new instance
 * of this class, so callers read the result from upgradeInfoResponse.
 */
package app.upgrade3;

import app.diy3.JsonUtils;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.appupgrade.response.GetAppUpgradeInfoResponse;
import com.honeywell.granite.restclient.base.EmptyResponse;

public final class AppUpgradeInfoParser extends EmptyResponse implements ResponseParser {

  public final GetAppUpgradeInfoResponse upgradeInfoResponse;

  public AppUpgradeInfoParser(GetAppUpgradeInfoResponse upgradeInfoResponse) {

    this.upgradeInfoResponse = upgradeInfoResponse;
  }

  @Override
  public Object getParsedResponse(byte[] jsonResponse) {

    GetAppUpgradeInfoResponse response = JsonUtils.fromJson(GetAppUpgradeInfoResponse.class, new String(jsonResponse));
    return new AppUpgradeInfoParser(response);
  }

}
