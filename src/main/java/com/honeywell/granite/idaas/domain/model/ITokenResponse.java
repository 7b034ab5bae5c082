package com.honeywell.granite.idaas.domain.model;

import com.google.gson.annotations.SerializedName;
/**
 * Base pojo having policy that is used to parse JSON.
 *
 */

public abstract class ITokenResponse {
    /**
     * Policy
     */
    @SerializedName("policy")
    public String policy;
}
