package com.solnetro.granite.restclient.actvityhistory.response;

import x8.c_2;

/**
 * Counts are nullable Integers, and this class declares no getters for them.
 */
public final class KTNotificationMessagesCount {
    @c_2("total")
    private Integer total;

    @c_2("read")
    private Integer read;

    @c_2("unread")
    private Integer unread;
}
