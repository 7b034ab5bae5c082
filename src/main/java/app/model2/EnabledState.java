package app.model2;

import connected.services.ConnectedServiceDevice;

/**
 * Enabled flag together with the related connected-service device, which may be null.
 */
public final class EnabledState {
    /**
     * Plain holder with no equals or hashCode, so instances compare by identity.
     */
    public final boolean enabled;
    public final ConnectedServiceDevice state;

    public EnabledState(boolean enabled, ConnectedServiceDevice state) {
        this.enabled = enabled;
        this.state = state;
    }

}
