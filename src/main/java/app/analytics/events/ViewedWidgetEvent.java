/*
 * Singleton event for viewing a widget; updateSuperProperties replaces its property map with two
 * fields, widget type and widget position, both set to WidgetKindAttr.NOT_APPLICABLE.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewedWidgetEvent extends AmplitudeEventBase {
    public static final ViewedWidgetEvent INSTANCE = new ViewedWidgetEvent();

    @Override
    public final EventLabel getEvent() {
        return AnalyticsEvent.VIEWED_WIDGET;
    }

    @Override
    public final void updateSuperProperties() {
        try {
            // The new map discards earlier values; a JSONException is logged and leaves only the
            // fields put before it.
            this.userProperties = new JSONObject();
            this.userProperties.put(WidgetPlacementKey.WIDGET_TYPE.toString(), WidgetKindAttr.NOT_APPLICABLE.toString());
            this.userProperties.put(WidgetPlacementKey.WIDGET_POSITION.toString(), WidgetKindAttr.NOT_APPLICABLE.toString());
        } catch (JSONException jSONException) {
            LogUtils.logJsonError(jSONException, new StringBuilder("toJson():"), jSONException);
        }
    }
}
