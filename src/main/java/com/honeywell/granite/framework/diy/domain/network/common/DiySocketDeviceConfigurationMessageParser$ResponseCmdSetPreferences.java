/*
 * Reply that inherits Cmd and the four preference entries from the GetPreferences reply and adds
 * an integer Result code.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdSetPreferences extends ResponseCmdGetPreferences{
    @SerializedName("Result")
    public int result;

    public ResponseCmdSetPreferences(){

    }
}
