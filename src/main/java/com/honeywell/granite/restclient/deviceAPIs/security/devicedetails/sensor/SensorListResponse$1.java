/*
 * TypeToken subclass whose getType() yields ArrayList<SensorResponse>, which keeps the element
 * type past erasure.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.sensor;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SensorListResponse$1 extends TypeToken<ArrayList<SensorResponse>> {
    public SensorListResponse$1() {}
}
