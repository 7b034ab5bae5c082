/*
 * Display values for the answer to the rebate prompt, "Skip" or "Find Rebates", returned by
 * toString.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum RebateChoice implements DisplayLabel {
    SKIP("Skip"),
    FIND_REBATES("Find Rebates");
    private final String attrValue;

    RebateChoice(String value) {
        this.attrValue = value;
    }
    public String toString() {
        return this.attrValue;
    }
}
