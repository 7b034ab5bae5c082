/*
 * Request whose only JSON field is the fixed EnrolDevice command name, which its private
 * constructor sets.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class CmdStartSensorEnrollCmd {
    @SerializedName("Cmd")
    public String Cmd;

    private CmdStartSensorEnrollCmd(){
        Cmd = "EnrolDevice";
    }

}
