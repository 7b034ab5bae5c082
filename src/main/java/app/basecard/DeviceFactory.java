package app.basecard;

import com.honeywell.granite.restclient.common.DeviceResponse;

import app.camera.api.CameraClipApi;
import app.card.SortableCard;
import app.model.DeviceServiceType;
import clip.ClipBinder;
import clip.ClipCollection;

/**
 * Builds the camera cards of a security panel's onboard cameras: the ClipCollection bound in
 * ClipBinder under the camera's id, synced from the camera's device response (as
 * CameraClipApi.syncCameraDevice does for every camera card).
 */
public final class DeviceFactory {
    public static final DeviceFactory instance = new DeviceFactory();

    /** The camera card for card: a new or the bound collection, synced from card's response. */
    public final SortableCard createCard(SortableCard card) {
        return CameraClipApi.syncCameraDevice(card);
    }

    /**
     * The camera card already bound for deviceId, brought up to date with a newer response:
     * alive (visible), firmware upgrade (active), name, response and config, then synced.
     */
    public final SortableCard createCameraCard(String deviceId, boolean alive, boolean firmwareUpgrading, String name, DeviceResponse response, DeviceServiceType config) {
        ClipCollection bound = (ClipCollection) ClipBinder.INSTANCE.getByKey(deviceId);
        bound.visible = alive;
        bound.active = firmwareUpgrading;
        bound.name = name;
        bound.payload = response;
        bound.config = config;
        return CameraClipApi.syncCameraDevice(bound);
    }
}
