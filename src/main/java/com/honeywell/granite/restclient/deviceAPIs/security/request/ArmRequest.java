package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Only the arm type and the bypassed sensor ids are plain fields.
 */
public class ArmRequest {
    @JsonName("armType")
    public String mArmType;
    @JsonName("bypassSensors")
    public String[] mBypassSensors;

    /**
     * These three flags are transient. Whether the JSON writer skips them depends on how it treats
     * that modifier.
     */
    @JsonName("quickArm")
    transient public boolean mQuickArm;
    @JsonName("instantArm")
    transient public boolean mInstantArm;
    @JsonName("silenceBeep")
    transient public boolean mSilenceBeep;

}
