/*
 * Top-level body for creating a device, nesting the identifier and optional custominfo request
 * objects under their own keys.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class CreateDeviceRequest {
    @SerializedName("name")
    private String name;

    @SerializedName("typeId")
    private String typeId;

    @SerializedName("variantId")
    private String variantId;

    @SerializedName("managedAreaId")
    private String managedAreaId;

    @SerializedName("identifier")
    private CreateDeviceIdentifierRequest identifier;

    @SerializedName("configurations")
    private CreateDeviceConfigurationsRequest configurations;

    @SerializedName("isBridged")
    private Boolean isBridged;

    @SerializedName("custominfo")
    private CreateDeviceCustominfoRequest custominfo;

    /**
     * Every constructor sets name, typeId and identifier; this shortest one leaves both custominfo
     * and variantId null.
     */
    public CreateDeviceRequest(String name,
                               String typeId,
                               CreateDeviceIdentifierRequest identifier) {
        this.name = name;
        this.typeId = typeId;
        this.identifier = identifier;
    }

    /**
     * Adds custominfo, which Gson writes as a nested object under the key custominfo.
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
     * This overload and the custominfo one differ only in the type of the fourth argument, so a
     * bare null there is ambiguous and will not compile; cast it to pick one.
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
