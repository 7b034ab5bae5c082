package com.honeywell.granite.restclient.deviceAPIs.security.request;

import serialization.JsonName;

/**
 * Boxed types let any setting stay null, which a primitive's false or 0 can't express.
 */
public class ModeBehaviourPostModel{
    @JsonName("modeTypes")
    public String modeTypes;

    @JsonName("chimeVolume")
    public Integer chimeVolume;

    @JsonName("enableCamera")
    public Boolean enableCamera;

    @JsonName("enableAlarm")
    public Boolean enableAlarm;

    @JsonName("enableInstantArm")
    public Boolean enableInstantArm;

    @JsonName("enableOsmv")
    public Boolean enableOsmv;
}
