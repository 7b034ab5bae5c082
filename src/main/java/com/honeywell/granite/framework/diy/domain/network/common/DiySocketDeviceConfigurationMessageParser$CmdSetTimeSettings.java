package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSetTimeSettings {
    @c_2("Cmd")
    public String Cmd;
    @c_2("Utc")
    public String utcTime;
    @c_2("Zone")
    public int zoneId;

    public CmdSetTimeSettings(String utcTime, int zoneId) {
        Cmd = "SetDateTime";
        this.utcTime = utcTime;
        this.zoneId = zoneId;
    }
}
