/*
 * Reply whose Cmd field alone, when equal to Complete, makes RemoteConfiguration.isComplete true.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseComplete {
    @SerializedName("Cmd")
    String Cmd;

    private ResponseComplete() {
    }
}
