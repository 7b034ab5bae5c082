/*
 * Captures Map<String, List<HelpEntry>> at runtime so parsed lists hold HelpEntry objects.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class ISUMoreInfoHandler$3 extends TypeToken<Map<String, List<HelpEntry>>> {
 ISUMoreInfoHandler$3() {
  }
}
