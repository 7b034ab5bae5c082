/*
 * Keeps a per-location cache of each thermostat's PKI security provider and refreshes it from the
 * server when needed. getPkiInfo restores the cached snapshot and asks shouldFetchLatestPkiInfo
 * whether to request fresh data for the non-Brand.REZI thermostats. The answer arrives in onData,
 * which parses it, stamps device cards with a Brand, merges it into storage and tells the
 * listener. All locations share one JSON string in shared preferences, so each read or write
 * parses and re-serializes the whole PkiInfoStore.
 */
package app.diy.pki;

import app.model.LocationManager2;
import app.model.LocationModel;

import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.model.Brand;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.titan.pkiinfo.request.GetPkiInfoRequest;
import com.honeywell.granite.restclient.titan.pkiinfo.response.DevicePki;

import app.api.HomeApiFacade;
import app.card.SortableCard;
import app.diy3.JsonUtils;
import app.error.HasReadableName;
import app.lyric.util.AppHelper;
import app.pki2.DevicePkiModel;
import app.security.pki.DevicePkiInfo;
import app.security.pki.DevicePkiListener;
import app.security.pki.DevicePkiSnapshot;
import app.security.pki.PkiInfoStore;

import network.ErrorResponse;

import json.elements.JsonParser;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Class to manage pki info details
 */
public final class PkiInfoLogic extends AppHelper implements RequestCallback {

    /**
     * Single preference key holding the serialized PkiInfoStore for all locations; restore,
     * persist, the fetch check and addDevicePkiInfo each re-read it rather than keeping a parsed
     * copy.
     */
    private static final String PKI_INFO_PREF = "pki_info_pref";
    /**
     * Set by getPkiInfo and cleared by reset; while it is null, onData neither parses nor stores a
     * response, and onError reports nothing.
     */
    private DevicePkiListener mDevicePkiInfoListener;
    /**
     * Most recent location passed to getPkiInfo; onData files each response under whatever value
     * this holds when the response arrives.
     */
    private String mLocationId;
    private final String TAG = "PkiInfoLogic";

    @Override
    public void onSuccess(HasReadableName hasReadableName) {

    }

    @Override
    public void onData(EmptyResponse emptyResponse) {
        Logger2.debug(TAG, "[PKI-LOGIC] onData()");
        // Responses of any other type are ignored. A DevicePkiModel's pkis array is parsed,
        // applied to cards and persisted before the listener is called.
        if (mDevicePkiInfoListener != null && emptyResponse instanceof DevicePkiModel) {
            final DevicePkiSnapshot devicePkiSnapshot = parsePkiDetailsResponse(((DevicePkiModel) emptyResponse).pkis);
            mDevicePkiInfoListener.onDevicePkiInfoReceived(mLocationId, devicePkiSnapshot);
        }
    }

    @Override
    public void onError(HasReadableName hasReadableName, ErrorResponse error) {
        Logger2.error(TAG, "[PKI-LOGIC] getPkiInfo Error : " + error.message + ", code: " + error.code);
        // The failure reaches the listener only if one is still registered; nothing is written to
        // storage here.
        if (mDevicePkiInfoListener != null)
            mDevicePkiInfoListener.onDevicePkiInfoFailure(buildLyricError(error, false));
    }

    @Override
    public void reset() {
        // Drops only the listener; the stored cache and mLocationId stay, and onData then discards
        // any response already in flight.
        mDevicePkiInfoListener = null;
    }

