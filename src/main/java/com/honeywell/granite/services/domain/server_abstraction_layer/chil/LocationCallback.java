/*
 * Turns location responses from the REST layer into stored LocationModel objects and device cards.
 * onData either rebuilds every stored location from a full response or rebuilds a single location,
 * in both cases through buildLocation followed by updateDevices. updateDevices adds, updates and
 * drops cards through the CardHandler that GeofenceCacheSingleton returns for each card type. A
 * change in the set of locations or cards sets the shared GeofenceCardSelector.pendingSwitch flag,
 * which the full-refresh path reads and clears after announcing the change. The same selector's
 * autoSelect flag decides whether location errors are posted and whether MegaGetController starts.
 * onError and onSuccess turn call outcomes into EventBus posts.
 */
package com.honeywell.granite.services.domain.server_abstraction_layer.chil;

import android.text.TextUtils;

import app.error.HasReadableName;
import app.error.PlatformErrorCode;
import app.context.AppContext;
import cards.CardHandler;
import app.card.SortableCard;
import app.diy.country.GeofenceMonitor;
import app.lyric.util.AppHelper;
import events.EventBus;
import app.model2.EnabledState;
import app.features.FeatureFlags;
import locations.LocationApiType;
import app.model.LocationModel;
import registry.ServiceRegistry;
import logging.Logger2;
import app.zallator.MegaGetController;
import app.model.DeviceServiceType;
import app.model.DeviceType2;
import app.model.LocationCollection;
import app.model.LocationManager2;
import network.ErrorResponse;
import app.response.parser.LocationWithDevicesParser;
import app.response.parser.LocationsWithDevicesParser;
import app.response.parser.ResponseScope;
import app.ui.progress.ProgressDialogs;
import sharing.InviteResponseType;
import app.geofence9.ScreenEventHandler;
import security.SecurityPinUtils;
import alarm.SystemSetting;
import app.signalr3.SignalRLogic;
import app.analytics3.TitanStatDeviceLogic;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.framework.model.geofence.LyricGeofence;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.common.DeviceResponse;
import com.honeywell.granite.restclient.common.GeoFenceResponse;
import com.honeywell.granite.restclient.common.LocationResponse;
import com.honeywell.granite.restclient.common.UserResponse;
import com.honeywell.granite.restclient.diy.response.stat.StatDeviceResponse;
import com.honeywell.granite.restclient.veldevio.response.ConfigurationResponse;
import com.honeywell.granite.services.model.GeofenceCacheSingleton;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.honeywell.granite.services.model.GeofenceModelState;
import com.honeywell.granite.services.model.location.error.RegisterCachedGeofenceValues;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Callback class to handle the responses of the location and location with device API calls
 *
 */
public class LocationCallback implements RequestCallback {

