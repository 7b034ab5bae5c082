package com.honeywell.granite.restclient.preferences.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing attributes of reminder of a pref object
 *
 */
@SuppressWarnings("unused")
class Reminder {

    @SerializedName("remind")
    private boolean remind;

    @SerializedName("on")
    private String on;

    /**
     * The class is package-private, so only code in this package can create a Reminder.
     */
    public Reminder(boolean remind, String on) {
        this.remind = remind;
        this.on = on;
    }
}
