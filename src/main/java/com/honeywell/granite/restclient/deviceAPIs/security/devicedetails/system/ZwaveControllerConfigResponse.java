package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.system;

import connection.ControllerRole;
import connection.WifiSecurityMode;

import json.JsonName;

/**
 * Mirrors the zwave.controllers config class, but has no field for "authorizationKey".
 */
public class ZwaveControllerConfigResponse {
  @JsonName("associationState")
  private String associationState;

  @JsonName("automationDeviceSubType")
  private String automationDeviceSubType;

  @JsonName("automationDeviceType")
  private String automationDeviceType;

  /**
   * homeId and nodeId are strings, so compare them as text, not as numbers.
   */
  @JsonName("homeId")
  private String homeId;

  @JsonName("manufacturerId")
  private String manufacturerId;

  @JsonName("manufacturerName")
  private String manufacturerName;

  @JsonName("nodeDescription")
  private String nodeDescription;

  @JsonName("nodeId")
  private String nodeId;

  @JsonName("productId")
  private String productId;

  @JsonName("productType")
  private String productType;

  @JsonName("routerCapability")
  private String routerCapability;

  /**
   * Only securityMode and controllerType are typed; every other value stays the string received.
   */
  @JsonName("securityMode")
  private WifiSecurityMode securityMode;

  @JsonName("specificType")
  private String specificType;

  @JsonName("version")
  private String version;

  /**
   * The key is "type", while the field and getter say controllerType.
   */
  @JsonName("type")
  private ControllerRole controllerType;

  @JsonName("deviceSecurity")
  private String deviceSecurity;

  public final String getAssociationState() {
    return this.associationState;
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
