package com.honeywell.granite.restclient.preferences.request;

import x8.c_2;

/**
 * Class representing attributes of reminder of a pref object
 *
 */
@SuppressWarnings("unused")
class Reminder {

    @c_2("remind")
    private boolean remind;

    @c_2("on")
    private String on;

    /**
     * The class is package-private, so only code in this package can create a Reminder.
     */
    public Reminder(boolean remind, String on) {
        this.remind = remind;
        this.on = on;
    }
}
