package com.honeywell.granite.restclient.common;

import x8.c_2;

public class TimedScheduleSetting
{
    /**
     * days may be null when unset; guard before iterating.
     */
    @c_2("days")
    public DayTimedSchedule[] days;
}
