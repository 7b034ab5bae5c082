/*
 * TypeToken subclass whose getType() yields ArrayList<KeyfobResponse>, which keeps the element
 * type that erasure would otherwise drop.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class KeyFobListResponse$1 extends TypeToken<ArrayList<KeyfobResponse>> {
    public KeyFobListResponse$1() {}
}
