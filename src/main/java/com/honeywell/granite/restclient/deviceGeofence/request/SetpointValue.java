/*
 * One setpoint entry filled field by field through setters, with every field starting null. The
 * two list setters copy their input into new ArrayLists, so later edits to the caller's list never
 * reach this object. The string setters store their values directly.
 */
package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SetpointValue {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("minValue")
    private String minValue;

    @SerializedName("maxValue")
    private String maxValue;

    /**
     * Typed List<Object>, yet setItemList fills it only with strings.
     */
    @SerializedName("itemList")
    private List<Object> itemList = null;

    @SerializedName("defaultValue")
    private String defaultValue;

    @SerializedName("recurrence")
    private List<Recurrence> recurrence = null;    

    public final void setId(String value) {
        this.id = value;
    }

    public final void setType(String value) {
        this.type = value;
    }

    public final void setMinValue(String value) {
        this.minValue = value;
    }

    public final void setMaxValue(String value) {
        this.maxValue = value;
    } 

    public final void setItemList(ArrayList<String> value) {
        // Copying into a new ArrayList<Object> widens the element type. A null argument throws
        // NullPointerException from the ArrayList copy constructor.
        this.itemList = new ArrayList<Object>(value);
    }

    public final void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public final void setRecurrence(ArrayList<Recurrence> value) {
        // Also throws NullPointerException when given a null list.
        this.recurrence = new ArrayList<Recurrence>(value);
    }
}
