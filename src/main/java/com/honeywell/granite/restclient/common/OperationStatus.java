package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Run state reported by a thermostat: the mode and two fan request flags, each nullable.
 */
public class OperationStatus {
    @c_2("mode")
    public String mMode;
    @c_2("fanRequest")
    public Boolean mFanRequest;
    @c_2("circulationFanRequest")
    public Boolean mCirculationFanRequest;
}
