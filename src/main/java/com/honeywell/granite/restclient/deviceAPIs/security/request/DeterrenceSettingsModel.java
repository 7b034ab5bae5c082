/*
 * Request body that turns deterrence on or off, holding one SetStateDeterrenceConfigs entry per
 * set state and a DeterrenceActions holding the chimes to use.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class DeterrenceSettingsModel {

    @SerializedName("enableDeterrence")
    private boolean enableDeterrence;

    @SerializedName("setStateDeterrenceConfigs")
    private List<SetStateDeterrenceConfigs> setStateDeterrenceConfigs;

    @SerializedName("deterrenceActions")
    private DeterrenceActions deterrenceActions;

    /**
     * Stores the list and the actions object by reference, without copying or null checks, so a
     * null argument stays null.
     */
    public DeterrenceSettingsModel(boolean enableDeterrence, List<SetStateDeterrenceConfigs> setStateDeterrenceConfigs, DeterrenceActions deterrenceActions) {
        this.enableDeterrence = enableDeterrence;
        this.setStateDeterrenceConfigs = setStateDeterrenceConfigs;
        this.deterrenceActions = deterrenceActions;
    }
}