    /**
     * Syncs a location's cards with the devices in a response. A device is kept only if its class
     * maps to one of the five listed card types, its type resolves, and it is not DASPRO while
     * that feature is off. It must also be provisioned, a HoneyBadger, a TCC type or a
     * new-registration type. Kept devices are refreshed when an equal card already exists and
     * added otherwise, and then every device not kept is removed. A null devices array removes all
     * of the location's cards.
     */
    public void updateDevices(LocationResponse locationResponse, LocationModel location) {
        if (locationResponse.devices != null) {
            ArrayList receivedSortableCards = new ArrayList();
            DeviceResponse[] responseDevices = locationResponse.devices;
            int deviceResponseCount = responseDevices.length;

            for(int i = 0; i < deviceResponseCount; ++i) {
                DeviceResponse deviceResponse = responseDevices[i];
                boolean shouldAddDevice = false;
                // An unknown class yields null and leaves shouldAddDevice false, so the device is
                // skipped.
                CardType cType = CardType.getCardType(deviceResponse.deviceClass);
                if(cType != null) {
                    switch(cType) {
                        case Thermostat:
                        case LeakDetector:
                        case Camera:
                        case Security:
                        case DoorBell:
                            DeviceType2 deviceType = DeviceType2.getDeviceType(deviceResponse.deviceType);
                            if(deviceType == null) {
                                // device type is null/ invalid. Do not consider for display
                                Logger2.warn("b", "Unknown device type received");
                                shouldAddDevice = false;
                            } else if (!FeatureFlags.isDasProEnabled() && deviceType == DeviceType2.DASPRO){
                                // DASPro is disabled, do not consider DASPro as a valid device
                                shouldAddDevice = false;
                            } else {
                                shouldAddDevice = true;
                            }

                            break;
                        // Any other card type also leaves shouldAddDevice false.
                        default:
                            Logger2.warn("b", "Device not supported!!!");
                    }
                }

                if(shouldAddDevice) {
                    // The type is resolved again from the same value that was checked above.
                    DeviceType2 deviceType = DeviceType2.getDeviceType(deviceResponse.deviceType);
                    if(deviceResponse.isProvisioned || deviceType == DeviceType2.HoneyBadger || DeviceType2.isTCCDevice(deviceType.getDeviceTypeValue()) || DeviceType2.isNewRegSupportedDevice(deviceType)) {
                        CardType cardType = CardType.getCardType(deviceResponse.deviceClass);
                        // The upgrading flag defaults to false when isUpgrading is null, and the
                        // service type defaults to DeviceServiceUp when the response has no
                        // service entry.
                        SortableCard receivedCard = new SortableCard(cardType, deviceType, deviceResponse, deviceResponse.deviceID, deviceResponse.userDefinedDeviceName, location, deviceResponse.isAlive, deviceResponse.isUpgrading != null ? deviceResponse.isUpgrading.booleanValue() : false, deviceResponse.mService != null?DeviceServiceType.getDeviceServiceType(deviceResponse.mService.getMMode()):DeviceServiceType.DeviceServiceUp);
                        if(deviceResponse.firmwareVersion != null) {
                            receivedCard.description = deviceResponse.firmwareVersion;
                        }

                        if(deviceResponse.proInstalled != null) {
                            receivedCard.editable = deviceResponse.proInstalled;
                        }

                        // A card equal to the stored one for this device id is refreshed through
                        // its handler, and the card the handler returns replaces the newly built
                        // one.
                        if(receivedCard.equals(location.devices.get(deviceResponse.deviceID))) {
                            receivedCard = ((CardHandler) GeofenceCacheSingleton.INSTANCE.get(receivedCard.card)).updateDevice(deviceResponse.deviceID, deviceResponse.isAlive, deviceResponse.isUpgrading != null?deviceResponse.isUpgrading.booleanValue():false, deviceResponse.userDefinedDeviceName, deviceResponse,deviceResponse.mService != null?DeviceServiceType.getDeviceServiceType(deviceResponse.mService.getMMode()):DeviceServiceType.DeviceServiceUp);
                        } else {
                            receivedCard = ((CardHandler)GeofenceCacheSingleton.INSTANCE.get(receivedCard.card)).addDevice(receivedCard);
                            // By operator precedence, Blackbeard devices are activated whatever
                            // autoSelect holds, while HoneyBadger and Jasper devices are activated
                            // only when autoSelect is false.
                            GeofenceCardSelector cardSelector = GeofenceCardSelector.INSTANCE;
                            // New devices of these types need SignalR activation
                            if(!cardSelector.autoSelect && (deviceType == DeviceType2.HoneyBadger || deviceType == DeviceType2.Jasper) || deviceType == DeviceType2.Blackbeard) {
                                GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                                SignalRLogic signalRLogic = SignalRLogic.INSTANCE;
                                String locationId = receivedCard.getCategory().locationId;
                                String deviceId = receivedCard.deviceId;
                                String registrationStatus = (String) signalRLogic.hubConnection.hubProvider;
                                // Activation is skipped while the hub has no connection id.
                                if (!TextUtils.isEmpty(registrationStatus)) {
                                    graniteRestFacade.activateSignalRForNewDevice(locationId, deviceId, registrationStatus, signalRLogic);
                                }
                            }
                            // Marks the card set as changed, so that the full-refresh path in
                            // onData announces it.
                            cardSelector.pendingSwitch = true;
                        }

                        if(deviceResponse.mService != null) {
                            receivedCard.config = DeviceServiceType.getDeviceServiceType(deviceResponse.mService.getMMode());
                        }

                        // The card is stored on the location whether it was refreshed or newly
                        // added.
                        location.devices.add(receivedCard.deviceId, receivedCard);
                        // Only stat responses with an enabled vacation hold apply it. The cast
                        // relies on the location being a ServiceRegistry, which is what
                        // buildLocation creates for a new location.
                        if(deviceResponse instanceof StatDeviceResponse) {
                            StatDeviceResponse statDeviceResponse = (StatDeviceResponse)deviceResponse;
                            if(statDeviceResponse.vacationHold != null && statDeviceResponse.vacationHold.enabled) {
                                TitanStatDeviceLogic.applyVacationHold((ServiceRegistry) location, deviceResponse.deviceID, statDeviceResponse.vacationHold);
                            }
                        }

                        // Collected so that removeStaleDevices keeps exactly these cards.
                        receivedSortableCards.add(receivedCard);
                    }
                }
            }

            removeStaleDevices(location, receivedSortableCards);
        } else {
            removeStaleDevices(location, null);
        }

    }

