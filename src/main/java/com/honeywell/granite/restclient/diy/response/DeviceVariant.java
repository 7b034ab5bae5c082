/*
 * Gson-mapped variant of a device type. getEffectiveDeviceVariant returns the raw variant key for
 * two listed variants and the variant display name for every other value.
 */
package com.honeywell.granite.restclient.diy.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DeviceVariant {

    @SerializedName("variantId")
    public int mVariantId;

    @SerializedName("variantName")
    public String mVariantName;

    @SerializedName("deviceType")
    public String mDeviceType;

    @SerializedName("deviceVariant")
    public String mDeviceVariant;

    @SerializedName("launchDate")
    public String mLaunchDate;

    @SerializedName("provisioningUrl")
    public String mProvisioningUrl;

    /** Returns the device variant for the listed variants, otherwise the variant name. */
    public final String getEffectiveDeviceVariant() {
        // A null or empty mDeviceVariant skips the comparison and falls through to mVariantName.
        if (!TextUtils.isEmpty(mDeviceVariant)) {
            String variant = mDeviceVariant;
            boolean isVariantMatched = variant.equalsIgnoreCase("homes.dv.l1smartwatersensortrade")
                || variant.equalsIgnoreCase("homes.dv.l1smartwatersensorretail");
            // Returns the key in its received casing. For example,
            // "HOMES.DV.L1SMARTWATERSENSORTRADE" is returned as is.
            return isVariantMatched ? mDeviceVariant : mVariantName;
        }
        return mVariantName;
    }
}
