package com.solnetro.granite.titan.status;

import com.google.gson.annotations.SerializedName;
/**
 * Holds the home and idle values read from JSON. Both read 0 until filled, and there are no
 * setters.
 */
public final class ScreenConfig {

    @SerializedName("home")
    private int home;

    @SerializedName("idle")
    private int idle;

    /**
     * @desc getter for idle property
     * @return int value for idle
     */
    public final int getIdle() {
        return idle;
    }

    /**
     * @desc getter for home property
     * @return int value for home
     */
    public final int getHome() {
        return home;
    }
}
