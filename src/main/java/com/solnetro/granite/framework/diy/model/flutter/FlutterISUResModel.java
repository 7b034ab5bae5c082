package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import com.google.gson.JsonElement;

import com.google.gson.annotations.SerializedName;

/**
 * Entries are kept as JsonElement elements instead of a typed entry class.
 */
public final class FlutterISUResModel extends FlutterResponseModel {
    @SerializedName("objectsList")
    private List<? extends JsonElement> objectList;

    /**
     * Gets the object list.
     */
    public final List<? extends JsonElement> getObjectList() {
        return objectList;
    }
}
