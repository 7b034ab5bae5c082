/*
 * Request body for arming, naming an arm type and the sensors to bypass.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class ArmRequest {
    @SerializedName("armType")
    public String mArmType;
    @SerializedName("bypassSensors")
    public String[] mBypassSensors;

    /**
     * Under Gson's default settings, transient fields are left out of the JSON, so these three
     * flags do not reach the body despite their keys.
     */
    @SerializedName("quickArm")
    transient public boolean mQuickArm;
    @SerializedName("instantArm")
    transient public boolean mInstantArm;
    @SerializedName("silenceBeep")
    transient public boolean mSilenceBeep;

}
