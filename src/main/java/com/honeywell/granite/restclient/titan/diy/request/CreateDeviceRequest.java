package com.honeywell.granite.restclient.titan.diy.request;

import json.JsonName;

/**
 * Every constructor sets name, typeId and identifier. Each overload adds at most one of custominfo
 * or variantId.
 */
public class CreateDeviceRequest {
    @JsonName("name")
    private String name;

    @JsonName("typeId")
    private String typeId;

    @JsonName("variantId")
    private String variantId;

    @JsonName("managedAreaId")
    private String managedAreaId;

    @JsonName("identifier")
    private CreateDeviceIdentifierRequest identifier;

    @JsonName("configurations")
    private CreateDeviceConfigurationsRequest configurations;

    @JsonName("isBridged")
    private Boolean isBridged;

    @JsonName("custominfo")
    private CreateDeviceCustominfoRequest custominfo;

    public CreateDeviceRequest(String name,
                               String typeId,
                               CreateDeviceIdentifierRequest identifier) {
        this.name = name;
        this.typeId = typeId;
        this.identifier = identifier;
    }

    /**
     * Adds custominfo. variantId stays null.
     */
    public CreateDeviceRequest(String name,
                               String typeId,
                               CreateDeviceIdentifierRequest identifier,
                               CreateDeviceCustominfoRequest custominfo) {
        this.name = name;
        this.typeId = typeId;
        this.identifier = identifier;
        this.custominfo = custominfo;
    }

    /**
     * This overload and the custominfo one differ only in the fourth parameter's type. Passing a
     * bare null literal there is ambiguous and does not compile.
     */
    public CreateDeviceRequest(String name,
                               String typeId,
                               CreateDeviceIdentifierRequest identifier,
                               String variantId) {
        this.name = name;
        this.typeId = typeId;
        this.identifier = identifier;
        this.variantId = variantId;
    }
}
