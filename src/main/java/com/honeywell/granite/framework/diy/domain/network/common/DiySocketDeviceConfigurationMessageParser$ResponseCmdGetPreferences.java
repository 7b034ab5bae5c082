package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class ResponseCmdGetPreferences {
    @c_2("Cmd")
    public String Cmd;
    @c_2("InactiveBL")
    public GetPreferenceData inactiveBL;
    @c_2("InactiveNightBL")
    public GetPreferenceData inactiveNightBL;
    @c_2("BLEndTime")
    public GetPreferenceData bLStartTime;
    @c_2("BLStartTime")
    public GetPreferenceData bLEndTime;
}
