/*
 * Defines the QR screen analytics event, whose defaults are end state Next and duration zero; this
 * class has no lazy getInstance, only the public static instance field.
 */
package diy.setup2;

import app.analytics.events3.AnalyticsEvent;
import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;

public final class DiyQrScreenState extends TaggedEvent {
    public static volatile DiyQrScreenState instance;

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.DIYDAS_QR_SCREEN;
    }

    @Override
    public final void initTags() {
        this.tags.put(DiyQrStateKey.END_STATE, DiyNavigationButton.NEXT.toString());
        this.tags.put(DiyQrStateKey.DURATION, String.valueOf(0));
    }





}
