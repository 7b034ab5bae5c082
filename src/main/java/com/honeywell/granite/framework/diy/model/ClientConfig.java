package com.honeywell.granite.framework.diy.model;

/**
 * Base of the DIY setup state: settings that the app side of a setup flow keeps.
 */
public class ClientConfig {

    /**
     * Set once the user has asked the device to start its DIY setup.
     */
    private boolean mStartDiy;

    public boolean isStartDiy() {
        return mStartDiy;
    }

    public void setStartDiy(boolean startDiy) {
        this.mStartDiy = startDiy;
    }
}
