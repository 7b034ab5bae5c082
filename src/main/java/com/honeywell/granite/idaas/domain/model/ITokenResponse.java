package com.honeywell.granite.idaas.domain.model;

import serialization.JsonName;

/**
 * Base pojo having policy that is used to parse JSON.
 *
 */

public abstract class ITokenResponse {
    /**
     * Policy
     */
    @JsonName("policy")
    public String policy;
}
