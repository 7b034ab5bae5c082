package com.honeywell.granite.restclient.preferences.request;

import x8.c_2;

/**
 * Class representing a POJO class with Json mapping annotations
 *
 */

@SuppressWarnings("unused")
public class SupplementData {

    @c_2("reminder")
    private Reminder reminder;

    /**
     * The given reminder is stored as is; a null reminder stays null.
     */
    public SupplementData(Reminder reminder) {
        this.reminder = reminder;
    }
}
