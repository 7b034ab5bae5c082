/*
 * Records properties for the selected-widget analytics event through a single shared instance.
 * updateSuperProperties creates a new userProperties object with widget type and position both set
 * to NA. setWidgetType and setWidgetPosition then overwrite those entries, and every JSONException
 * is logged rather than rethrown.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectedWidgetEvent extends AmplitudeEventBase {
    public static final SelectedWidgetEvent INSTANCE = new SelectedWidgetEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.SELECTED_WIDGET;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(WidgetSelectionKey.WIDGET_TYPE.toString(), WidgetTypeAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(WidgetSelectionKey.WIDGET_POSITION.toString(), WidgetTypeAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores the display text of menuName, for example Weather for WIDGET_WEATHER.
     */
    public final void setWidgetType(WidgetTypeAttr menuName) {
        try {
            this.userProperties.put(WidgetSelectionKey.WIDGET_TYPE.toString(), menuName.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores position as a JSON number, so the entry changes from the string NA to an integer such
     * as 3.
     */
    public final void setWidgetPosition(int position) {
        try {
            this.userProperties.put(WidgetSelectionKey.WIDGET_POSITION.toString(), position);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
