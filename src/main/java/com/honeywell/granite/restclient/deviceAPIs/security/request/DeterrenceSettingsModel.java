package com.honeywell.granite.restclient.deviceAPIs.security.request;

import java.util.List;

import serialization.JsonName;

/**
 * Deterrence settings. The overall enableDeterrence switch is separate from the per-state enabled
 * flags in the list.
 */
public class DeterrenceSettingsModel {

    @JsonName("enableDeterrence")
    private boolean enableDeterrence;

    @JsonName("setStateDeterrenceConfigs")
    private List<SetStateDeterrenceConfigs> setStateDeterrenceConfigs;

    @JsonName("deterrenceActions")
    private DeterrenceActions deterrenceActions;

    /**
     * Stores the list and actions by reference, so later edits by the caller show up here.
     */
    public DeterrenceSettingsModel(boolean enableDeterrence, List<SetStateDeterrenceConfigs> setStateDeterrenceConfigs, DeterrenceActions deterrenceActions) {
        this.enableDeterrence = enableDeterrence;
        this.setStateDeterrenceConfigs = setStateDeterrenceConfigs;
        this.deterrenceActions = deterrenceActions;
    }
}
