/*
 * Gson model with one flag, which is written and read under the JSON key "enabled".
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms;

import com.google.gson.annotations.SerializedName;
    public class Siren {
        @SerializedName("enabled")
        public boolean enabled;
    }
