/*
 * PageAcc request that names one accessory by type and instance. Both are boxed Integers, so a
 * null argument is left out of the JSON, because Gson skips null fields by default.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdPagingAccessoryCmd {
    @SerializedName("Cmd")
    public String Cmd;
    @SerializedName("AccType")
    private Integer mAccType;
    @SerializedName("AccInstance")
    private Integer mAccInstance;
    public CmdPagingAccessoryCmd(Integer accType, Integer accInstance) {
        Cmd = "PageAcc";
        this.mAccType = accType;
        this.mAccInstance = accInstance;
    }
}
