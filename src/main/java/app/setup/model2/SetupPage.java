/*
 * Names three setup pages, each carrying a label that toString returns instead of the constant
 * name.
 */
package app.setup.model2;

public enum SetupPage {
    SETUP_INSTRUCTIONS("SetupInstructions"),
    LINK_ACCOUNT("LinkAccount"),
    IMPORT("Import");

    private String value;

    SetupPage(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }
}
