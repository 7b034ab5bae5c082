package com.honeywell.granite.restclient.deviceGeofence.request;

import java.util.ArrayList;
import java.util.List;

import x8.c_2;

public class SetpointValue {

    @c_2("id")
    private String id;

    @c_2("type")
    private String type;

    @c_2("minValue")
    private String minValue;

    @c_2("maxValue")
    private String maxValue;

    @c_2("itemList")
    private List<Object> itemList = null;

    @c_2("defaultValue")
    private String defaultValue;

    @c_2("recurrence")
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

    /**
     * Copies into a new list, so later changes to the argument do not show here. A null argument
     * throws NullPointerException.
     */
    public final void setItemList(ArrayList<String> value) {
        this.itemList = new ArrayList<Object>(value);
    }

    public final void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Also copies its argument, with the same null rule as setItemList.
     */
    public final void setRecurrence(ArrayList<Recurrence> value) {
        this.recurrence = new ArrayList<Recurrence>(value);
    }
}
