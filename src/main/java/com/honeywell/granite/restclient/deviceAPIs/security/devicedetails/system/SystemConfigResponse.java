/*
 * Receives the system configuration part of a device-details JSON payload through Gson. It nests
 * CellularInfo, WifiInfo, FirmwareUpgradeInfoResponse, a ZWaveControllerResponse and a list of
 * SecurityVoiceCommands, and each of these is deserialised in the same pass. Values come out only
 * through the final getters, and any object or list missing from the JSON comes back as null
 * rather than empty.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class SystemConfigResponse {
  @SerializedName("cellularInfo")
  private CellularInfo cellularInfo;

  @SerializedName("chimes")
  private List<String> chimes;

  @SerializedName("firmwareVersion")
  private String firmwareVersion;

  @SerializedName("mac")
  private String mac;

  @SerializedName("model")
  private String model;

  /**
   * The m prefix exists only on the Java side; Gson matches the key "commApiVersion" through this
   * annotation, and getCommApiVersion returns it.
   */
  @SerializedName("commApiVersion")
  private String mCommApiVersion;

  @SerializedName("serialNumber")
  private String serialNumber;

  @SerializedName("timezoneOffset")
  private String timezoneOffset;

  @SerializedName("firmwareUpgradeInfo")
  private FirmwareUpgradeInfoResponse firmwareUpgradeInfoResponse;

  /**
   * With no import for it, this type resolves to the ZWaveControllerResponse in this same system
   * package.
   */
  @SerializedName("primaryZWaveController")
  private ZWaveControllerResponse zwaveController;

  @SerializedName("voiceCommands")
  private List<SecurityVoiceCommands> voiceCommands;

  @SerializedName("wifiInfo")
  private WifiInfo wifiInfo;

  public final CellularInfo getCellularInfo() {
    return this.cellularInfo;
  }

  public final String getCommApiVersion() {
    return this.mCommApiVersion;
  }

  public final FirmwareUpgradeInfoResponse getFirmwareUpgradeInfoResponse() {
    return this.firmwareUpgradeInfoResponse;
  }

  public final String getFirmwareVersion() {
    return this.firmwareVersion;
  }

  public final String getSerialNumber() {
    return serialNumber;
  }

  public final String getMac() {
    return this.mac;
  }

  public final String getModel() {
    return this.model;
  }

  /**
   * Returns a raw List, so callers get Object elements and must cast each one to
   * SecurityVoiceCommands themselves.
   */
  public final List getVoiceCommands() {
    return this.voiceCommands;
  }

  public final WifiInfo getWifiInfo() {
    return this.wifiInfo;
  }

  public final ZWaveControllerResponse getZwaveController() {
    return this.zwaveController;
  }
}
