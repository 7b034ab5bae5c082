package com.honeywell.granite.restclient.marketplace.request;

import x8.c_2;

/**
 * Its c_2 values are capitalized, unlike those of the other request models shown.
 */
public class GetPartnerCodeRequestModel {
    @c_2(value = "DeviceId")
    public String deviceId;
    @c_2(value = "LocationId")
    public String locationId;
    @c_2(value = "UserId")
    public String userId;
    @c_2(value = "TenantCode")
    public String tenantCode;
    @c_2(value = "LocationName")
    public String locationName;
    @c_2(value = "DeviceMac")
    public String deviceMac;
    @c_2(value = "DeviceName")
    public String deviceName;
    @c_2(value = "DeviceClass")
    public String deviceClass;
    @c_2(value = "UserSystemId")
    public String userSystemId;
    @c_2(value = "UserEmail")
    public String userEmail;
    @c_2(value = "PartnerId")
    public String partnerId;
    @c_2(value = "PartnerName")
    public String partnerName;
    @c_2(value = "PartnerSystemId")
    public Integer partnerSystemId;
    @c_2(value = "CreatedBy")
    public Integer createdBy;
    @c_2(value = "DateCreated")
    public String dateCreated;
    @c_2(value = "ModifiedBy")
    public Integer modifiedBy;
    @c_2(value = "DateModified")
    public String dateModified;
    @c_2(value = "ApplicationId")
    public String applicationId;
    @c_2(value = "ApplicationType")
    public String applicationType;

    /**
     * Only these four fields are set. The remaining String and Integer fields stay null.
     */
    public GetPartnerCodeRequestModel(String deviceId, String locationId, String userId, String tenantCode) {
        this.deviceId = deviceId;
        this.locationId = locationId;
        this.userId = userId;
        this.tenantCode = tenantCode;
    }
}
