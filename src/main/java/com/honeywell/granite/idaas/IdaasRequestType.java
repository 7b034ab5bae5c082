/*
 * Names the four IDAAS request kinds and gives each a readable label, for example LOGIN gives
 * "IDAAS Login". The failure handler passes these types along when it reports errors.
 */
package com.honeywell.granite.idaas;

import app.error.HasReadableName;

public enum IdaasRequestType implements HasReadableName {

    LOGOUT("IDAAS Logout"),
    CREATE_ACCOUNT("IDAAS Create Account"),
    CHANGE_PASSWORD("IDAAS Change Password"),
    LOGIN("IDAAS Login");

    private String name;
    IdaasRequestType(String name) {
        this.name = name;
    }

    @Override
    public String getReadableName() {
        return this.name;
    }
}
