/*
 * ItemMap that is parsed from JSON by a converter given the JsonMap type token; it exposes its
 * keys as a separate HashSet, so changing the returned set leaves the map unchanged.
 */
package com.honeywell.granite.framework.utils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashSet;

import json.JsonConverter;

@SuppressWarnings({"unchecked", "serial"})
public final class JsonMap extends ItemMap implements Serializable {

    public static JsonMap fromJson(String jsonContext) {
        Type jsonMapType = (new JsonMapTypeToken()).getType();
        return (JsonMap) new JsonConverter().parse(jsonContext, jsonMapType);
    }

    public final HashSet keySet() {
        return new HashSet(mMap.keySet());
    }
}
