/*
 * Captures the generic type HashMap<Integer, String> so that Gson can deserialize into it.
 */
package com.honeywell.granite.services.domain.server_abstraction_layer.chil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class TenantLogic$2 extends TypeToken<HashMap<Integer, String>> {}
