/*
 * Handles the tenant list response and keeps the tenant bundles on disk in step with it. onData
 * records each tenant's identity in LocationManager2's sceneMap, indexes tenants by location and
 * by device, deletes stored bundles for tenants no longer listed, and sends every sceneMap tenant
 * through fetchTenantBundle. That method compares the tenant's version with the map saved under
 * TENANT_PREF_KEY, which loadTenantMap reads, and either requests a download or posts a TenantId
 * event at once. Downloads happen only after onData has set a non-null baseUrl.
 */
package com.honeywell.granite.services.domain.server_abstraction_layer.chil;

import android.text.TextUtils;

import app.context.AppContext;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.domain.tenant.PostTenantResponseRecieved;
import com.honeywell.granite.framework.domain.tenant.TenantId;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.tenantApi.bundlerequest.TenantBundleRequest;
import com.honeywell.granite.restclient.tenantApi.response.DeviceTenantResponse;
import com.honeywell.granite.restclient.tenantApi.response.GetTenantResponse;
import com.honeywell.granite.restclient.tenantApi.response.LocationTenantResponse;
import com.honeywell.granite.restclient.tenantApi.response.TenantResponse;
import com.honeywell.granite.services.model.GeofenceCardSelector;


import network.ErrorResponse;

import events.EventBus;

import logging.Logger2;

import app.ui.widget.ImageLoader;

import app.model.LocationManager2;

import app.push.PushNotificationLogic;

import app.error.HasReadableName;

import app.card.DeviceIdentity2;

import app.integration.LocalyticsTracker;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * Delegate to load tenant bundles from server
 * Broadcast tenant updates and tenant bundle download updates
 */
public final class TenantManager implements RequestCallback {

    /**
     * Holds the tenant server address from the last tenant response. It is null until onData runs,
     * and while it is null fetchTenantBundle never requests a download.
     */
    public String baseUrl;
    public static final int DEFAULT_TENANT_ID = 0;

