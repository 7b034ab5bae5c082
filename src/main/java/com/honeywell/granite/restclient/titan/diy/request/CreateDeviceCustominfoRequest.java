/*
 * Builds the custominfo part of a device creation request. Each of its three constructors fills a
 * separate group of fields and leaves the rest null, which Gson by default omits from the JSON.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class CreateDeviceCustominfoRequest {
    @SerializedName("crc")
    private String crc;

    @SerializedName("backendDeviceId")
    private String backendDeviceId;

    @SerializedName("parentDeviceId")
    private Integer parentDeviceId;

    @SerializedName("singleOrMultiODUConfiguration")
    private Integer singleOrMultiODUConfiguration;

    @SerializedName("parentDeviceModelId")
    private Integer parentDeviceModelId;

    @SerializedName("parentDeviceBrandId")
    private Integer parentDeviceBrandId;

    @SerializedName("onboardDeviceName")
    private String onboardDeviceName;

    @SerializedName("onboardDeviceId")
    private String onboardDeviceId;

    /**
     * The identifier goes into exactly one of two keys: with isCRC true the value becomes crc,
     * otherwise backendDeviceId, and the other key stays null.
     */
    public CreateDeviceCustominfoRequest (String identifierValue, boolean isCRC) {
        if (isCRC) {
            crc = identifierValue;
        } else {
            backendDeviceId = identifierValue;
        }
    }

    /**
     * Sets the four parent and configuration fields exactly as passed; a null argument simply
     * stays null.
     */
    public CreateDeviceCustominfoRequest (Integer parentDeviceId,
                                        Integer singleOrMultiODUConfiguration,
                                        Integer parentDeviceModelId,
                                        Integer parentDeviceBrandId) {
        this.parentDeviceId = parentDeviceId;
        this.singleOrMultiODUConfiguration = singleOrMultiODUConfiguration;
        this.parentDeviceModelId = parentDeviceModelId;
        this.parentDeviceBrandId = parentDeviceBrandId;
    }

    public CreateDeviceCustominfoRequest(String onboardDeviceName, String onboardDeviceId) {
        this.onboardDeviceName = onboardDeviceName;
        this.onboardDeviceId = onboardDeviceId;
    }
}
