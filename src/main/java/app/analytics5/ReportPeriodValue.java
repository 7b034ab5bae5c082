/*
 * Supplies display values for report periods, from Daily to Yearly, and for the timeframe steps
 * Forward and Back. getAttrValue and toString return the same string.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ReportPeriodValue implements DisplayLabel {
    REPORT_DAILY("Daily"),
    REPORT_WEEKLY("Weekly"),
    REPORT_MONTHLY("Monthly"),
    REPORT_YEARLY("Yearly"),

    CHANGE_FWD("Forward"),
    CHANGE_BACK("Back");

    private final String attrValue;

    ReportPeriodValue(String value) {
        attrValue = value;
    }

    public final String getAttrValue() {
        return attrValue;
    }

    @Override
    public String toString() {
        return attrValue;
    }
}
