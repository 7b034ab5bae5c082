package app.runtime;

/**
 * Availability status with its string value
 *
 */
public enum AvailabilityStatus {

    /**
     * getStatus returns the string given here, for example "NotAvailable".
     */
    OK("Ok"),
    NOT_AVAILABLE("NotAvailable");

    /**
     * Current status string
     */
    private String status;

    AvailabilityStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
