package com.honeywell.granite.framework.diy.model;

/**
 * The Enum DiyAction is an enum of all the possible actions that can be performed from any of the fragment of DIY
 * setup flow
 */
public enum DiyAction {

    /**
     * Complete setup
     */
    SETUP_COMPLETE,
    /**
     * Skip
     */
    SKIP,
    /**
     * Get offers
     */
    GET_OFFERS,
    /**
     * In app offers
     */
    IN_APP_OFFERS,
    /**
     * Tool tip utility info
     */
    TOOL_TIP_UTILITY_INFO,
    /**
     * Tool tip zip info
     */
    TOOL_TIP_ZIP_INFO,
    /**
     * Program details
     */
    PROGRAM_DETAILS,

    /**
     * In app tnc
     */
    IN_APP_TNC,
    /**
     * In app submit offers
     */
    IN_APP_SUBMIT_OFFERS,
    /**
     * Show offer
     */
    SHOW_OFFER,
    /**
     * DR info
     */
    DR_INFO

}
