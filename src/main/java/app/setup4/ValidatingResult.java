/*
 * Display labels for validation tag values; initTags draws both the end-state default and the
 * scanning-error default No from here.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum ValidatingResult implements DisplayLabel {
    SUCCESS("Success"),
    FAIL_BLE_ERROR("Failed - BLE Error"),
    FAIL_CERTIFICATE_ERROR("Failed - Certificate Validation"),
    YES("Yes"),
    NO("No");
    
    public String name;

    private ValidatingResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
