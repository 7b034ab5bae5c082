package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdSetStatTime {
    @c_2("Cmd")
    private String Cmd;
    @c_2("ZoneValid")
    private boolean isZoneValid;
    @c_2("UtcValid")
    private boolean isUtcValid;
    @c_2("DstActive")
    private boolean dstActive;
    @c_2("Utc")
    private String utcTime;
    @c_2("Local")
    private boolean local;

    private ResponseCmdSetStatTime() {
    }
}
