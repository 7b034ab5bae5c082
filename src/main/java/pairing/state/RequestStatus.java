/*
 * Lists the states of a request, each with the text the server uses for it.
 */
package pairing.state;

public enum RequestStatus {
    INITIATED("Initiated"),
    SUCCEEDED("Succeeded"),
    FAILED("Failed");
    
    private String mServerValue;

    private RequestStatus(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Unknown or null text returns null, unlike the other status lookups, so callers must check
     * the result before using it.
     */
    public static RequestStatus fromServerValue(String value) {
        for (RequestStatus status : values()) {
            if (status.getServerValue().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }

    public String getServerValue() {
        return this.mServerValue;
    }
}
