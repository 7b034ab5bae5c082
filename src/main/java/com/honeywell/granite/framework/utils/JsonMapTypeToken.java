/*
 * Subclassing TypeToken captures JsonMap as a runtime Type for parsing.
 */
package com.honeywell.granite.framework.utils;

import com.google.gson.reflect.TypeToken;

class JsonMapTypeToken extends TypeToken<JsonMap> {
}
