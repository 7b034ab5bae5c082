package com.honeywell.granite.restclient.preferences.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a POJO class with Json mapping annotations
 *
 */

@SuppressWarnings("unused")
public class SupplementData {

    @SerializedName("reminder")
    private Reminder reminder;

    /**
     * The given reminder is stored as is; a null reminder stays null.
     */
    public SupplementData(Reminder reminder) {
        this.reminder = reminder;
    }
}
