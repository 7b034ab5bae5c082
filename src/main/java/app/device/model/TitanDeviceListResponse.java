/*
 * Holds the Titan device list from a REST response and builds one from raw response bytes.
 * getParsedResponse decodes the bytes and passes the text through toObj to the shared
 * DeviceResponseParser, which returns a new instance rather than filling in this one.
 */
package app.device.model;

import com.honeywell.granite.restclient.base.EmptyResponse;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.network2.ResponseParser;
import support.Preconditions;


public final class TitanDeviceListResponse extends EmptyResponse implements ResponseParser {

  /**
   * Static alias for DeviceResponseParser.INSTANCE; toObj delegates all JSON parsing to it.
   */
  @NotNull
  public static final DeviceResponseParser Companion = DeviceResponseParser.INSTANCE;

  @Nullable
  private TitanDeviceResponse[] titanDeviceResponse;

  public TitanDeviceListResponse(@Nullable TitanDeviceResponse[] titanDeviceResponse) {
    this.titanDeviceResponse = titanDeviceResponse;
  }

  @Override
  @NotNull
  public TitanDeviceListResponse getParsedResponse(@NotNull byte[] bytes) {
    // bytes must be non-null. They are decoded with the charset kotlin.text.Charsets.UTF_8 and the resulting string
    // is parsed.
    Preconditions.checkNotNull(bytes, "bytes");
    return toObj(new String(bytes, kotlin.text.Charsets.UTF_8));
  }

  /**
   * Leaves the device array null until setTitanDeviceResponse is called.
   */
  public TitanDeviceListResponse() {
  }

  public static final TitanDeviceListResponse toObj(String json) {
    return Companion.toObj(json);
  }

  /**
   * May be null, so callers must check it before iterating.
   */
  @Nullable
  public final TitanDeviceResponse[] getTitanDeviceResponse() {
    return titanDeviceResponse;
  }

  public final void setTitanDeviceResponse(@Nullable TitanDeviceResponse[] titanDeviceResponse) {
    this.titanDeviceResponse = titanDeviceResponse;
  }

}
