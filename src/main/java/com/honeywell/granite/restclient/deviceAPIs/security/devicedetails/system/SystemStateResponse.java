/*
 * Receives the live system state part of a device-details JSON payload through Gson. Flags arrive
 * as primitive booleans, so a missing key reads as false and cannot be told apart from an explicit
 * false. Status values are mapped onto enums from the connection and zwave2 packages and a nested
 * DeviceBatteryResponse, and Gson leaves each of these null when its key is absent. Callers read
 * every value through final getters.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.DeviceBatteryResponse;

import app.zwave2.ZWaveMode;
import connection.ConnectionAction;
import connection.OutcomeState;
import connection.ProgressState;
import connection.ResultStatus;

import com.google.gson.annotations.SerializedName;
public class SystemStateResponse {

  @SerializedName("alarmVerificationState")
  private String alarmVerificationState;

  /**
   * Gson turns the JSON string into a ConnectionAction constant; a string that matches no constant
   * leaves the field null.
   */
  @SerializedName("alexaConnectionState")
  private ConnectionAction alexaConnectionState;

  /**
   * The key is "batteryState" but it fills a DeviceBatteryResponse object, so the JSON value must
   * be an object and not a plain string.
   */
  @SerializedName("batteryState")
  private DeviceBatteryResponse batteryResponse;

  @SerializedName("cellularSignalTestState")
  private ProgressState cellularSignalTestState;

  /**
   * The key "discoveryMode" is read as a ZWaveMode enum, not a boolean, despite the "in" prefix on
   * the field name.
   */
  @SerializedName("discoveryMode")
  private ZWaveMode inDiscoveryMode;

  /**
   * A primitive boolean, so an absent "inExitDelay" key reads as false.
   */
  @SerializedName("inExitDelay")
  private boolean inExitDelay;

  @SerializedName("isACLoss")
  private boolean isACLoss;

  @SerializedName("isOnline")
  private boolean isOnline;

  @SerializedName("isMandatoryFirmwareUpgradeRequired")
  private boolean isMandatoryFirmwareUpgradeRequired;

  @SerializedName("isSyncInProgress")
  private boolean isSyncInProgress;

  @SerializedName("isTampered")
  private boolean isTampered;

  @SerializedName("isUpgradeInProgress")
  private boolean isUpgradeInProgress;

  /**
   * Kept as the raw string from the server, and no date parsing happens here.
   */
  @SerializedName("lastCommunicationStatusChange")
  private String lastCommunicationStatusChange;

  @SerializedName("messageDeliveryStatus")
  private ResultStatus messageDeliveryStatus;

  /**
   * The JSON key "rf6CommState" fills the field named rF6JamState, which getRF6JamState returns.
   */
  @SerializedName("rf6CommState")
  private OutcomeState rF6JamState;

  /**
   * Uses the same OutcomeState enum as rF6JamState, and Gson leaves it null for an unmatched or
   * missing value.
   */
  @SerializedName("rsiCommState")
  private OutcomeState rsiCommState;

  @SerializedName("systemOperationTestInProgress")
  private boolean systemOperationTestInProgress;

  @SerializedName("wifiSignalTestState")
  private ProgressState wifiSignalTestState;

  public final String getAlarmVerificationState() {
    return this.alarmVerificationState;
  }

  public final ConnectionAction getAlexaConnectionState() {
    return this.alexaConnectionState;
  }

  public final DeviceBatteryResponse getBatteryResponse() {
    return this.batteryResponse;
  }

  public final ProgressState getCellularSignalTestState() {
    return this.cellularSignalTestState;
  }

  public final String getLastCommunicationStatusChange() {
    return this.lastCommunicationStatusChange;
  }

  public final ResultStatus getMessageDeliveryStatus() {
    return this.messageDeliveryStatus;
  }

  public final OutcomeState getRsiCommState() {
    return this.rsiCommState;
  }

  public final ProgressState getWifiSignalTestState() {
    return this.wifiSignalTestState;
  }

  public final OutcomeState getRF6JamState() {
    return this.rF6JamState;
  }

  /**
   * The getter drops the "is" prefix twice over: isACLoss both names the method and the field it
   * returns.
   */
  public final boolean isACLoss() {
    return this.isACLoss;
  }

  public final ZWaveMode getInDiscoveryMode() {
    return this.inDiscoveryMode;
  }

  public final boolean isInExitDelay() {
    return this.inExitDelay;
  }

  public final boolean isMandatoryFirmwareUpgradeRequired() {
    return this.isMandatoryFirmwareUpgradeRequired;
  }

  public final boolean isOnline() {
    return this.isOnline;
  }

  public final boolean isSystemOperationTestInProgress() {
    return this.systemOperationTestInProgress;
  }

  public final boolean isTampered() {
    return this.isTampered;
  }

  public final boolean isUpgradeInProgress() {
    return this.isUpgradeInProgress;
  }
}
