/*
 * Request states Pending and Success; toString gives the readable label, not the constant name.
 */
package thermostat.request;

public enum RequestStatus {
    PENDING("Pending"),
    SUCCESS("Success");

    private String status;

    RequestStatus(String status) {
        this.status = status;
    }

    public String toString() {
        return this.status;
    }
}