    @Override
    public final void onData(EmptyResponse data) {
        Logger2.debug("d", data.toString());

        // Only GetTenantResponse is handled, and other responses are only logged.
        if (data instanceof GetTenantResponse) {

            TenantResponse[] tenantResponses = ((GetTenantResponse) data).user.tenants;
            StringBuilder tenantIds = new StringBuilder();
            // Each user tenant id goes into seenIds and into sceneMap, unless an equal identity is
            // already a value there. An id whose identity differs is overwritten with the new one.
            // A null or empty list leaves seenIds and the analytics dimension as they were.
            if (tenantResponses != null && tenantResponses.length > 0) {

                HashSet<Integer> seenIds = new HashSet<>();
                for (TenantResponse tenantResponse : tenantResponses) {
                    DeviceIdentity2 deviceIdentity = new DeviceIdentity2(tenantResponse.tenantId, tenantResponse.tenantName, tenantResponse.tenantCode, tenantResponse.lastUpdatedTime);
                    seenIds.add(tenantResponse.tenantId);
                    tenantIds.append(tenantResponse.tenantId).append(",");
                    if (!LocationManager2.INSTANCE.sceneMap.containsValue(deviceIdentity)) {
                        LocationManager2.INSTANCE.sceneMap.put(tenantResponse.tenantId, deviceIdentity);
                    }
                }
                LocationManager2.INSTANCE.seenIds = seenIds;
                // Drops the trailing comma: tenants 5 and 9 build "5,9," and yield "5,9". This is
                // reached only with at least one tenant, so a comma is always present.
                String s = tenantIds.substring(0, tenantIds.lastIndexOf(","));
                if (LocalyticsTracker.INSTANCE.isActive()) {
                    // Sent as custom dimension 0 only while the analytics tracker is active.
                    LocalyticsTracker.INSTANCE.coreHandler.setCustomDimension(0, s);
                }

            }

            // Assigned even when the response's URL is null, and in that case fetchTenantBundle
            // requests no downloads.
            baseUrl = ((GetTenantResponse) data).tenantUrl;
            LocationTenantResponse[] locationTenantResponses = ((GetTenantResponse) data).locations;

            // Built fresh and assigned even when there are no locations, so location entries from
            // a previous response do not survive.
            HashMap<Integer, Set<Integer>> deviceIndex = new HashMap<>();

            if (locationTenantResponses != null && locationTenantResponses.length != 0) {
                for (LocationTenantResponse locationTenantResponse : locationTenantResponses) {

                    DeviceTenantResponse[] deviceTenantResponses = locationTenantResponse.devices;
                    if (deviceTenantResponses != null && deviceTenantResponses.length != 0) {
                        // Collects every tenant id found on any device of this location, and the
                        // location is indexed only if at least one id was found. Device tenants
                        // also enter sceneMap under the same rule as user tenants.
                        Set<Integer> deviceSet = new HashSet<>();

                        if (deviceTenantResponses.length > 0) {
                            for (DeviceTenantResponse deviceTenantResponse : deviceTenantResponses) {

                                TenantResponse[] tenantResponses1 = deviceTenantResponse.tenants;
                                if (tenantResponses1 != null && tenantResponses1.length > 0) {
                                    for (TenantResponse tenantResponse1 : tenantResponses1) {
                                        DeviceIdentity2 deviceIdentity = new DeviceIdentity2(tenantResponse1.tenantId,
                                                tenantResponse1.tenantName, tenantResponse1.tenantCode,
                                                tenantResponse1.lastUpdatedTime);
                                        deviceSet.add(tenantResponse1.tenantId);
                                        if (!LocationManager2.INSTANCE.sceneMap.containsValue(deviceIdentity)) {
                                            LocationManager2.INSTANCE.sceneMap.put(tenantResponse1.tenantId,
                                                    deviceIdentity);
                                        }
                                    }
                                }
                            }
                        }
                        if (!deviceSet.isEmpty()) {
                            deviceIndex.put(locationTenantResponse.locationId, deviceSet);
                        }
                        // A second pass over the same devices maps each device id to its own
                        // tenant ids in locationIndex. Unlike deviceIndex, locationIndex is
                        // updated in place, so entries are added or replaced but never removed
                        // here.
                        for (DeviceTenantResponse deviceTenantResponse : locationTenantResponse.devices) {
                            TenantResponse[] tenantResponses1 = deviceTenantResponse.tenants;
                            Set<Integer> tenant = new HashSet<>();
                            if (tenantResponses1 != null && tenantResponses1.length > 0) {
                                for (TenantResponse response : tenantResponses1) {
                                    tenant.add(response.tenantId);
                                }
                            }
                            if (!tenant.isEmpty()) {
                                LocationManager2.INSTANCE.locationIndex.put(deviceTenantResponse.deviceId, tenant);
                            }
                        }


                    }

                }

                LocationManager2.INSTANCE.deviceIndex = deviceIndex;
            } else {
                LocationManager2.INSTANCE.deviceIndex = deviceIndex;
            }
            // Posted after the indexes are replaced, and before stale bundles are removed and
            // downloads start.
            PostTenantResponseRecieved tenantResponseRecieved = new PostTenantResponseRecieved();
            EventBus.INSTANCE.post(tenantResponseRecieved);

            // Tenants stored on disk but absent from sceneMap are removed. With stored ids {3, 7}
            // and sceneMap keys {7}, folder 3 under the files directory is deleted and the saved
            // map becomes {7}. keys is a copy, so removing from it leaves inUsevals alone, and the
            // map is saved again after each removal.
            Map<Integer, String> inUsevals = loadTenantMap();
            Set<Integer> keys = new HashSet<>(inUsevals.keySet());
            keys.removeAll(LocationManager2.INSTANCE.sceneMap.keySet());
            //Remove unwanted tenants from files directory
            if (!keys.isEmpty()) {
                Iterator<Integer> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    int i = iterator.next();
                    File file = new File(AppContext.INSTANCE.getContext().getFilesDir(), String.valueOf(i));
                    ImageLoader.deleteRecursive(file);
                    iterator.remove();
                    inUsevals.remove(i);
                    SharedPrefManager.getInstance().putString2("TENANT_PREF_KEY", new Gson().toJson(inUsevals));
                }
            }
            //download the tenant bundles
            HashMap<Integer, DeviceIdentity2> binId = LocationManager2.INSTANCE.sceneMap;

            // Every tenant in sceneMap goes through fetchTenantBundle, including ones kept from
            // earlier responses, and that method skips any tenant whose stored version already
            // matches.
            for (int tenantIds2 : binId.keySet()) {
                TenantBundleRequest request = buildTenantBundleRequest(tenantIds2, binId);
                fetchTenantBundle(request, baseUrl, tenantIds2, new GraniteRestFacade());
            }
        }
    }

    /**
     * Returns null when the tenant's model is empty, and fetchTenantBundle then takes its
     * no-download path. The key must be in the map. The density bucket is the first threshold
     * strictly exceeded: 2.625 gives xxhdpi, exactly 2.0 gives xhdpi, and 1.0 or less gives mdpi.
     */
    public static TenantBundleRequest buildTenantBundleRequest(int key, HashMap<Integer, DeviceIdentity2> bindId) {
        String type = bindId.get(key).model;
        String os = "Android";
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        double density = AppContext.INSTANCE.getContext().getResources().getDisplayMetrics().density;
        String version = density > 3 ? "xxxhdpi" :
                density > 2 ? "xxhdpi" :
                        density > 1.5 ? "xhdpi" :
                                density > 1 ? "hdpi" : "mdpi";


        return new TenantBundleRequest(type, os, version);
    }

    @Override
    public final void onError(HasReadableName requestApi, ErrorResponse errorResponse) {
        Logger2.debug("d", requestApi.toString());
        // Any failed request reported to this callback sets the pending-switch flag on
        // GeofenceCardSelector.
        GeofenceCardSelector.INSTANCE.pendingSwitch = true;
    }

    @Override
    public final void onSuccess(HasReadableName requestApi) {
    }


    /**
     * A download is needed when the stored map lacks the tenant, or holds a version that differs
     * from sceneMap's while ignoring case: stored "V2" against "v2" needs none, but "v1" against
     * "v2" does. The tenant must be in sceneMap. A null request or a null baseUrl field sends a
     * needed fetch down the no-download path, which posts TenantId at once.
     */
    public final void fetchTenantBundle(TenantBundleRequest request, String baseUrl, int tenantId, GraniteRestFacade facade) {
        // Check and fetch pending tenant bundle
        boolean isFetchRequired = false;
        Map<Integer, String> inUse = loadTenantMap();
        if (inUse != null) {
            String version = ((DeviceIdentity2) LocationManager2.INSTANCE.sceneMap.get(tenantId)).version;
            String ver = "";
            if (inUse.containsKey(tenantId)) {
                ver = inUse.get(tenantId);
                if (!ver.equalsIgnoreCase(version)) isFetchRequired = true;
            } else {
                isFetchRequired = true;
            }
        } else {
            isFetchRequired = true;
        }

        // Checks the field this.baseUrl but sends the request to the baseUrl parameter, and
        // callers in this class pass that same field.
        if (isFetchRequired && request != null && this.baseUrl != null) {
            facade.getTenantBundle(new PushNotificationLogic(this, tenantId), request, baseUrl);
        } else {
            EventBus.INSTANCE.post(new TenantId(tenantId));
            Logger2.debug("d", "Fetch not required. Tenant already loaded");
        }
    }

    /**
     * Requests bundles only for sceneMap tenants that have no stored entry at all, and version
     * changes are left to onData. It works on a copy of sceneMap, so removeAll on the copy's key
     * view leaves LocationManager2's map intact.
     */
    public final void fetchMissingTenants() {
        HashMap<Integer, DeviceIdentity2> tenantIds = new HashMap<>(LocationManager2.INSTANCE.sceneMap);
        if (!tenantIds.isEmpty()) {
            Map<Integer, String> inUse = loadTenantMap();

            Set<Integer> keys = inUse.keySet();
            Set<Integer> val = tenantIds.keySet();

            val.removeAll(keys);

            if (val.size() > 0) {
                for (int tenantId : val) {
                    TenantBundleRequest request = buildTenantBundleRequest(tenantId, tenantIds);
                    fetchTenantBundle(request, baseUrl, tenantId, new GraniteRestFacade());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<Integer, String> loadTenantMap() {
        Map<Integer, String> inUse;
        String jsonStr = SharedPrefManager.getInstance().getString("TENANT_PREF_KEY", null);
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            Type mapType = new TypeToken<Map<Integer, String>>() {
            }.getType();
            inUse = (Map<Integer, String>) new Gson().fromJson(jsonStr, mapType);
        } else {
            inUse = new HashMap<>();
        }
        return inUse;
    }
}
