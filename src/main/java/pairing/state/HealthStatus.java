/*
 * Maps health text from a server to a constant, comparing case-insensitively.
 */
package pairing.state;

public enum HealthStatus {
    NORMAL("Normal"),
    FAILED("Failed");
    
    private String mServerValue;

    private HealthStatus(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Unmatched or null input falls back to NORMAL, so "failed" gives FAILED but "down" gives
     * NORMAL.
     */
    public static HealthStatus fromServerValue(String value) {
        for (HealthStatus pairingStatus : values()) {
            if (pairingStatus.getServerValue().equalsIgnoreCase(value)) {
                return pairingStatus;
            }
        }
        return NORMAL;
    }

    public String getServerValue() {
        return this.mServerValue;
    }
}
