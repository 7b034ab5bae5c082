/*
 * Time-setting reply that reports whether the zone and the UTC value were valid, whether DST is
 * active, the UTC string and a Local flag. RemoteConfiguration checks only its type.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.annotations.SerializedName;

class ResponseCmdSetStatTime {
    @SerializedName("Cmd")
    private String Cmd;
    @SerializedName("ZoneValid")
    private boolean isZoneValid;
    @SerializedName("UtcValid")
    private boolean isUtcValid;
    @SerializedName("DstActive")
    private boolean dstActive;
    @SerializedName("Utc")
    private String utcTime;
    @SerializedName("Local")
    private boolean local;

    private ResponseCmdSetStatTime() {
    }
}
