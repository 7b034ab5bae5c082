/*
 * DIYConfigStatus reply that exposes the integer Module through getModule. Module reads as zero
 * when the key is absent.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseDiyConfigStatus {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Module")
    private int module;

    public int getModule() {
        return module;
    }
}
