/*
 * Holds the properties of the dashboard dismissed-tile event in one shared instance.
 * updateSuperProperties rebuilds userProperties with the tile type set to the text of
 * BrandingTypeAttr.NOT_APPLICABLE. setTileType replaces that entry with the text of the given
 * branding value.
 */
package app.analytics.events;

import app.analytics.device.AmplitudeEventBase;

import app.analytics6.EventLabel;

import app.deviceflow.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DashboardDismissedTileEvent extends AmplitudeEventBase {
    public static final DashboardDismissedTileEvent INSTANCE = new DashboardDismissedTileEvent();

    @Override // app.analytics.device.AmplitudeEventBase
    public EventLabel getEvent() {
        return AnalyticsEvent.DASHBOARD_DISMISSED_TILE;
    }

    @Override // app.analytics.device.AmplitudeEventBase
    public void updateSuperProperties() {
        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(TileKey.TILE_TYPE.toString(), BrandingTypeAttr.NOT_APPLICABLE.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * Stores tileType.toString(), for example RebateFinder for REBATE_FINDER; a null argument
     * throws NullPointerException.
     */
    public final void setTileType(BrandingTypeAttr tileType) {
        try {
            this.userProperties.put(TileKey.TILE_TYPE.toString(), tileType.toString());
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
