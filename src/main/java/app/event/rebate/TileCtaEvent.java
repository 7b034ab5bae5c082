/*
 * Records a call-to-action tapped on a dashboard tile, through one shared instance.
 * updateSuperProperties resets userProperties to device type, action and device class entries
 * holding TileCtaValue's "NA". The setters then replace single entries. No method here sends the
 * event.
 */
package app.event.rebate;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.device.DeviceTypeName;
import app.analytics6.EventLabel;
import app.deviceflow.LogUtils;
import app.analytics.device.AmplitudeEventBase;
import app.model.DeviceType2;

/**
 * TileCta Event
 *
 */
public final class TileCtaEvent extends AmplitudeEventBase {

    public static volatile TileCtaEvent instance = null;

    public static synchronized TileCtaEvent getInstance() {
        if (instance == null) {
            instance = new TileCtaEvent();
        }
        return  instance;
    }

    @Override
    public EventLabel getEvent() {
        return EventType.SELECTED_TILE_CTA;
    }

    @Override
    public void updateSuperProperties() {

        try {
            this.userProperties = new JSONObject();
            this.userProperties.put(TileCtaKey.DEVICE_TYPE.toString(),TileCtaValue.NOT_APPLICABLE.toString());
            this.userProperties.put(TileCtaKey.CTA.toString(), TileCtaValue.NOT_APPLICABLE.toString());
            this.userProperties.put(TileCtaKey.DEVICE_CLASS.toString(), TileCtaValue.NOT_APPLICABLE.toString());

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * A null action removes the key under org.json rather than storing null.
     */
    public void setCta(String cta) {
        try {
            this.userProperties.put(TileCtaKey.CTA.toString(), cta);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    public void setDeviceClass(String deviceClass) {
        try {
            this.userProperties.put(TileCtaKey.DEVICE_CLASS.toString(), deviceClass);
        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }

    /**
     * The device type entry receives the model number, not the enum. Only ZWave also sets the
     * device class, to the Z-Wave name. Other types leave the device class as it was, either the
     * placeholder or an earlier setDeviceClass value.
     */
    public void setDeviceType(DeviceType2 deviceType, String modelNumber) {

        try {

            this.userProperties.put(TileCtaKey.DEVICE_TYPE.toString(), modelNumber);

            if (DeviceType2.ZWave == deviceType) {
                this.userProperties.put(TileCtaKey.DEVICE_CLASS.toString(),DeviceTypeName.ZWAVE.toString());
            }

        } catch (JSONException e) {
            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
        }
    }
}
