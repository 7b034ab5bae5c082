package com.honeywell.granite.framework.diy.model;

/**
 * The Enum StepResult denotes the result of a D-IY flow step
 */
public enum StepResult {

    /**
     * Complete result of a flow step
     */
    Completed,
    /**
     * Incomplete result of a flow step
     */
    InComplete,
    /**
     * Add new results at the end so existing ordinals keep their values.
     */
    Fail,
    Skip,
    NA

}
