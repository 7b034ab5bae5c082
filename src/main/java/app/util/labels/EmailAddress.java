package app.util.labels;

/**
 * One e-mail address of the system owner, kept exactly as passed.
 */
public final class EmailAddress {
    public final String label;

    public EmailAddress(String label) {
        this.label = label;
    }
}
