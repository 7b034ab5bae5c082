/*
 * Describes the phone to the server when reporting whether it is unsecure: one of two constructors
 * builds the request and toJson6 turns it into JSON through org.json. The short constructor sets
 * only the unsecure flag and the identifier, so the other strings stay null and the disclaimer
 * flag stays false. clientOS is fixed at Android for both constructors. The Gson annotations name
 * the same keys that toJson6 writes by hand, so adding a field means updating both.
 */
package com.honeywell.granite.restclient.unsecuredevice;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
public class UnSecuredDeviceRequest {

  /**
   * Member Variables for unsecure device request
   */

  @SerializedName("clientOS")
  private       String  clientOS = "Android";

  @SerializedName("clientOSVersion")
  private       String  clientOSVersion;

  @SerializedName("clientVersion")
  private       String  clientVersion;

  @SerializedName("isUnsecurePhone")
  private       boolean isUnsecurePhone;

  @SerializedName("isUnsecurePhoneDisclaimerAccepted")
  private       boolean isUnsecurePhoneDisclaimerAccepted;

  @SerializedName("phoneManufacturer")
  private       String  phoneManufacturer;

  @SerializedName("phoneModel")
  private       String  phoneModel;

  @SerializedName("uniqueIdentifier")
  private       String  uniqueIdentifier;

  /**
   * Constructor for Unsecure request Model Object
   */
  public UnSecuredDeviceRequest(final boolean isUnsecurePhone, final String uniqueIdentifier) {
    this.isUnsecurePhone = isUnsecurePhone;
    this.uniqueIdentifier = uniqueIdentifier;
  }

  /**
   * Constructor for Unsecure request Model Object
   */
  public UnSecuredDeviceRequest(final String clientOSVersion, final String clientVersion,
                                final boolean isUnsecurePhone, final boolean isUnsecurePhoneDisclaimerAccepted,
                                final String phoneManufacturer, final String phoneModel, final String uniqueIdentifier)
  {
    this.clientOSVersion = clientOSVersion;
    this.clientVersion = clientVersion;
    this.isUnsecurePhone = isUnsecurePhone;
    this.isUnsecurePhoneDisclaimerAccepted = isUnsecurePhoneDisclaimerAccepted;
    this.phoneManufacturer = phoneManufacturer;
    this.phoneModel = phoneModel;
    this.uniqueIdentifier = uniqueIdentifier;
  }

  public final String toJson6() {
    // Stays null if building the JSON fails, so callers can get null back instead of a body.
    String json = null;
    try {
      JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing null, so after the
        // short constructor the output has no clientOSVersion, clientVersion, phoneManufacturer or
        // phoneModel keys.
        jsonObject.put("clientOS", clientOS);
        jsonObject.put("clientOSVersion", clientOSVersion);
        jsonObject.put("clientVersion", clientVersion);
        // Booleans are always written, so both flags appear even when left at false.
        jsonObject.put("isUnsecurePhone", isUnsecurePhone);
        jsonObject.put("isUnsecurePhoneDisclaimerAccepted", isUnsecurePhoneDisclaimerAccepted);
        jsonObject.put("phoneManufacturer", phoneManufacturer);
        jsonObject.put("phoneModel", phoneModel);
        jsonObject.put("uniqueIdentifier", uniqueIdentifier);
      json = jsonObject.toString();
    } catch (JSONException je) {
      // The exception is logged and not rethrown; json keeps its null value and is returned as
      // such.
      LogUtils.logJsonErrorToRestClient(je, new StringBuilder("toJson(): "),je);
    }
    return json;
  }
}
