/*
 * Holds a Z-Wave controller's configuration, filled by Gson from its "configurations" JSON object,
 * and this one also carries an authorization key string. Identifier fields stay as the strings
 * sent and are not converted to numbers. securityMode and controllerType map onto enums from the
 * connection package and become null for unmatched values. Each field is read through a final
 * getter, and any key left out of the JSON returns null.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.zwave.controllers;

import connection.ControllerRole;
import connection.WifiSecurityMode;

import com.google.gson.annotations.SerializedName;
public class ZwaveControllerConfigResponse {
  @SerializedName("associationState")
  private String associationState;

  /**
   * Filled from the key "authorizationKey" and stored here unchanged; getAuthorizationKey hands it
   * back as is.
   */
  @SerializedName("authorizationKey")
  private String authorizationKey;

  @SerializedName("automationDeviceSubType")
  private String automationDeviceSubType;

  @SerializedName("automationDeviceType")
  private String automationDeviceType;

  @SerializedName("homeId")
  private String homeId;

  @SerializedName("manufacturerId")
  private String manufacturerId;

  @SerializedName("manufacturerName")
  private String manufacturerName;

  @SerializedName("nodeDescription")
  private String nodeDescription;

  @SerializedName("nodeId")
  private String nodeId;

  @SerializedName("productId")
  private String productId;

  @SerializedName("productType")
  private String productType;

  @SerializedName("routerCapability")
  private String routerCapability;

  /**
   * Parsed into a WifiSecurityMode constant, and Gson stores null when the JSON text matches no
   * constant.
   */
  @SerializedName("securityMode")
  private WifiSecurityMode securityMode;

  @SerializedName("specificType")
  private String specificType;

  @SerializedName("version")
  private String version;

  /**
   * The generic key "type" fills controllerType as a ControllerRole enum.
   */
  @SerializedName("type")
  private ControllerRole controllerType;

  @SerializedName("deviceSecurity")
  private String deviceSecurity;

  public final String getAssociationState() {
    return this.associationState;
  }

  public final String getAuthorizationKey() {
    return this.authorizationKey;
  }

  public final String getAutomationDeviceSubType() {
    return this.automationDeviceSubType;
  }

  public final String getAutomationDeviceType() {
    return this.automationDeviceType;
  }

  public final ControllerRole getControllerType() {
    return this.controllerType;
  }

  public final String getDeviceSecurity() {
    return this.deviceSecurity;
  }

  public final String getHomeId() {
    return this.homeId;
  }

  public final String getManufacturerId() {
    return this.manufacturerId;
  }

  public final String getManufacturerName() {
    return this.manufacturerName;
  }

  public final String getNodeDescription() {
    return this.nodeDescription;
  }

  public final String getNodeId() {
    return this.nodeId;
  }

  public final String getProductId() {
    return this.productId;
  }

  public final String getProductType() {
    return this.productType;
  }

  public final String getRouterCapability() {
    return this.routerCapability;
  }

  public final WifiSecurityMode getSecurityMode() {
    return this.securityMode;
  }

  public final String getSpecificType() {
    return this.specificType;
  }

  public final String getVersion() {
    return this.version;
  }
}
