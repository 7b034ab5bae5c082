/*
 * Carries three firmware upgrade timestamps that Gson fills from JSON. Each is kept as the raw
 * string the server sends and is never parsed here. A key missing from the JSON leaves its field
 * null.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.google.gson.annotations.SerializedName;
public class FirmwareUpgradeInfoResponse {
  /**
   * The JSON key says "Completion" and the field says "Complete", so renaming the field is
   * harmless but changing this annotation changes which key is read.
   */
  @SerializedName("expectedUpgradeCompletionTime")
  private String expectedUpgradeCompleteTime;

  @SerializedName("lastSuccessfulUpgradeTime")
  private String lastSuccessfulUpgradeTime;

  @SerializedName("lastUpgradeStartTime")
  private String lastUpgradeStartTime;

  public final String getExpectedUpgradeCompleteTime() {
    return this.expectedUpgradeCompleteTime;
  }

  public final String getLastSuccessfulUpgradeTime() {
    return this.lastSuccessfulUpgradeTime;
  }

  public final String getLastUpgradeStartTime() {
    return this.lastUpgradeStartTime;
  }
}
