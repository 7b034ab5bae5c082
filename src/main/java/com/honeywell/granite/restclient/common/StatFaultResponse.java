package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Fault status and alert text, both kept as raw strings.
 */
public class StatFaultResponse{
    @c_2("status")
    public String status;

    @c_2("alert")
    public String alert;
}
