package com.honeywell.granite.restclient.common;

import app.model3.ActivationTrigger;

import x8.c_2;

/**
 * Holds only the trigger type; triggerType is null until assigned.
 */
public class Trigger
{
    @c_2("triggerType")
    public ActivationTrigger triggerType;
}
