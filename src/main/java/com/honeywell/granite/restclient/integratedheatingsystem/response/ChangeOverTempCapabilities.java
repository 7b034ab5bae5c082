package com.honeywell.granite.restclient.integratedheatingsystem.response;

import x8.c_2;

/**
 * All bounds are boxed and default to null, so a missing bound is distinct from zero.
 */
public class ChangeOverTempCapabilities {
    @c_2("maxIndoorTempChangeOver")
    public Integer maxIndoorTempChangeOver = null;
    @c_2("maxOutdoorTempChangeOver")
    public Integer maxOutdoorTempChangeOver = null;
    @c_2("minIndoorTempChangeOver")
    public Integer minIndoorTempChangeOver = null;
    @c_2("minOutdoorTempChangeOver")
    public Integer minOutdoorTempChangeOver = null;
}
