package com.honeywell.granite.restclient.migration.response;

import x8.c_2;

/**
 * All three identifiers are Strings, including userId. Each is null until assigned.
 */
public class GetMigrationUserDetailResponse {
    @c_2(value = "userId")
    public String userId;
    @c_2(value = "email")
    public String email;
    @c_2(value = "externalUserId")
    public String externalUserId;
}
