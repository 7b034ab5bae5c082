/*
 * Result labels used as property values; toString gives the text stored, for example "NA" for
 * NOT_APPLICABLE.
 */
package analytics2;

import app.analytics6.DisplayLabel;

@SuppressWarnings("ALL")
public enum ResultValue implements DisplayLabel {
    NOT_APPLICABLE("NA"),
    YES("Yes"),
    SUCCESS("Success"),
    ERROR("Error"),
    NO("No");

    private final String value;

    ResultValue(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

}
