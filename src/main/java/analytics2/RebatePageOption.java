/*
 * Names the rebate information pages; toString gives the label recorded, with NOT_APPLICABLE
 * written as "NA".
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum RebatePageOption implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    ABOUT_REBATES("About Rebates"),
    UAN_NUMBER("Utility Account Number"),
    ZIP_CODE("Zip Code");

    private final String value;

    RebatePageOption(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
