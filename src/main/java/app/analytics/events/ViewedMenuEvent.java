/*
 * Reports the VIEWED_MENU analytics event through a single shared instance; its
 * updateSuperProperties does nothing, so no properties are reset or added here.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

public final class ViewedMenuEvent extends AmplitudeEventBase {
    public static final ViewedMenuEvent INSTANCE = new ViewedMenuEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_MENU;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
    }
}
