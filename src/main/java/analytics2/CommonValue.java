/*
 * Display strings for analytics property values, such as NA, Yes/No and In-App/Web; toString
 * returns that string, which ConnectionState2 writes into its rebate properties.
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum CommonValue implements DisplayLabel {
    /**
     * Used to represent N/A.
     */
    NOT_APPLICABLE("NA"),
    IN_APP("In-App"),
    WEB("Web"),
    YES("Yes"),
    NO("No"),
    MANDATORY_QUERY_MISSING("Mandatory Query Missing"),
    OPTIONAL_QUERY_MISSING("Optional Query Missing");

    private final String value;

    CommonValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
