/*
 * Builds the identifier part of a device creation request.
 */
package com.honeywell.granite.restclient.titan.diy.request;

import com.google.gson.annotations.SerializedName;
public class CreateDeviceIdentifierRequest {

    @SerializedName("serialText")
    private String serialText;

    @SerializedName("partnerReference")
    private String partnerReference;

    /**
     * replaceAll treats the colon as a plain regex character, so AA:BB becomes AABB. A null
     * argument throws NullPointerException, and partnerReference stays null.
     */
    public CreateDeviceIdentifierRequest(String macAddress) {
        //the serial text is the MAC address with all ':' removed.
        this.serialText =  macAddress.replaceAll(":","");
    }

    public CreateDeviceIdentifierRequest(String serialNumber, String partnerReference) {
        this.serialText = serialNumber;
        this.partnerReference = partnerReference;
    }
}
