/*
 * Captures Map<String, Map<String, String>> at runtime so parsing builds nested string maps.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ISUMoreInfoHandler$2 extends TypeToken<Map<String, Map<String, String>>> {
     ISUMoreInfoHandler$2() {
    }
}
