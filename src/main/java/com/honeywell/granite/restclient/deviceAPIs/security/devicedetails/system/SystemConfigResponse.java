package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import java.util.List;

import json.JsonName;

/**
 * Getters hand back the stored references, not copies; nested objects and lists are null until the
 * mapper fills them.
 */
public class SystemConfigResponse {
  @JsonName("cellularInfo")
  private CellularInfo cellularInfo;

  @JsonName("chimes")
  private List<String> chimes;

  @JsonName("firmwareVersion")
  private String firmwareVersion;

  @JsonName("mac")
  private String mac;

  @JsonName("model")
  private String model;

  @JsonName("commApiVersion")
  private String mCommApiVersion;

  @JsonName("serialNumber")
  private String serialNumber;

  @JsonName("timezoneOffset")
  private String timezoneOffset;

  @JsonName("firmwareUpgradeInfo")
  private FirmwareUpgradeInfoResponse firmwareUpgradeInfoResponse;

  /**
   * Filled from "primaryZWaveController" with this package's controller type, not the class of the
   * same name under zwave.controllers.
   */
  @JsonName("primaryZWaveController")
  private ZWaveControllerResponse zwaveController;

  @JsonName("voiceCommands")
  private List<SecurityVoiceCommands> voiceCommands;

  @JsonName("wifiInfo")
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

  public final String getMac() {
    return this.mac;
  }

  public final String getModel() {
    return this.model;
  }

  /**
   * Raw List return type; the elements are SecurityVoiceCommands as the field declares.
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
