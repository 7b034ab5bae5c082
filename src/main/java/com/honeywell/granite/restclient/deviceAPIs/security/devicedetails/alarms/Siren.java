package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.alarms;

import serialization.JsonName;

    /**
     * A primitive boolean, so it can never be null or absent when sent; unset means false.
     */
    public class Siren {
        @JsonName("enabled")
        public boolean enabled;
    }
