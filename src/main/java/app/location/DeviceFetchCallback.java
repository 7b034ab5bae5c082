/*
 * Handles the response to a device list request for one location. On error it logs and passes the
 * failure to LocationLogic, except that a user-deleted error is posted on the EventBus instead. On
 * data it clears the location's in-progress mark, may record call timing, and then either
 * re-queries all locations or walks the returned devices. Known device types that
 * isTitanSupportedDevice accepts are added to the static LocationLogic.locationIdsQueued for a
 * second request by device type. Other known types become SortableCards, which are added or
 * updated through a CardHandler and stored in the location's registry. The location is delivered
 * here only when that shared queue is empty.
 */
package app.location;

import android.text.TextUtils;

import network.ErrorResponse;
import app.error.PlatformErrorCode;
import app.context.AppContext;
import cards.CardHandler;
import app.card.SortableCard;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationManager2;
import analytics2.DashboardTimingEvent;
import analytics2.SessionTimingAttribute;
import app.response.parser.DevicesResponseParser;
import events.EventBus;
import app.features.FeatureFlags;
import app.lyric.util.AppHelper;
import app.api.HomeApiFacade;
import renrevan.LocationCallback;
import logformat.LogFormatter;
import logging.Logger2;
import app.crash.report.DeviceHelper;
import registry.ServiceRegistry;
import app.error.HasReadableName;
import app.signalr3.SignalRClient;
import app.signalr3.SignalRLogic;
import alerts.AlertsDataSource;
import org.json.JSONException;
import app.analytics3.TitanStatDeviceLogic;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.microsoft.signalr.HubConnection;

import java.util.ArrayList;

public final class DeviceFetchCallback implements RequestCallback {

    public final LocationLogic locationLogic;
    public final String locationId;
    /**
     * Read only by onError, where it is passed to handleDevicesByLocationError; onData does not
     * use it.
     */
    public final boolean refresh;

    public DeviceFetchCallback(LocationLogic locationLogic, String locationId, boolean refresh) {
        this.locationLogic = locationLogic;
        this.locationId = locationId;
        this.refresh = refresh;
    }

    @Override
    public final void onError(HasReadableName apiType, ErrorResponse error) {
        // The LyricError is built once so that the same code is both logged and compared against
        // the user-deleted code below.
        LyricError lLyricError = AppHelper.buildLyricError(error, false);
        LogFormatter.formatAndLog(new StringBuilder("fetchDevicesByLocation(), onError(), error=").append(lLyricError.mCode).append(", message="),
                lLyricError.mMessage, "LocationLogic");

        // A deleted user is not treated as a failure of this location: the error goes to EventBus
        // subscribers and the location-level handler is never called for this code.
        if (PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(lLyricError.mCode)) {
            EventBus.INSTANCE.post(lLyricError);
            return;
        }

        // Every other code, including codes that match nothing known, goes to the static handler
        // together with the api type and the refresh flag.
        LocationLogic.handleDevicesByLocationError(locationLogic, locationId, lLyricError, apiType, refresh);
    }

    /**
     * Left empty because the device list arrives through onData, so a plain success needs no
     * action here.
     */
    @Override
    public final void onSuccess(HasReadableName apiType) {
    }

