package com.honeywell.granite.framework.diy.model;

/**
 * The class DiyItem is model for flow and section
 */
public class DiyItem {
    /**
     * String to store ID for flow and section
     */
    public String mId;


}
