package com.honeywell.granite.restclient.diy.response;

import android.text.TextUtils;

import x8.c_2;

public class DeviceVariant {

    @c_2("variantId")
    public int mVariantId;

    @c_2("variantName")
    public String mVariantName;

    @c_2("deviceType")
    public String mDeviceType;

    @c_2("deviceVariant")
    public String mDeviceVariant;

    @c_2("launchDate")
    public String mLaunchDate;

    @c_2("provisioningUrl")
    public String mProvisioningUrl;

    /** Returns the device variant for the listed variants, otherwise the variant name. */
    public final String getEffectiveDeviceVariant() {
        // A null or empty variant goes straight to mVariantName.
        if (!TextUtils.isEmpty(mDeviceVariant)) {
            String variant = mDeviceVariant;
            boolean isVariantMatched = variant.equalsIgnoreCase("homes.dv.l1smartwatersensortrade")
                || variant.equalsIgnoreCase("homes.dv.l1smartwatersensorretail");
            // The match ignores case, but the returned value keeps the casing of mDeviceVariant.
            return isVariantMatched ? mDeviceVariant : mVariantName;
        }
        return mVariantName;
    }
}
