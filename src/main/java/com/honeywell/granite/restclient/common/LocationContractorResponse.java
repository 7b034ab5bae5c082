package com.honeywell.granite.restclient.common;

import x8.c_2;

/**
 * Contractor block of a location, keeping contact info apart from monitoring details.
 */
public class LocationContractorResponse {
    @c_2("info")
    public ContractorInfoResponse info;

    @c_2("monitoring")
    public ContractorMonitoringResponse monitoring;
}
