/*
 * Wraps a migration token as the single "token" field of a request body, set once by the
 * constructor.
 */
package com.honeywell.granite.restclient.migration.request;

import com.google.gson.annotations.SerializedName;

public class PostMigrationUserRequestModel {
    @SerializedName(value = "token")
    public String token;

    public PostMigrationUserRequestModel(String migrationToken) {
        this.token = migrationToken;
    }
}
