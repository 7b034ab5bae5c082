/*
 * Decodes a response holding an account link object, a skill object and a status string, and
 * exposes each through a getter and setter.
 */
package com.solnetro.granite.restclient.titan.dalrarex.response;

import com.google.gson.annotations.SerializedName;

public final class PostDalraRexResponse {

    @SerializedName("accountLink")
    private AccountLink accountLink;

    /**
     * Decoded into Skill from this package, and null when the key is absent.
     */
    @SerializedName("skill")
    private Skill skill;

    @SerializedName("status")
    private String status;

    public final AccountLink getAccountLink() {
        return this.accountLink;
    }

    public final Skill getSkill() {
        return this.skill;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setAccountLink(AccountLink accountLink) {
        this.accountLink = accountLink;
    }

    public final void setSkill(Skill skill) {
        this.skill = skill;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
