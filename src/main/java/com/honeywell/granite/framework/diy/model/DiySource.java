package com.honeywell.granite.framework.diy.model;

/**
 * The Enum DiySource, to denote the source of DIY flow
 */
public enum DiySource {

    /**
     * Source is DIY flow
     */
    SOURCE_DIY,
    /**
     * Source is setting
     */
    SOURCE_SETTINGS,
    /**
     * Source is Dashboard banner
     */
    SOURCE_BANNER_DASHBOARD

}
