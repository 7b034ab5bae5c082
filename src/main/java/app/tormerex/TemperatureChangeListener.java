/*
 * Carries a position and its owning fragment so one listener type serves the indoor view (0), the
 * outdoor view (1) and the device list (2).
 */
package app.tormerex;

import comfort.OnValueChangedListener;

public final class TemperatureChangeListener implements OnValueChangedListener {
    public final int position;
    public final TormeRexIntegrationFragment fragment;

    public TemperatureChangeListener(TormeRexIntegrationFragment tormeRexIntegrationFragment, int i) {
        this.position = i;
        this.fragment = tormeRexIntegrationFragment;
    }
}
