/*
 * Two installation states whose toString gives a capitalised label, such as "Pending", instead of
 * the constant name.
 */
package app.contractor;

public enum InstallationStatus {
    PENDING("Pending"),
    SUCCESS("Success");

    private String status;

    InstallationStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return this.status;
    }
}
