/*
 * Maps a server's result text to success or failure.
 */
package pairing.state;

public enum ServerResult {
    SUCCESS("Success"),
    FAILURE("Failure");
    
    private String mServerValue;

    private ServerResult(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Unmatched or null text returns SUCCESS, so an unrecognized reply reads as success.
     */
    public static ServerResult fromServerValue(String value) {
        for (ServerResult result : values()) {
            if (result.getServerValue().equalsIgnoreCase(value)) {
                return result;
            }
        }
        return SUCCESS;
    }

    public String getServerValue() {
        return this.mServerValue;
    }
}
