/*
 * Per-mode behaviour settings for a POST body.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import com.google.gson.annotations.SerializedName;
public class ModeBehaviourPostModel{
    @SerializedName("modeTypes")
    public String modeTypes;

    /**
     * Boxed types let any of these fields stay null, and Gson by default omits null fields, so
     * only the values that were set are sent.
     */
    @SerializedName("chimeVolume")
    public Integer chimeVolume;

    @SerializedName("enableCamera")
    public Boolean enableCamera;

    @SerializedName("enableAlarm")
    public Boolean enableAlarm;

    @SerializedName("enableInstantArm")
    public Boolean enableInstantArm;

    @SerializedName("enableOsmv")
    public Boolean enableOsmv;
}