    /**
     * Restoring first also stamps device cards with cached providers, which getDeviceIds relies on
     * to leave out Brand.REZI thermostats. The listener is called only when a request is actually
     * sent and answered. With a fresh cache or no eligible devices, it hears nothing.
     */
    public void getPkiInfo(String locationId, DevicePkiListener listener) {
        Logger2.debug(TAG, "[PKI-LOGIC] getPkiInfo()");
        mDevicePkiInfoListener = listener;
        mLocationId = locationId;
        boolean fetchLatestPkiData = false;
        DevicePkiSnapshot devicePkiSnapshot = restorePkiInfo(mLocationId);
        // First visit to this location: an empty snapshot stamped now is saved at once, so calls
        // within the next 24 hours see a fresh entry and do not fetch again, whatever this
        // request's outcome.
        if (devicePkiSnapshot == null) {
            Logger2.debug(TAG, "[PKI-LOGIC] getPkiInfo(), pkiInfo is empty; User entered the location for the first time!!");
            devicePkiSnapshot = new DevicePkiSnapshot();
            devicePkiSnapshot.setUpdatedTimestamp(System.currentTimeMillis());
            persistPkiInfo(mLocationId, devicePkiSnapshot);
            fetchLatestPkiData = true;
        } else if (shouldFetchLatestPkiInfo(locationId)) {
            fetchLatestPkiData = true;
        }
        if (fetchLatestPkiData) {
            final GetPkiInfoRequest getPkiInfoRequest = new GetPkiInfoRequest();
            getPkiInfoRequest.deviceIdList = getDeviceIds(locationId);
            // Example: three thermostats, one already marked Brand.REZI, give a two-id request; if
            // no thermostat is eligible, no request is sent.
            if (!getPkiInfoRequest.deviceIdList.isEmpty()) {
                new HomeApiFacade().getPkiInfo(locationId, getPkiInfoRequest, this);
            } else {
                Logger2.debug(TAG, "[PKI-LOGIC] getPkiInfo(), request device list is empty.");
            }
        }
    }

    /**
     * Collects, in sorted-device order, the ids of thermostat cards whose diyType is not
     * Brand.REZI; an unknown location or a null device list yields an empty list.
     */
    private List<String> getDeviceIds(String locationId) {
        final List<String> deviceIdList = new ArrayList<>();
        LocationModel locationModel = LocationManager2.INSTANCE.findLocation(locationId);
        if (locationModel != null && locationModel.getSortedDevices() != null) {
            ArrayList<SortableCard> sortedDevices = locationModel.getSortedDevices();
            for (SortableCard device : sortedDevices) {
                if (device.card == CardType.Thermostat && device.diyType != Brand.REZI) {
                    deviceIdList.add(device.deviceId);
                }
            }
        }
        Logger2.debug(TAG, "[PKI-LOGIC] getDeviceIds, result: " + deviceIdList.size());
        return deviceIdList;
    }

    /**
     * Builds a snapshot stamped now, keyed by device id, so a repeated id keeps its last entry; a
     * null or empty array leaves the map unset. The result is applied to cards and merged into
     * storage under mLocationId.
     */
    private DevicePkiSnapshot parsePkiDetailsResponse(DevicePki[] devicePkis) {
        Logger2.debug(TAG, "[PKI-LOGIC] parsePkiDetailsResponse()");
        final DevicePkiSnapshot devicePkiSnapshot = new DevicePkiSnapshot();
        devicePkiSnapshot.setUpdatedTimestamp(System.currentTimeMillis());
        if (devicePkis != null && devicePkis.length > 0) {
            HashMap<String, DevicePkiInfo> devicePkiInfoHashMap = new HashMap<>();
            for (DevicePki devicePki : devicePkis) {
                devicePkiInfoHashMap.put(devicePki.getDeviceId(), new DevicePkiInfo(devicePki.getDeviceId(), devicePki.getSecurityProvider()));
            }
            devicePkiSnapshot.setDevicePkiInfoMap(devicePkiInfoHashMap);
        }
        updatePkiInfo(mLocationId, devicePkiSnapshot);
        persistPkiInfo(mLocationId, devicePkiSnapshot);
        return devicePkiSnapshot;
    }

    /**
     * Sets diyType on each card that has an entry, matching the provider text case-insensitively
     * against the server values of Brand.HON and Brand.REZI; any other text gives Brand.UNKNOWN.
     * Cards without an entry keep their type, and entries with no matching card are skipped.
     */
    private void updatePkiInfo(String locationId, DevicePkiSnapshot devicePkiSnapshot) {
        Logger2.debug(TAG, "[PKI-LOGIC] updatePkiInfo()");
        if (devicePkiSnapshot.getDevicePkiMap() != null && !devicePkiSnapshot.getDevicePkiMap().isEmpty()) {
            for (DevicePkiInfo pkiInfo : devicePkiSnapshot.getDevicePkiMap().values()) {
                LocationModel locationModel = LocationManager2.INSTANCE.findLocation(locationId);
                if (locationModel != null && locationModel.getSortedDevices() != null) {
                    SortableCard device = (SortableCard) locationModel.devices.get(pkiInfo.getDeviceID());
                    if (device != null) {
                        if (pkiInfo.getSecurityProvider().equalsIgnoreCase(Brand.HON.getServerValue())) {
                            device.diyType = Brand.HON;
                        } else if (pkiInfo.getSecurityProvider().equalsIgnoreCase(Brand.REZI.getServerValue())) {
                            device.diyType = Brand.REZI;
                        } else {
                            device.diyType = Brand.UNKNOWN;
                        }
                        Logger2.debug(TAG, "[PKI-LOGIC] updatePkiInfo(), deviceId:" + device.deviceId + ", devicePkiType:" + device.diyType.getServerValue());
                    }
                }
            }
        }
    }

