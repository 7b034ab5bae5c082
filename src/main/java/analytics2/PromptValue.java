/*
 * Display labels that toString returns for prompt attributes. The name prefixes CTA_, APP_NAME_
 * and TRIGGER_ line up with PromptKey constants, and NOT_APPLICABLE gives "NA".
 */
package analytics2;

import app.analytics6.DisplayLabel;

public enum PromptValue implements DisplayLabel {
    CTA_SKIP("Skip"),
    CTA_DOWNLOAD("Download"),
    APP_NAME_FIRST_ALERT("Safety Home"),
    APP_NAME_SOLNETRO_PRO("Installer Suite"),
    TRIGGER_LOGIN("Login"),
    TRIGGER_CONTRACTOR_LOGIN("Contractor Flow Login"),
    TRIGGER_CONTRACTOR_DIY("Contractor Flow DIY"),
    USER_ID_DEFAULT("RA_Migration"),
    NOT_APPLICABLE("NA");

    private final String attrValue;

    PromptValue(String value) {
        this.attrValue = value;
    }

    @Override
    public String toString() {
        return this.attrValue;
    }
}