    /**
     * Builds the model for one location response, or returns null for a null response. When the
     * store already holds an equal location, that stored instance is reused and its fields are
     * overwritten, so its devices and other state carry over; otherwise a fresh ServiceRegistry is
     * filled.
     */
    public static LocationModel buildLocation(LocationResponse response) {
        if(response == null) {
            return null;
        } else {
            LocationModel location = new ServiceRegistry();
            location.locationId = response.locationID + "";
            LocationModel storedLocation = LocationManager2.INSTANCE.locationStore.getLocation(location.locationId);
            if(location.equals(storedLocation)) {
                location = storedLocation;
            }

            location.name = response.name;
            if(response.timeZone != null) {
                location.title = response.timeZone;
            } else {
                // Default used when the response carries no time zone.
                location.title = "Eastern Standard Time";
            }

            location.nickname = response.ianaTimeZone;
            location.active = response.daylightSavingTimeEnabled;
            location.isDefault = response.geoFenceEnabled;
            location.isLinked = response.contractor != null;
            if(response.geoFenceNotificationEnabled != null) {
                location.isConnected = response.geoFenceNotificationEnabled;
            }

            location.rank = response.geoFenceNotificationTypeId;
            if(response.currentUserActiveAlertsCount != null) {
                response.currentUserActiveAlertsCount.intValue();
            }

            // Contractor details go into the shared GeofenceModelState, not into the location.
            // When they are absent, the previous monitor is left as it was.
            if(location.isLinked && response.contractor.info != null) {
                GeofenceModelState geofenceModelState = GeofenceModelState.INSTANCE;
                GeofenceMonitor monitor = new GeofenceMonitor();
                monitor.companyName = response.contractor.info.companyName;
                monitor.streetAddress = response.contractor.info.streetAddress;
                monitor.city = response.contractor.info.city;
                monitor.state = response.contractor.info.state;
                monitor.zipCode = response.contractor.info.zipCode;
                monitor.email = response.contractor.info.email;
                monitor.telephone = response.contractor.info.telephone;
                monitor.website = response.contractor.info.website;
                geofenceModelState.geofenceMonitor = monitor;
            }

            LyricGeofence geofence = null;
            // Only the first geofence is read. A null or empty array, or a null first entry,
            // clears the location's geofence, while a first entry with a null id leaves any
            // existing geofence untouched.
            if(response.geoFences != null && response.geoFences.length > 0 && response.geoFences[0] != null) {
                if(response.geoFences[0].geoFenceID != null) {
                    geofence = new LyricGeofence();
                    geofence.geoFenceID = response.geoFences[0].geoFenceID;
                    LyricFenceValues values = new LyricFenceValues();
                    // Each coordinate and the radius are copied only when present; otherwise
                    // LyricFenceValues keeps its own values.
                    if(response.geoFences[0].latitude != null) {
                        values.mLatitude = response.geoFences[0].latitude;
                    }

                    if(response.geoFences[0].longitude != null) {
                        values.mLongitude = response.geoFences[0].longitude;
                    }

                    if(response.geoFences[0].radius != null) {
                        values.mRadius = response.geoFences[0].radius;
                    }

                    geofence.values = values;
                    values.isFenceEnabled = response.geoFenceEnabled;
                    GeoFenceResponse geoFenceResponse = response.geoFences[0];
                    // GeofenceOccupancy is an inner class, so an enclosing LyricGeofence instance
                    // is needed to create it.
                    LyricGeofence.GeofenceOccupancy occupancy = new LyricGeofence().new GeofenceOccupancy();
                    if(geoFenceResponse.geoOccupancy.outsideFence != null) {
                        occupancy.outsideFence = geoFenceResponse.geoOccupancy.outsideFence;
                    }

                    if(geoFenceResponse.geoOccupancy.withinFence != null) {
                        occupancy.withinFence = geoFenceResponse.geoOccupancy.withinFence;
                    }

                    geofence.geoOccupancy = occupancy;
                }

                if(geofence != null) {
                    location.geofence = geofence;
                }
            } else {
                location.geofence = null;
            }

            location.streetAddress = response.streetAddress;
            location.cityName = response.city;
            location.state = response.state;
            location.countryCode = response.country;
            location.postalCode = response.zipcode;
            ConfigurationResponse configurationResponse = response.configurationResponse;
            if(configurationResponse != null) {
                // Settings are created once and then reused, so a later response only refreshes
                // the face-recognition state.
                if(location.settings == null) {
                    location.settings = new ScreenEventHandler(9);
                }

                if(configurationResponse.faceRecognition != null) {
                    location.settings.target = new EnabledState(configurationResponse.faceRecognition.enabled, null);
                }
            }

            // The user ids are replaced rather than merged: they are cleared first, then refilled
            // from the response.
            if(location.selectedIds.size() > 0) {
                location.selectedIds.clear();
            }

            if(response.users != null && response.users.length > 0) {
                UserResponse[] users = response.users;
                int userCount = users.length;

                for(int i = 0; i < userCount; ++i) {
                    UserResponse user = users[i];
                    location.addSelectedId(user.userID);
                }
            }

            return location;
        }
    }

