/*
 * Reply with a public command name and an integer Result. The field here is the lower-case cmd.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdSetName {
    @SerializedName("Cmd")
    public String cmd;
    @SerializedName("Result")
    public int result;
}
