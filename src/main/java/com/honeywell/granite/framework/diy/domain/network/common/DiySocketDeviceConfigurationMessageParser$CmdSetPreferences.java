package com.honeywell.granite.framework.diy.domain.network.common;

import x8.c_2;

class CmdSetPreferences {
    @c_2("Cmd")
    private String Cmd;
    @c_2("InactiveBL")
    private int inactive;
    @c_2("InactiveNightBL")
    private int nightInactive;
    @c_2("BLEndTime")
    private int startTime;
    @c_2("BLStartTime")
    private int endTime;

    public CmdSetPreferences(int inactive, int nightInactive, int startTime, int endTime) {
        this.Cmd = "SetPreferences";
        this.inactive = inactive;
        this.nightInactive = nightInactive;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
