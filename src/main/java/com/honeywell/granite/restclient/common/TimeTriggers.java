package com.honeywell.granite.restclient.common;

import app.model3.DayOfWeek;
import app.model3.Recurrence2;

import x8.c_2;

public class TimeTriggers
{
    /**
     * daysOfWeek is an array that may be null or empty; check both before use.
     */
    @c_2("daysOfWeek")
    public DayOfWeek[] daysOfWeek;
    @c_2("recurrence")
    public Recurrence2 recurrence;
}