    @Override
    public final void onData(EmptyResponse data) {
        // Any throwable, checked or not, is rethrown unchanged through rethrowUnchecked, so
        // nothing is swallowed and onData need not declare checked exceptions.
        try {
            String lLocationId = locationId;

            // A response of any other type is ignored entirely, including the final queue check
            // and the deliverLocation call.
            if (data instanceof DevicesResponseParser) {
                LogFormatter.appendAndLog(new StringBuilder("fetchDevicesByLocation(), received response for get devices for location from CHIL: "), lLocationId, "LocationLogic");
                // The location is removed from the in-progress set before any early return, so the
                // re-query branch below also leaves it unmarked.
                LocationLogic.locationIdsInProgress.remove(lLocationId);
                // Timing is recorded only for the location currently shown. A JSONException from
                // put is logged as a warning and device processing goes on.
                if (LocationLogic.isCurrentLocation(lLocationId)) {
                    // Recorded on the dashboard timing event's properties, as the sessions call time is.
                    long lTimeTaken = AlertsDataSource.elapsedMillis(DashboardTimingEvent.chilDevicesStartTime, System.currentTimeMillis());
                    try {
                        DashboardTimingEvent.INSTANCE.userProperties.put(SessionTimingAttribute.TIME_TAKEN_BY_CHILL_DEVICES_CALL.toString(), lTimeTaken);
                    } catch (JSONException e) {
                        Logger2.warn("LocationLogic", "chil devices timing: " + e.getMessage());
                    }
                }
                DevicesResponseParser lTempResponse = (DevicesResponseParser) data;
                long lLastUpdated = AppContext.INSTANCE.lastUpdated;
                // When this check on AppContext.lastUpdated passes, the whole location list is
                // fetched again with locationLogic as its callback and this device response is
                // dropped; deliverLocation is not called on this path.
                if (Logger2.hasTimeElapsed(12, lLastUpdated, true, false)) {
                    // Re-query the locations.
                    new HomeApiFacade().getLocations(locationLogic);
                    return;
                }

                // When no location is stored under this id, no cards are built, but the queue
                // check at the end still runs and may deliver the location.
                final ServiceRegistry lTempCard = (ServiceRegistry) LocationManager2.INSTANCE.locationStore.getLocation(lLocationId);

                if (lTempCard != null) {
                    final ArrayList<SortableCard> lUpdateCards = new ArrayList<>();

                    // A null or empty device array skips the loop and goes straight to
                    // removeDevicesFromLocation with a null card list.
                    if (lTempResponse.devices != null && lTempResponse.devices.length > 0) {
                        Logger2.debug("LocationLogic", "process child devices");

                        // Reset before the loop. Only the add path for a device without a matching
                        // card sets it back to true, and it decides below whether partner profiles
                        // are requested.
                        locationLogic.locationChanged = false;

                        // Each device takes one of three paths: a known type that
                        // isTitanSupportedDevice accepts is queued and then also reaches the
                        // unsupported log below, a known type it rejects is built into a card, and
                        // a null or unknown type is only logged.
                        for (DeviceResponse lResponse : lTempResponse.devices) {
                            if (lResponse.deviceType != null) {
                                // fetch the device type based on device type name that we received from chil device list API's.
                                DeviceType2 lDeviceType = DeviceType2.getDeviceType(lResponse.deviceType);
                                if (lDeviceType != null) {
                                    //check if device type is supported in titan
                                    if (DeviceType2.isTitanSupportedDevice(lDeviceType)) {
                                        // add device types to hash set for later to use it for making API call to
                                        // GET DEVICE BY DEVICE TYPE titan end point
                                        LocationLogic.locationIdsQueued.add(lDeviceType.getDeviceTypeValue());
                                    } else {
                                        Logger2.error("LocationLogic", "Device not supported!!!");
                                    }
                                }
                            }

                            DeviceType2 mDeviceType = DeviceType2.getDeviceType(lResponse.deviceType);
                            // Only known device types that Titan does not support are built as cards here
                            boolean isChilDevice = lResponse.deviceType != null && mDeviceType != null
                                    && !DeviceType2.isTitanSupportedDevice(mDeviceType);

                            if (isChilDevice) {
                                // The card type comes from the device class, not the device type.
                                // A null card type skips the device without a log; a card type
                                // outside the five listed cases is logged as unsupported.
                                CardType mCardType = CardType.getCardType(lResponse.deviceClass);
                                SortableCard lSortableCard;

                                if (mCardType != null) {
                                    switch (mCardType) {
                                        case Thermostat, LeakDetector, Camera, Security, DoorBell -> {
                                            // A null or empty user-defined name is replaced by the
                                            // plain name, so the card name and the updateDevice
                                            // call below both receive it.
                                            if (TextUtils.isEmpty(lResponse.userDefinedDeviceName)) {
                                                lResponse.userDefinedDeviceName = lResponse.name;
                                            }

                                            final DeviceType2 type = DeviceType2.getDeviceType(lResponse.deviceType);
                                            if (type == null) {
                                                // A break here leaves only the switch, not the loop,
                                                // so the loop moves on to the next device and no
                                                // card is built for this one.
                                                break;
                                            }

                                            // DAS Pro devices are skipped unless the feature is enabled.
                                            if (!FeatureFlags.isDasProEnabled()
                                                    && (type == DeviceType2.DASPRO)) {
                                                break;
                                            }

                                            //Check for supported device in new registration flow
                                            boolean isNewRegSupported = DeviceType2.isNewRegSupportedDevice(type);


                                            // A device is kept if any one of these holds: it is
                                            // HoneyBadger, it is provisioned, isTCCDevice accepts
                                            // its type value, or the new registration flow
                                            // supports it. For example, an unprovisioned device
                                            // whose type none of these checks accept breaks out
                                            // here.
                                            if (type != DeviceType2.HoneyBadger
                                                    && !lResponse.isProvisioned && !(DeviceType2.isTCCDevice(type.getDeviceTypeValue()))
                                                    && !isNewRegSupported) {
                                                break;
                                            }

                                            String mDeviceId = lResponse.deviceID;
                                            String mName;
                                            if (lResponse.userDefinedDeviceName != null) {
                                                mName = lResponse.userDefinedDeviceName;
                                            } else {
                                                mName = lResponse.name;
                                            }
                                            boolean mIsAlive = lResponse.isAlive;
                                            // isUpgrading is a nullable Boolean; null counts as
                                            // false.
                                            boolean mIsUpgrading = lResponse.isUpgrading != null && lResponse.isUpgrading;
                                            DeviceServiceType lServiceType;

                                            // With no service block the device is taken as
                                            // DeviceServiceUp; otherwise its service mode is
                                            // mapped through getDeviceServiceType. The update call
                                            // below applies the same rule.
                                            if (lResponse.mService != null) {
                                                lServiceType = DeviceServiceType.getDeviceServiceType(lResponse.mService.getMMode());
                                            } else {
                                                lServiceType = DeviceServiceType.DeviceServiceUp;

                                            }
                                            lSortableCard = new SortableCard(mCardType, type, lResponse, mDeviceId, mName, lTempCard, mIsAlive, mIsUpgrading, lServiceType);
                                            // available is cleared on every card built here,
                                            // whether it ends up added or replaced by the
                                            // updateDevice result.
                                            lSortableCard.available = false;


                                            // Copy firmwareVersion from the response
                                            String lFirmwareVersion = lResponse.firmwareVersion;
                                            if (lFirmwareVersion != null) {
                                                // description carries the firmware version only when
                                                // one is present; otherwise it keeps what the
                                                // constructor set.
                                                lSortableCard.description = lFirmwareVersion;
                                            }


                                            // The existing card is looked up in the location's
                                            // registry by device id. SortableCard.equals decides
                                            // between the update and add paths, and a null lookup
                                            // result takes the add path, because equals returns
                                            // false for null.
                                            final SortableCard lExistingCard = lTempCard.getByName(lResponse.deviceID);
                                            if (lSortableCard.equals(lExistingCard)) {
                                                // The handler is fetched from GeofenceCacheSingleton
                                                // by the card's card field. updateDevice may return
                                                // null, and the null check below then skips the
                                                // device.
                                                CardHandler lHandler = (CardHandler) GeofenceCacheSingleton.INSTANCE.get(lSortableCard.card);
                                                lSortableCard = lHandler.updateDevice(mDeviceId, lResponse.isAlive, lResponse.isUpgrading != null && lResponse.isUpgrading, lResponse.userDefinedDeviceName, lResponse, lResponse.mService == null ? DeviceServiceType.DeviceServiceUp : DeviceServiceType.getDeviceServiceType(lResponse.mService.getMMode()));
                                                if (lSortableCard != null) {
                                                    // Cache the device internal id
                                                    lSortableCard.deviceInternalId = lResponse.deviceInternalID;
                                                }
                                            } else {
                                                // Any device without a matching card marks the
                                                // location changed, even when addDevice then returns
                                                // null.
                                                locationLogic.locationChanged = true;

                                                lSortableCard = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(lSortableCard.card)).addDevice(lSortableCard);

                                                if (lSortableCard != null) {
                                                    GeofenceCardSelector lCardSelector = GeofenceCardSelector.INSTANCE;
                                                    // Because && binds tighter than ||, Blackbeard
                                                    // devices always qualify, while HoneyBadger and
                                                    // Jasper qualify only when autoSelect is off.
                                                    if (!lCardSelector.autoSelect && (type == DeviceType2.HoneyBadger || type == DeviceType2.Jasper) || type == DeviceType2.Blackbeard) {
                                                        GraniteRestFacade facade = new GraniteRestFacade();
                                                        // With either client, activation happens only when the
                                                        // hub's connection id is known, and is silently
                                                        // skipped otherwise.
                                                        if (FeatureFlags.isSignalRCoreEnabled()) {
                                                            SignalRClient lSignalRClient = SignalRClient.INSTANCE;
                                                            String lCardLocationId = lSortableCard.getCategory().locationId;
                                                            String mDeviceIdFromCard = lSortableCard.deviceId;
                                                            HubConnection connection = lSignalRClient.connection;
                                                            if (connection != null) {
                                                                String lAccessToken = connection.getConnectionId();
                                                                if (!TextUtils.isEmpty(lAccessToken)) {
                                                                    facade.activateSignalRForNewDevice(lCardLocationId, mDeviceIdFromCard, lAccessToken, lSignalRClient);
                                                                }
                                                            }
                                                        } else {
                                                            SignalRLogic lLogic = SignalRLogic.INSTANCE;
                                                            String lCardLocationId = lSortableCard.getCategory().locationId;
                                                            String mDeviceIdFromCard = lSortableCard.deviceId;
                                                            // Under the older client, hubConnection.hubProvider
                                                            // is cast to String and used as the token passed to
                                                            // activation.
                                                            String lAccessToken = (String) lLogic.hubConnection.hubProvider;
                                                            if (!TextUtils.isEmpty(lAccessToken)) {
                                                                facade.activateSignalRForNewDevice(lCardLocationId, mDeviceIdFromCard, lAccessToken, lLogic);
                                                            }
                                                        }
                                                    }

                                                    GeofenceCardSelector lSelector = GeofenceCardSelector.INSTANCE;
                                                    // pendingSwitch is set for each newly added card,
                                                    // whether or not activation ran.
                                                    lSelector.pendingSwitch = true;
                                                    // Cache the device internal id
                                                    lSortableCard.deviceInternalId = lResponse.deviceInternalID;
                                                }
                                            }

                                            // Both update and add can yield null, and the device
                                            // is then left out of the registry, the listener list
                                            // and the update list.
                                            if (lSortableCard == null) {
                                                break;
                                            }

                                            // add every sortable card from the location into device store collection.
                                            ServiceRegistry newCard = lTempCard;
                                            // The card is stored under its device id in the
                                            // location's registry, whether it is new or updated.
                                            newCard.devices.add(lSortableCard.deviceId, lSortableCard);
                                            //check for vacation hold enabled, only for stat devices
                                            if (lResponse instanceof StatDeviceResponse) {
                                                StatDeviceResponse lStatDeviceResponse = (StatDeviceResponse) lResponse;
                                                if (lStatDeviceResponse.vacationHold != null && lStatDeviceResponse.vacationHold.enabled) {
                                                    TitanStatDeviceLogic.applyVacationHold(lTempCard, lResponse.deviceID, lStatDeviceResponse.vacationHold);
                                                }
                                            }


                                            GeofenceCardSelector lSelector = GeofenceCardSelector.INSTANCE;
                                            // The assignment inside the condition runs only when
                                            // the card is not already listed. It sets favorite
                                            // from proDataConsentRequested and adds the card only when
                                            // that flag is true.
                                            if (!lSelector.listeners.contains(lSortableCard) && (lSortableCard.favorite = lResponse.proDataConsentRequested)) {
                                                lSelector.listeners.add(lSortableCard);
                                            }

                                            // Each card that passes all checks is collected, and
                                            // the list goes to removeDevicesFromLocation or to
                                            // LocationCallback below.
                                            lUpdateCards.add(lSortableCard);
                                        }
                                        default -> Logger2.error("LocationLogic", "Device not supported!!!");
                                    }
                                }
                            } else {
                                Logger2.error("LocationLogic", "Device not supported!!!");
                            }
                        }

                        // No Titan device types were found
                        if (LocationLogic.locationIdsQueued.isEmpty()) {
                            Logger2.debug("LocationLogic", "no titan supported device found!!");
                            // The collected cards are passed with false. Because the queue is
                            // still empty, the check after this block makes a second call with a
                            // null list and true.
                            locationLogic.removeDevicesFromLocation(lTempCard, lUpdateCards, false);
                            // check if the device added/removed to location , then call  API
                            if (locationLogic.locationChanged) {
                                Logger2.info("LocationLogic", "CHIL device added or removed in location, call partner profiles API");
                                DeviceHelper.requestPartnerProfile(lTempCard.locationId);
                            } else {
                                Logger2.info("LocationLogic", "not calling partner profiles API");
                            }
                        } else {
                            //titan device found, send request with device types
                            Logger2.debug("LocationLogic", "titan supported device found!!. calling titan get device by id.");
                            // The queued type values, as a single string, form the request
                            // parameter. The same string and the collected cards are handed to
                            // LocationCallback together with the location id.
                            String devices = LocationLogic.locationIdsQueued.toString();

                            if (LocationLogic.isCurrentLocation(lTempCard.locationId)) {
                                // The start time for the by-type request is set only for the
                                // current location, like the device call timing read above.
                                DashboardTimingEvent.titanDevicesStartTime = System.currentTimeMillis();
                            }

                            String mLocationId = lTempCard.locationId;

                            HomeApiFacade lApiFacade = new HomeApiFacade();
                            Logger2.debug("LocationLogic", "fetch Titan Devices By Device Type()");
                            lApiFacade.getDevicesByDeviceType(devices, mLocationId, new LocationCallback(1, locationLogic, devices, lUpdateCards, mLocationId), true);
                            Logger2.verbose("Get devices by deviceType : " + devices + "is queried..");
                        }
                    } else {
                        // With no devices in the response, the location's cards are pruned with a
                        // null list and false.
                        locationLogic.removeDevicesFromLocation(lTempCard, null, false);
                    }

                    // locationIdsQueued is static on LocationLogic, so this check and the one
                    // below see types queued by any response, not only this one.
                    if (LocationLogic.locationIdsQueued.isEmpty()) {
                        Logger2.debug("LocationLogic", "received all devices response check for device removal");
                        locationLogic.removeDevicesFromLocation(lTempCard, null, true);
                    }
                }

                // When something is still queued, delivery does not happen here.
                if (LocationLogic.locationIdsQueued.isEmpty()) {
                    Logger2.debug("LocationLogic", "no Titan device api call is in progress");
                    locationLogic.deliverLocation(lLocationId);
                } else {
                    Logger2.debug("LocationLogic", "Titan device api call is in progress post once the response received");
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; the throw keyword only tells the compiler that this
            // path ends.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so no
        // ClassCastException occurs and a checked exception passes the compiler.
        throw (T) thrown;
    }
}
