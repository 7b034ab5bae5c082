/*
 * Holds the body of a partner-code request: nineteen public fields that Gson writes under
 * capitalized JSON keys. The constructor fills only the device, location, user and tenant
 * identifiers. The remaining fields start null and, being public, can be assigned directly after
 * construction.
 */
package com.honeywell.granite.restclient.marketplace.request;

import com.google.gson.annotations.SerializedName;

/**
 * Its SerializedName values are capitalized, unlike those of the other request models shown.
 */
public class GetPartnerCodeRequestModel {
    @SerializedName(value = "DeviceId")
    public String deviceId;
    @SerializedName(value = "LocationId")
    public String locationId;
    @SerializedName(value = "UserId")
    public String userId;
    @SerializedName(value = "TenantCode")
    public String tenantCode;
    @SerializedName(value = "LocationName")
    public String locationName;
    @SerializedName(value = "DeviceMac")
    public String deviceMac;
    @SerializedName(value = "DeviceName")
    public String deviceName;
    @SerializedName(value = "DeviceClass")
    public String deviceClass;
    @SerializedName(value = "UserSystemId")
    public String userSystemId;
    @SerializedName(value = "UserEmail")
    public String userEmail;
    @SerializedName(value = "PartnerId")
    public String partnerId;
    @SerializedName(value = "PartnerName")
    public String partnerName;
    /**
     * PartnerSystemId, CreatedBy and ModifiedBy are boxed Integers, so they stay null rather than
     * zero when unset. The date fields are plain Strings, and nothing here parses them.
     */
    @SerializedName(value = "PartnerSystemId")
    public Integer partnerSystemId;
    @SerializedName(value = "CreatedBy")
    public Integer createdBy;
    @SerializedName(value = "DateCreated")
    public String dateCreated;
    @SerializedName(value = "ModifiedBy")
    public Integer modifiedBy;
    @SerializedName(value = "DateModified")
    public String dateModified;
    @SerializedName(value = "ApplicationId")
    public String applicationId;
    @SerializedName(value = "ApplicationType")
    public String applicationType;

    /**
     * The argument order matches the first four fields, and no other field is touched.
     */
    public GetPartnerCodeRequestModel(String deviceId, String locationId, String userId, String tenantCode) {
        this.deviceId = deviceId;
        this.locationId = locationId;
        this.userId = userId;
        this.tenantCode = tenantCode;
    }
}
