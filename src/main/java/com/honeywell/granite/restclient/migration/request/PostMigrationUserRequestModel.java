package com.honeywell.granite.restclient.migration.request;

import x8.c_2;

public class PostMigrationUserRequestModel {
    @c_2(value = "token")
    public String token;

    /**
     * Stores the token exactly as given. Null or empty values are not rejected.
     */
    public PostMigrationUserRequestModel(String migrationToken) {
        this.token = migrationToken;
    }
}
