/*
 * DIYConfigStatus request carrying an integer module number. ResponseDiyConfigStatus reads a
 * Module field under the same key.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class DiyConfigStatus {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Module")
    private int module;

    public DiyConfigStatus(int module) {
        this.Cmd = "DIYConfigStatus";
        this.module = module;
    }
}
