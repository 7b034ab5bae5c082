/*
 * Turns one Titan device-list answer into cards for a location and then reconciles and delivers
 * that location. onData looks the location up by locationId and builds a SortableCard for each
 * device. The card type's handler then updates the existing card or adds a new one. Each card the
 * handler returns is stored in the location and appended to the shared cards list. Both outcomes
 * clear the static LocationLogic.locationIdsQueued. Any device that is added sets
 * locationLogic.locationChanged, which later decides whether a partner profile is requested.
 */
package renrevan;

import app.card.SortableCard;
import app.device.model.TitanDeviceListResponse;
import app.error.HasReadableName;
import app.location.LocationLogic;
import app.lyric.util.AppHelper;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import app.crash.report.DeviceHelper;
import cards.CardHandler;
import logging.Logger2;
import network.ErrorResponse;
import registry.ServiceRegistry;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.solnetro.granite.restclient.titan.devices.response.TitanDeviceResponse;

import java.util.ArrayList;

/**
 * The Titan answer to the devices of one location by device type (kind 1, asked by DeviceFetchCallback once the
 * location's other devices became cards): each Titan device becomes or updates its card through the handler of its
 * card type, then the location is reconciled with all the cards received and delivered.
 */
public final class LocationCallback implements RequestCallback {

    public final int kind;
    public final LocationLogic locationLogic;
    /** The device types asked for, as queued. */
    public final String deviceTypes;
    /** The cards the location's other devices gave. */
    public final ArrayList<SortableCard> cards;
    public final String locationId;

    public LocationCallback(int kind, LocationLogic locationLogic, String deviceTypes, ArrayList<SortableCard> cards, String locationId) {
        this.kind = kind;
        this.locationLogic = locationLogic;
        this.deviceTypes = deviceTypes;
        this.cards = cards;
        this.locationId = locationId;
    }

    @Override
    public void onData(EmptyResponse data) {
        // The cast below assumes the response is a TitanDeviceListResponse; any other
        // EmptyResponse throws ClassCastException.
        Logger2.debug("LocationLogic", "titan devices of " + deviceTypes + " received for location " + locationId);
        LocationLogic.locationIdsQueued.clear();
        ServiceRegistry location = (ServiceRegistry) LocationManager2.INSTANCE.locationStore.getLocation(locationId);
        TitanDeviceResponse[] devices = ((TitanDeviceListResponse) data).getTitanDeviceResponse();
        // A missing location or a null device array skips the loop, but the removal passes and
        // delivery below still run.
        if (location != null && devices != null) {
            for (TitanDeviceResponse device : devices) {
                DeviceType2 type = DeviceType2.getDeviceType(device.getDeviceType().getId());
                CardType cardType = CardType.getCardType(device.getDeviceClass().getId());
                // A device with no service block counts as DeviceServiceUp.
                DeviceServiceType service = device.getService() == null ? DeviceServiceType.DeviceServiceUp
                        : DeviceServiceType.getDeviceServiceType(device.getService().getMMode());
                SortableCard card = new SortableCard(cardType, type, device, device.getDeviceId(), device.getDeviceName(), location,
                        device.getOnline(), device.getUpgrading(), service);
                // The handler is fetched from the singleton cache by card type and cast to
                // CardHandler.
                CardHandler handler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(cardType);
                // A device whose new card equals the card the location holds under its id is
                // updated in place; any other device is added and marks the location as changed.
                if (card.equals(location.getByName(device.getDeviceId()))) {
                    card = handler.updateDevice(card.deviceId, device.getOnline(), device.getUpgrading(), device.getDeviceName(), device, service);
                } else {
                    locationLogic.locationChanged = true;
                    card = handler.addDevice(card);
                }
                // The handler may return null, in which case the device is neither stored nor
                // listed.
                if (card != null) {
                    location.devices.add(card.deviceId, card);
                    cards.add(card);
                }
            }
        }
        // Two removal passes run in this order, first with the collected cards and false, then
        // with null and true.
        locationLogic.removeDevicesFromLocation(location, cards, false);
        locationLogic.removeDevicesFromLocation(location, null, true);
        // locationChanged is a field of locationLogic that is not reset here, so a value set
        // before this answer also triggers the request.
        if (locationLogic.locationChanged && location != null) {
            DeviceHelper.requestPartnerProfile(locationId);
        }
        locationLogic.deliverLocation(locationId);
    }

    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        LocationLogic.locationIdsQueued.clear();
        // The error is built with buildLyricError(error, false) and passed on with true as the
        // last flag.
        LocationLogic.handleDevicesByLocationError(locationLogic, locationId, AppHelper.buildLyricError(error, false), apiType, true);
    }

    @Override
    public void onSuccess(HasReadableName apiType) {
    }
}
