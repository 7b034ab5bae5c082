/*
 * Maps response code names to constants and back, treating null or unknown names as Default.
 */
package statusenum;

public enum ResponseCode {
    OK("OK"),
    NoContent("NoContent"),
    PreconditionFailed("PreconditionFailed"),
    Unauthorized("Unauthorized"),
    InternalServerError("InternalServerError"),
    Forbidden("Forbidden"),
    BadRequest("BadRequest"),
    PartialContent("PartialContent"),
    GatewayTimeout("GatewayTimeout"),
    Default("default");
    
    private String mServerValue;

    private ResponseCode(String serverValue) {
        this.mServerValue = serverValue;
    }

    /**
     * Matches without regard to case, so gatewaytimeout gives GatewayTimeout; an unlisted name
     * such as NotFound, or null, gives Default.
     */
    public static ResponseCode fromValue(String serverValue) {
        if (serverValue != null) {
            for (ResponseCode value : values()) {
                if (value.mServerValue.compareToIgnoreCase(serverValue) == 0) {
                    return value;
                }
            }
        }
        return Default;
    }

    public static String toValue(ResponseCode code) {
        // Null becomes default, the Default constant's string.
        return code != null ? code.mServerValue : Default.mServerValue;
    }
}
