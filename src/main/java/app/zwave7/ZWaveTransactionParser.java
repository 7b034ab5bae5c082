/*
 * Parses a Z-Wave transaction reply. getParsedResponse maps the bytes onto ZWaveTransactionResult
 * and returns a new parser holding the result. This class never sets responseLabel, so it stays
 * null unless a caller assigns it.
 */
package app.zwave7;

import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.network2.ResponseParser;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.deviceAPIs.security.zwave.response.ZWaveTransactionResult;

public final class ZWaveTransactionParser extends EmptyResponse implements ResponseParser {
  public final ZWaveTransactionResult result;
  public HasReadableName responseLabel;

  public ZWaveTransactionParser(ZWaveTransactionResult result) {
    this.result = result;
  }

  @Override
  public final Object getParsedResponse(byte[] bytes) {
    ZWaveTransactionResult result =
        JsonUtils.fromJson(ZWaveTransactionResult.class, new String(bytes));
    return new ZWaveTransactionParser(result);
  }
}
