/*
 * Maps the user a migration refers to: a user ID, an email and an external user ID, all strings.
 */
package com.honeywell.granite.restclient.migration.response;

import com.google.gson.annotations.SerializedName;

public class GetMigrationUserDetailResponse {
    @SerializedName(value = "userId")
    public String userId;
    @SerializedName(value = "email")
    public String email;
    @SerializedName(value = "externalUserId")
    public String externalUserId;
}