    // Removes the location's devices that are not in the received cards
    public static void removeStaleDevices(LocationModel location, ArrayList storedCards) {
        // A null list means no card is kept, so every device is removed. Each removal also drops
        // the card from its type's CardHandler and sets pendingSwitch.
        Iterator deviceData = location.getSortedDevices().iterator();

        while(true) {
            while(true) {
                SortableCard locationCard;
                do {
                    if(!deviceData.hasNext()) {
                        return;
                    }

                    locationCard = (SortableCard)deviceData.next();
                } while(storedCards != null && storedCards.contains(locationCard));

                location.devices.remove(locationCard.deviceId);
                ((CardHandler)GeofenceCacheSingleton.INSTANCE.get(locationCard.card)).removeDevice(locationCard.deviceId);
                GeofenceCardSelector.INSTANCE.pendingSwitch = true;
            }
        }
    }

    @Override
    public void onData(EmptyResponse data) {
        Logger2.debug("b", "onPostData");
        LocationsWithDevicesParser parser = (LocationsWithDevicesParser)data;
        // ALL marks a response that lists every location. For any other scope, the data is read
        // below as a single-location response.
        if(parser.scope == ResponseScope.ALL) {
            LocationCollection storedLocations = LocationManager2.INSTANCE.locationStore;
            ArrayList locationList = new ArrayList();
            LocationResponse[] locations = parser.locations;
            int locationCount = locations.length;

            for(int i = 0; i < locationCount; ++i) {
                LocationResponse responseLocation = locations[i];
                LocationModel location = buildLocation(responseLocation);
                if(location != null) {
                    locationList.add(location);
                    this.updateDevices(responseLocation, location);
                    String locationId = responseLocation.locationID.toString();
                    // A location id not yet in the store marks the location set as changed.
                    if(!storedLocations.store.isExists(locationId)) {
                        GeofenceCardSelector.INSTANCE.pendingSwitch = true;
                    }

                    // Stored after updateDevices, so the stored entry already carries its synced
                    // cards.
                    storedLocations.store.add(location.locationId, location);
                }
            }

            // Drop stored locations that are no longer returned
            Iterator storedLocDetails = LocationManager2.INSTANCE.locationStore.getItems().iterator();

            while(storedLocDetails.hasNext()) {
                LocationModel storedLocation = (LocationModel)storedLocDetails.next();
                // Reused stored instances and newly added ones are both in locationList, so only
                // stored locations absent from the response fail this check.
                if(!locationList.contains(storedLocation)) {
                    Iterator cards = storedLocation.getSortedDevices().iterator();

                    while(cards.hasNext()) {
                        SortableCard card = (SortableCard)cards.next();
                        ((CardHandler)GeofenceCacheSingleton.INSTANCE.get(card.card)).removeDevice(card.deviceId);
                        GeofenceCardSelector.INSTANCE.pendingSwitch = true;
                    }

                    LocationManager2 locationManager = LocationManager2.INSTANCE;
                    locationManager.locationStore.store.remove(storedLocation.locationId);
                    if(locationManager.getSelectedLocation() != null && locationManager.getSelectedLocation().equals(storedLocation)) {
                        locationManager.setSelectedLocation(null);
                    }
                }
            }

            EventBus.EventBus.post(LocationManager2.INSTANCE.locationStore);
            GeofenceCardSelector cardSelector = GeofenceCardSelector.INSTANCE;
            // A change is announced through ProgressDialogs and the flag is cleared for the next
            // refresh. With no change, missing tenants are fetched instead.
            if(cardSelector.pendingSwitch) {
                ProgressDialogs.onLocationsChanged();
                cardSelector.pendingSwitch = false;
            } else {
                (new TenantManager()).fetchMissingTenants();
            }

            LocationCollection locationStore = LocationManager2.INSTANCE.locationStore;
            if(locationStore != null) {
                boolean isLocations = true;
                // SystemSetting reports whether at least one location is stored; a count of 0
                // gives false.
                if(locationStore.getCount() <= 0) {
                    isLocations = false;
                }

                EventBus.EventBus.post(new SystemSetting(isLocations, 2));
            }

            // autoSelect is cleared right after this, so MegaGetController starts at most once
            // each time the flag is set.
            if(cardSelector.autoSelect) {
                MegaGetController.start();
            }

            cardSelector.autoSelect = false;
            Logger2.debug("b", "Security pin check called in Zallator");
            SecurityPinUtils.checkPinStatusAndShowDialog2(AppContext.instance.getContext(), false);
        } else {
            LocationWithDevicesParser locationsWithDevices = (LocationWithDevicesParser)data;
            LocationModel location = buildLocation(locationsWithDevices.location);
            if(location != null) {
                this.updateDevices(locationsWithDevices.location, location);
                // Single-location responses post only the rebuilt geofence, which may be null. A
                // pendingSwitch set by updateDevices here stays set until a later full refresh
                // reads it.
                EventBus.EventBus.post(location.geofence);
            }
        }

    }

