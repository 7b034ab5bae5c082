/*
 * Gson model of one key-to-command pairing, with keyIndex and commandIndex both read as ints.
 */
package com.honeywell.granite.restclient.deviceAPIs.security.devicedetails.keyfob;

import com.google.gson.annotations.SerializedName;
public class keyCommandMappingResponse {


    @SerializedName("commandIndex")
    private int commandIndex;

    @SerializedName("keyIndex")
    private int keyIndex;

    public final int getCommandIndex() {
        return this.commandIndex;
    }

    public final int getKeyIndex() {
        return this.keyIndex;
    }

}
