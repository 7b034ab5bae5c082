/*
 * Gson type token that describes a HashMap from String keys to Boolean values.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class DashboardFragment$3 extends TypeToken<HashMap<String, Boolean>> {
}
