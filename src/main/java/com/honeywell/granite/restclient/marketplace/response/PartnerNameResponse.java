package com.honeywell.granite.restclient.marketplace.response;

import x8.c_2;

/**
 * Holds a single tenantName string, which is null until assigned.
 */
public class PartnerNameResponse {
    @c_2(value = "tenantName")
    public String tenantName;
}
