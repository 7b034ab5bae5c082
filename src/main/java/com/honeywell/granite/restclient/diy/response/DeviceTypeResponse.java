/*
 * Gson-mapped record of a device family and type, together with its variants, that also decides
 * which type string callers get. getEffectiveDeviceType compares mDeviceType, ignoring case,
 * against a fixed set of keys and falls back to the display name. One of those keys counts only
 * while a flag read from the RestClientConfig singleton is on.
 */
package com.honeywell.granite.restclient.diy.response;

import android.text.TextUtils;

import com.honeywell.granite.restclient.base.RestClientConfig;

import com.google.gson.annotations.SerializedName;

public class DeviceTypeResponse {

    @SerializedName("deviceFamilyId")
    public int mDeviceFamilyId;

    @SerializedName("deviceFamilyName")
    public String mDeviceFamilyName;

    @SerializedName("deviceTypeId")
    public int mDeviceTypeId;

    @SerializedName("deviceType")
    public String mDeviceType;

    @SerializedName("deviceTypeName")
    public String mDeviceTypeName;

    @SerializedName("launchDate")
    public String mLaunchDate;

    @SerializedName("deviceVariants")
    public DeviceVariant[] mDeviceVariant;

    /** Returns the device type for the listed types, otherwise the device type name. */
    public final String getEffectiveDeviceType() {
        // Stays false when mDeviceType is null or empty, so mDeviceTypeName is returned, and that
        // may itself be null.
        boolean isDeviceTypeMatched = false;
        if (!TextUtils.isEmpty(mDeviceType)) {
            String deviceType = mDeviceType;
            isDeviceTypeMatched = deviceType.equalsIgnoreCase("homes.d.l5leakprotectionvalve")
                || deviceType.equalsIgnoreCase("homes.d.focuspro")
                || deviceType.equalsIgnoreCase("homes.d.waterleakdetector")
                || deviceType.equalsIgnoreCase("homes.d.l1smartwatersensor")
                || (RestClientConfig.getInstance().isJasperChilToTitanMigrationTweakEnabled()
                    && deviceType.equalsIgnoreCase("homes.d.t6trade"));
        }
        // The matched value is returned in its received casing. For example, "HOMES.D.FOCUSPRO"
        // comes back unchanged and is not lowercased.
        return isDeviceTypeMatched ? mDeviceType : mDeviceTypeName;
    }
}
