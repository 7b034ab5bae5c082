package com.honeywell.granite.restclient.titan.cmdcontrol.request;

import java.util.ArrayList;

import x8.c_2;

/**
 * The list is stored by reference, so the caller's later edits are visible here.
 */
public class DeviceCmdControlRequestModel {
    @c_2("operationId")
    private String operationId;
    /**
     * Parameters is used as a raw type, so each element may hold a value of any type.
     */
    @c_2("parameters")
    private ArrayList<Parameters> parameters;

    public DeviceCmdControlRequestModel(String pOperationId, ArrayList<Parameters> pParameters) {
        this.operationId = pOperationId;
        this.parameters = pParameters;
    }
}
