/*
 * Holds one AlertSettingsRequest in a final field, like AlertRequestWrapper.
 */
package alerts7;

public final class AlertSettingsWrapper {
    public final AlertSettingsRequest request;

    public AlertSettingsWrapper(AlertSettingsRequest request) {
        this.request = request;
    }
}
