/*
 * Holds one AlertSettingsRequest in a final field for passing elsewhere.
 */
package alerts7;

public final class AlertRequestWrapper {
    public final AlertSettingsRequest request;

    public AlertRequestWrapper(AlertSettingsRequest request) {
        this.request = request;
    }
}
