package com.solnetro.granite.framework.diy.model.flutter;

import java.util.List;

import json.elements.s_2;

import x8.c_2;

/**
 * Entries are kept as s_2 elements instead of a typed entry class.
 */
public final class FlutterISUResModel extends FlutterResponseModel {
    @c_2("objectsList")
    private List<? extends s_2> objectList;

    /**
     * Gets the object list.
     */
    public final List<? extends s_2> getObjectList() {
        return objectList;
    }
}
