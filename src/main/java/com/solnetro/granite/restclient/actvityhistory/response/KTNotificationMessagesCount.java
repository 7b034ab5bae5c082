/*
 * Gson model of total, read and unread message counts, with no getters to read them.
 */
package com.solnetro.granite.restclient.actvityhistory.response;

import com.google.gson.annotations.SerializedName;

public final class KTNotificationMessagesCount {
    @SerializedName("total")
    private Integer total;

    @SerializedName("read")
    private Integer read;

    @SerializedName("unread")
    private Integer unread;
}
