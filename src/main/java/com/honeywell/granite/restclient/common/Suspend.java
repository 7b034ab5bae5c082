package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Suspend flag of a location. It is a Boolean, so it is null when unset.
 */
public class Suspend {
    @c_2("enabled")
    public Boolean enabled;
}
