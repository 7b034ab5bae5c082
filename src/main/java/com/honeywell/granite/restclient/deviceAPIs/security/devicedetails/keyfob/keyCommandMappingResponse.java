package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import serialization.JsonName;

/**
 * Pairs a key index with a command index; both are ints defaulting to 0.
 */
public class keyCommandMappingResponse {


    @JsonName("commandIndex")
    private int commandIndex;

    @JsonName("keyIndex")
    private int keyIndex;

    public final int getCommandIndex() {
        return this.commandIndex;
    }

    public final int getKeyIndex() {
        return this.keyIndex;
    }

}
