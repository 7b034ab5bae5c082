package com.honeywell.granite.restclient.common;

import app.model3.EnabledState;
import app.model3.LocationMode;
import app.model3.Visibility;

import x8.c_2;

/**
 * One-touch button with its triggers, its device actions and its owner.
 */
public class OneTouchButtonResponse {

    @c_2("triggers")
    public Trigger [] triggers;

    @c_2("oneTouchButtonName")
    public String oneTouchButtonName;

    @c_2("oneTouchButtonState")
    public EnabledState oneTouchButtonState;

    /**
     * The icon is typed as a LocationMode value, not a separate icon type.
     */
    @c_2("icon")
    public LocationMode icon;

    @c_2("deviceActions")
    public DeviceAction [] deviceActions;

    @c_2("ownerID")
    public Integer ownerID;

    @c_2("ownership")
    public Visibility ownership;

    @c_2("oneTouchButtonID")
    public Integer oneTouchButtonID;
}
