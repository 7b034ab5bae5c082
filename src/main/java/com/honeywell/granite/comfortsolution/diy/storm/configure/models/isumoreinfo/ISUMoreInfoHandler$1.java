/*
 * TypeToken subclass that keeps the Map<String, String> type available at runtime for JSON
 * parsing.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ISUMoreInfoHandler$1 extends TypeToken<Map<String, String>> {
     ISUMoreInfoHandler$1() {
    }
}
