/*
 * Outgoing command object whose only member, Cmd, carries the cancel-enrollment command name.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdCancelSensorEnrollCmd {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdCancelSensorEnrollCmd(){
        Cmd = "CancelEnrolMode";
    }

}
