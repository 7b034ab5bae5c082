/*
 * Records which screen the rebate finder was opened from, through one shared instance.
 * updateSuperProperties resets userProperties to a single screen type entry holding ScreenValue's
 * "NA". setScreenType replaces that entry with the chosen value's display text.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;

/**
 * Rebate Finder Event
 *
 */
public final class RebateFinderEvent extends AmplitudeEventBase {

    public static volatile RebateFinderEvent instance = null;

    public static synchronized RebateFinderEvent getInstance() {
        if (instance == null) {
            instance = new RebateFinderEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_REBATE_FINDER;
    }

    @Override
    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), ScreenValue.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Expects a non-null value, since toString is called on it; DASHBOARD, for example, is stored
     * as "Dashboard Tile". Nothing is sent here.
     */
    public void setScreenType(ScreenValue screenValue ) {
        try {
            this.userProperties.put(ScreenTypeKey.SCREEN_TYPE.toString(), screenValue.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
