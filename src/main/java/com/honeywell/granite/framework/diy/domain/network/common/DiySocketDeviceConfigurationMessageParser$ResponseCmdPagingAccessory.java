/*
 * Paging reply holding a Cmd name and an integer Result code, both private, with a private
 * no-argument constructor.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdPagingAccessory {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("Result")
    private int result;

    private ResponseCmdPagingAccessory() {
    }
}
