/*
 * RemoveAcc request that names one accessory by type and instance. Both are boxed Integers, so
 * Gson's default null handling drops a null argument from the JSON.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdRemoveAccessoryCmd {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("AccType")
    private Integer mAccType;
    @SerializedName("AccInstance")
    private Integer mAccInstance;
    public CmdRemoveAccessoryCmd(Integer accType, Integer accInstance) {
        Cmd = "RemoveAcc";
        this.mAccType = accType;
        this.mAccInstance = accInstance;
    }
}