    /**
     * Returns the cached snapshot for a location, or null when the preference is missing or empty,
     * cannot be parsed, or has no entry for it. A found snapshot is also applied to device cards.
     * Synchronized with persistPkiInfo on this instance.
     */
    public synchronized DevicePkiSnapshot restorePkiInfo(String locationId) {
        Logger2.debug(TAG, "[PKI-LOGIC] restorePkiInfo()");
        DevicePkiSnapshot devicePkiInfo = null;
        final String pkiInfoJson = getSharedPrefInstance().getStringOrNull(PKI_INFO_PREF);
        PkiInfoStore pkiInfoStore = new PkiInfoStore();
        Logger2.debug(TAG, "[PKI-LOGIC] Restoring PkiInfo info json: " + pkiInfoJson);
        if (pkiInfoJson != null && !pkiInfoJson.isEmpty()) {
            try {
                pkiInfoStore = new JsonParser().fromJson(PkiInfoStore.class, pkiInfoJson);
                if (pkiInfoStore != null) {
                    devicePkiInfo = pkiInfoStore.getPkiInfoByLocation(locationId);
                    if (devicePkiInfo != null) {
                        updatePkiInfo(locationId, devicePkiInfo);
                    }
                }
            } catch (Exception ex) {
                Logger2.logException(TAG, "[PKI-LOGIC] restorePkiInfo(), Error in de-serializing: " + ex.getMessage(), ex);
            }
            Logger2.debug(TAG, "[PKI-LOGIC] Restored PkiInfo info model");
            return devicePkiInfo;
        }
        return devicePkiInfo;
    }

    /**
     * Merges rather than replaces: the stored timestamp becomes the new one, and new device
     * entries are added or overwrite old ones, while devices absent from the new snapshot stay
     * cached. Example: stored {A: HON} plus new {B: REZI} gives {A: HON, B: REZI} with the new
     * time.
     */
    private synchronized void persistPkiInfo(String locationId, DevicePkiSnapshot pkiInfo) {
        Logger2.debug(TAG, "[PKI-LOGIC] persistPkiInfo()");
        final String pkiInfoJson = getSharedPrefInstance().getStringOrNull(PKI_INFO_PREF);
        PkiInfoStore pkiInfoStore = new PkiInfoStore();
        if (pkiInfoJson != null && !pkiInfoJson.isEmpty()) {
            try {
                pkiInfoStore = new JsonParser().fromJson(PkiInfoStore.class, pkiInfoJson);
            } catch (Exception ex) {
                Logger2.logException(TAG, "[PKI-LOGIC] persistPkiInfo(), Error in de-serializing: " + ex.getMessage(), ex);
            }
            Logger2.debug(TAG, "[PKI-LOGIC] Restored PkiInfo model");
        }
        DevicePkiSnapshot devicePkiInfo = pkiInfoStore.getPkiInfoByLocation(locationId);
        if (devicePkiInfo == null) {
            devicePkiInfo = new DevicePkiSnapshot();
        }
        devicePkiInfo.setUpdatedTimestamp(pkiInfo.getUpdatedTimestamp());
        devicePkiInfo.getDevicePkiMap().putAll(pkiInfo.getDevicePkiMap());
        pkiInfoStore.putPkiInfoByLocation(locationId, devicePkiInfo);
        JsonParser serializer = new JsonParser();
        final String modifiedPkiInfoJson = serializer.toJson(pkiInfoStore);
        getSharedPrefInstance().saveString(PKI_INFO_PREF, modifiedPkiInfoJson);
        Logger2.debug(TAG, "[PKI-LOGIC] persistPkiInfo() completed, " + modifiedPkiInfoJson);
    }

