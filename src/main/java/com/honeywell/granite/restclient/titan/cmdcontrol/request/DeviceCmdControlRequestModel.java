/*
 * Command request body: an operation id and a list of Parameters, each serialized as an id and
 * value pair.
 */
package com.honeywell.granite.restclient.titan.cmdcontrol.request;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DeviceCmdControlRequestModel {
    @SerializedName("operationId")
    private String operationId;
    @SerializedName("parameters")
    private ArrayList<Parameters> parameters;

    /**
     * Keeps the caller's list reference, so later changes to that list appear in the serialized
     * body.
     */
    public DeviceCmdControlRequestModel(String pOperationId, ArrayList<Parameters> pParameters) {
        this.operationId = pOperationId;
        this.parameters = pParameters;
    }
}
