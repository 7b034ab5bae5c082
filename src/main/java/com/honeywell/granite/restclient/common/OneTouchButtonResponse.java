/*
 * Describes one one-touch button: its name, enabled state, icon, owner and visibility, plus its
 * trigger and device-action arrays. The icon reuses the LocationMode type, so Gson reads it as one
 * of that type's values.
 */
package com.honeywell.granite.restclient.common;

import app.model3.EnabledState;
import app.model3.LocationMode;
import app.model3.Visibility;

import com.google.gson.annotations.SerializedName;

public class OneTouchButtonResponse {

    @SerializedName("triggers")
    public Trigger [] triggers;

    @SerializedName("oneTouchButtonName")
    public String oneTouchButtonName;

    @SerializedName("oneTouchButtonState")
    public EnabledState oneTouchButtonState;

    @SerializedName("icon")
    public LocationMode icon;

    @SerializedName("deviceActions")
    public DeviceAction [] deviceActions;

    @SerializedName("ownerID")
    public Integer ownerID;

    @SerializedName("ownership")
    public Visibility ownership;

    @SerializedName("oneTouchButtonID")
    public Integer oneTouchButtonID;
}
