package com.honeywell.granite.restclient.common;

import x8.c_2;

public class ValueUnitUnitType
{
    @c_2("unit")
    public String unit;
    /**
     * value is a boxed Float, so it may be null.
     */
    @c_2("value")
    public Float value;
}