    /**
     * @param locationId The locationId.
     * @return This flag is used to state whether we need to fetch the latest PKI Information or not.
     */
    private boolean shouldFetchLatestPkiInfo(String locationId) {
        Logger2.debug(TAG, "[PKI-LOGIC] shouldFetchLatestPkiInfo()");
        // No stored string gives true; a parse failure or a null store gives false; an entry no
        // older than 24 hours gives false. For an older or missing entry, any provider other than
        // Brand.REZI gives true; otherwise the result is false only when every thermostat card has
        // an entry. Example: a 30-hour-old entry holding only Brand.REZI devices, with one new
        // thermostat absent from it, gives true.
        boolean shouldFetchLatestPki = true;
        final String pkiInfoJson = getSharedPrefInstance().getStringOrNull(PKI_INFO_PREF);
        JsonUtils.logWithValue("[PKI-LOGIC] shouldFetchLatestPkiInfo, Restoring PkiInfo info json: ", pkiInfoJson, TAG);
        if (pkiInfoJson != null && !pkiInfoJson.isEmpty()) {
            try {
                PkiInfoStore pkiInfoStore = new JsonParser().fromJson(PkiInfoStore.class, pkiInfoJson);
                if (pkiInfoStore != null) {
                    DevicePkiSnapshot pkiInfoByLocation = pkiInfoStore.getPkiInfoByLocation(locationId);
                    // A missing entry counts as expired here and then fails both checks below,
                    // leaving the result true.
                    if (is24HrsCompleted(pkiInfoByLocation)) {
                        if (isHONPkiDeviceAvailable(pkiInfoByLocation)) {
                            shouldFetchLatestPki = true;
                        } else if (isPkiInfoAvailableForDevices(locationId, pkiInfoByLocation)) {
                            shouldFetchLatestPki = false;
                        }
                    } else {
                        shouldFetchLatestPki = false;
                    }
                } else {
                    shouldFetchLatestPki = false;
                }
            } catch (Exception ex) {
                Logger2.logException(TAG, "[PKI-LOGIC] shouldFetchLatestPkiInfo(), Error in de-serializing: " + ex.getMessage(), ex);
                shouldFetchLatestPki = false;
            }
            Logger2.warn(TAG, "[PKI-LOGIC] shouldFetchLatestPkiInfo PkiInfo info model");
        } else {
            Logger2.warn(TAG, "[PKI-LOGIC] shouldFetchLatestPkiInfo PkiInfo info model as cache not available");
        }
        Logger2.debug(TAG, "[PKI-LOGIC] shouldFetchLatestPkiInfo, result: " + shouldFetchLatestPki);
        return shouldFetchLatestPki;
    }

    /**
     * True only for a non-null snapshot with an entry for every thermostat card, Brand.REZI ones
     * included. An unknown location or a null device list passes, with no cards to check. The loop
     * stops at the first thermostat without an entry.
     */
    private boolean isPkiInfoAvailableForDevices(String locationId, DevicePkiSnapshot devicePkiSnapshot) {
        boolean isPkiInfoAvailable = false;
        if (devicePkiSnapshot != null) {
            isPkiInfoAvailable = true;
            LocationModel locationModel = LocationManager2.INSTANCE.findLocation(locationId);
            if (locationModel != null && locationModel.getSortedDevices() != null) {
                ArrayList<SortableCard> sortedDevices = locationModel.getSortedDevices();
                for (SortableCard device : sortedDevices) {
                    if (device.card == CardType.Thermostat
                            && !devicePkiSnapshot.getDevicePkiMap().containsKey(device.deviceId)) {
                        isPkiInfoAvailable = false;
                        JsonUtils.appendAndLog(new StringBuilder("[PKI-LOGIC] isPkiInfoAvailableForDevices(), device: "), device.deviceId, TAG);
                        break;
                    }
                }
            }
        }
        Logger2.debug(TAG, "[PKI-LOGIC] isPkiInfoAvailableForDevices(), result: " + isPkiInfoAvailable);
        return isPkiInfoAvailable;
    }

    /**
     * True for a null snapshot, or when strictly more than 24 hours (86,400,000 ms) have passed
     * since the snapshot's timestamp. Example: a snapshot updated 25 hours ago gives a difference
     * of 90,000,000 ms, so true. Exactly 24 hours gives false, as does a timestamp ahead of the
     * clock.
     */
    private boolean is24HrsCompleted(DevicePkiSnapshot cachedPkiInfo) {
        boolean is24HrsCompleted = true;
        if (cachedPkiInfo == null) {
            Logger2.debug(TAG, "[PKI-LOGIC] is24HrsCompleted(), result: " + null);
            return is24HrsCompleted;
        }
        long diffInMillis = Calendar.getInstance().getTime().getTime() - cachedPkiInfo.getUpdatedTimestamp();
        long sessionTimeout = TimeUnit.HOURS.toMillis(24);
        Logger2.debug(TAG, "[PKI-LOGIC] is24HrsCompleted(), result: " + (sessionTimeout < diffInMillis));
        return sessionTimeout < diffInMillis;
    }

