package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Who changed a schedule: a name and a source, both strings.
 */
public class ScheduleChangeSourceResponse {
    @c_2("name")
    public String mChangeSourceName;

    @c_2("by")
    public String mChangeSource;
}