    /**
     * A deleted-user error is posted whichever call failed. Otherwise only GET_LOCATIONS_V3 gets a
     * response: its error is posted only while autoSelect is set, and cached geofence values are
     * re-registered in either case. Errors of any other call are dropped.
     */
    @Override
    public void onError(HasReadableName api, ErrorResponse errorResponse) {
        Logger2.debug("b", "onFailure");
        LyricError error = AppHelper.buildLyricError(errorResponse, false);
        if(PlatformErrorCode.PLATFORM_USER_DELETED_ERROR.getCode().equalsIgnoreCase(error.mCode)) {
            EventBus.EventBus.post(error);
        } else if(LocationApiType.PUT_ID_V2.equals(api)) {
            // Errors of this call are not reported
        } else if(LocationApiType.DELETE_LOCATION.equals(api)) {
            // Errors of this call are not reported
        } else if(LocationApiType.GET_LOCATIONS_V3.equals(api)) {
            if(GeofenceCardSelector.INSTANCE.autoSelect) {
                EventBus.EventBus.post(AppHelper.buildLyricError(errorResponse, false));
            } else {
                Logger2.debug("b", "Mega Get Error suppress the Errors");
            }

            EventBus.EventBus.post(new RegisterCachedGeofenceValues());
        }

    }

    /**
     * The DELETE_LOCATION constant of this package's LocationApiType and that of app.location3
     * both lead to the same delete event; other calls post nothing.
     */
    @Override
    public void onSuccess(HasReadableName api) {
        Logger2.debug("b", "onSuccess");
        if(LocationApiType.PUT_ID_V2.equals(api)) {
            EventBus.EventBus.post(InviteResponseType.UpdateLocationSuccess);
        } else if(LocationApiType.DELETE_LOCATION.equals(api) || app.location3.LocationApiType.DELETE_LOCATION.equals(api)) {
            EventBus.EventBus.post(InviteResponseType.UpdateDeleteLocation);
        }

    }
}