    /**
     * True as soon as one entry's provider differs, case-insensitively, from the Brand.REZI server
     * value, so Brand.HON, unknown and any other text all count; a null or empty map gives false.
     */
    private boolean isHONPkiDeviceAvailable(DevicePkiSnapshot cachedPkiInfo) {
        boolean honDeviceFound = false;
        if (cachedPkiInfo != null && cachedPkiInfo.getDevicePkiMap() != null && !cachedPkiInfo.getDevicePkiMap().isEmpty()) {
            for (DevicePkiInfo devicePkiInfo : cachedPkiInfo.getDevicePkiMap().values()) {
                if (!devicePkiInfo.getSecurityProvider().equalsIgnoreCase(Brand.REZI.getServerValue())) {
                    honDeviceFound = true;
                    Logger2.debug(TAG, "isHONPkiDeviceAvailable, provider: " + devicePkiInfo.getSecurityProvider());
                    break;
                }
            }
        }
        Logger2.debug(TAG, "[PKI-LOGIC] isHONPkiDeviceAvailable(), result: " + honDeviceFound);
        return honDeviceFound;
    }

    /**
     * Records one device's provider for a location outside the server fetch, applies it to that
     * location's cards and saves the store. Resetting the timestamp to now restarts the 24-hour
     * window for every device there. A parse failure or a null parse result skips the save, so
     * other locations are kept.
     */
    public void addDevicePkiInfo(String locationId, String deviceId, Brand devicePkiType) {
        final String pkiInfoJson = getSharedPrefInstance().getStringOrNull(PKI_INFO_PREF);
        PkiInfoStore pkiInfoStore = new PkiInfoStore();
        JsonUtils.logWithValue("[PKI-LOGIC] addDevicePkiInfo(), Restoring PkiInfo info json: ", pkiInfoJson, TAG);
        try {
            if (pkiInfoJson != null && !pkiInfoJson.isEmpty()) {
                pkiInfoStore = new JsonParser().fromJson(PkiInfoStore.class, pkiInfoJson);
            }
            if (pkiInfoStore != null) {
                final DevicePkiInfo devicePkiInfo = new DevicePkiInfo(deviceId, devicePkiType.getServerValue());
                DevicePkiSnapshot devicePkiSnapshot = pkiInfoStore.getPkiInfoByLocation(locationId);
                if (devicePkiSnapshot == null) {
                    devicePkiSnapshot = new DevicePkiSnapshot();
                }
                devicePkiSnapshot.setUpdatedTimestamp(System.currentTimeMillis());
                devicePkiSnapshot.getDevicePkiMap().put(deviceId, devicePkiInfo);
                // updates diyType in card
                updatePkiInfo(locationId, devicePkiSnapshot);
                // update in sharedPref
                pkiInfoStore.putPkiInfoByLocation(locationId, devicePkiSnapshot);
                JsonParser serializer = new JsonParser();
                final String modifiedPkiInfoJson = serializer.toJson(pkiInfoStore);
                Logger2.debug(TAG, "[PKI-LOGIC] addDevicePkiInfo(), Persisting PkiInfo info json: " + modifiedPkiInfoJson);
                getSharedPrefInstance().saveString(PKI_INFO_PREF, modifiedPkiInfoJson);
            }
        } catch (Exception ex) {
            Logger2.logException(TAG, "[PKI-LOGIC] addDevicePkiInfo(), Error in de-serializing: " + ex.getMessage(), ex);
        }
        Logger2.debug(TAG, "[PKI-LOGIC] addDevicePkiInfo(), Completed.");
    }

    private SharedPrefManager getSharedPrefInstance() {
        return SharedPrefManager.getInstance();
    }

    /**
     * Overwrites the one key shared by all locations, so the cache for every location is cleared
     * together.
     */
    public void clearData() {
        getSharedPrefInstance().saveString(PKI_INFO_PREF, null);
    }
}
