/*
 * Handles clicks for five different screens with one View.OnClickListener class, choosing the
 * handler by the kind given to the constructor. owner, data and key carry what that handler needs
 * and are cast to different types for each kind. Kind 0 opens a tenant partner's web page whose
 * address is read from a cached JSON file. Kind 1 opens a geofence rule for editing, kind 2 opens
 * a pro invitation screen, and kind 3 opens a pro's details. Any other kind reports
 * connected-service analytics and opens a partner details screen. Every branch that shows a screen
 * uses the host BaseActivity's updateDetailPane, except kind 0, which starts a view intent.
 */
package com.honeywell.granite.graniteui.presentation.fragment.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.diy.sensor.MultiTypeListAdapter;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.context.AppContext;
import app.card.SortableCard;
import com.honeywell.granite.framework.domain.tenant.TenantBundleManager;
import com.honeywell.granite.framework.domain.tenant.TenantImageType;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.tenantApi.response.TenantPartner;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import connected.services.ConnectedServiceDevice;
import connected.services.ConnectedServicePartner;
import app.solralia.ConnectedServicesPartnersFragment;
import app.solralia.PartnerClickListener;
import solralia.PartnerDetailsFragment;
import app.model.TransitionAnim;
import app.analytics.events.ViewedConnectedKey;
import app.analytics.events.ViewedConnectedServicesEvent;
import app.deviceflow.LogUtils;
import analytics.events.ConnectedServicesDetailsEvent;
import analytics.events.DeviceTypesKey;
import app.geofence.FenceValuesListener;
import app.geofence3.DevicePropertyEntry;
import app.geofence3.GeofenceRuleHolder;
import app.geofence4.GeofenceModeFragment;
import app.geofence4.GeofenceSummaryFragment;
import app.adapter2.MultiTypeAdapter;
import logging.Logger;
import logutil.LogHelper;
import json.JsonMapper;
import pairing.state.StringTriple;
import app.geofence10.ProDetailsFragment;
import thermostat.request.ThermostatState;
import pro.invitation.BrameVioInvitationFragment;
import pro.invitation.ProfileWrapper;
import app.settings2.ProDeviceListFragment;
import app.settings2.ProListCallback;
import pro.consent.MyProListDataModel;
import app.analytics7.PartnerBannerTracker;
import app.analytics7.PartnerKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Handler selector: 0, 1, 2 and 3 pick those cases, and any other value runs the
     * connected-services partner handler.
     */
    public final int kind;
    /**
     * The fragment or adapter through which the handler reaches its activity or listener.
     */
    public final Object owner;
    public final Object data;
    /**
     * The tenant id for kind 0 and the list index for kind 1; the other kinds ignore it.
     */
    public final int key;

    @Override
    public final void onClick(View view) {
        // kind selects which of the shared click handlers this instance stands for
        switch (this.kind) {
            // Resolves the tenant id in key to a partner id, name and URL, and opens the URL only
            // when one was found.
            case 0: {
                DashboardFragment f = (DashboardFragment) this.owner;
                TenantBundleManager tenantBundleManager = (TenantBundleManager) this.data;
                int id = this.key;
                final Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                final TenantImageType imageType = TenantImageType.PartnerJson;
                String tag = tenantBundleManager.tag;
                Logger.debug(tag, "::getTenantURL()::tenantID=" + id);
                StringTriple tenantPartner = null;
                // A tenant missing from the preference map gets a warning and no page is opened.
                if (tenantBundleManager.getTenantPrefMap2().containsKey(id)) {
                    // The partner file lives at filesDir/<tenant id>/<content name>, so tenant 7
                    // is read from filesDir/7.
                    File tenantDir = new File(AppContext.instance.getContext().getFilesDir(), String.valueOf(id));
                    Logger.debug(tag, "::getTenantURL()::path=" + tenantDir.getAbsolutePath());
                    String contentName = imageType.getContentName();
                    String json;
                    if (tenantDir.exists()) {
                        File contentFile = new File(tenantDir, contentName);
                        try {
                            // readLine drops line terminators, so the lines are joined with
                            // nothing between them. The reader is closed when the block exits.
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(contentFile)))) {
                                StringBuilder builder = new StringBuilder();
                                while (true) {
                                    String line = reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    builder.append(line);
                                }
                                json = builder.toString();
                            }
                        } catch (Exception e) {
                            Logger.error("GET_JSON", e.getMessage(), e);
                            json = null;
                        }
                    } else {
                        json = null;
                    }
                    Logger.debug(tag, "::getTenantURL()::file=" + json);
                    TenantPartner partner = new JsonMapper().fromJson(TenantPartner.class, json);
                    Logger.debug(tag, "::getTenantURL()::parsedFile=" + partner);
                    if (partner != null) {
                        tenantPartner = new StringTriple(partner.id, partner.name, partner.url);
                    } else {
                        Logger.warn(tag, "::getTenantURL()::parsedFile is null");
                    }
                } else {
                    Logger.warn(tag, "::getTenantURL()::parsedFile is null");
                }
                // Nothing is tracked or opened unless the partner has a non-empty URL.
                if (tenantPartner != null && !TextUtils.isEmpty(tenantPartner.third)) {
                    TaggedEvent tracker;
                    synchronized (PartnerBannerTracker.class) {
                        if (PartnerBannerTracker.mInstance == null) {
                            PartnerBannerTracker.mInstance = new PartnerBannerTracker();
                        }
                        tracker = PartnerBannerTracker.mInstance;
                    }
                    String partnerId = tenantPartner.first;
                    String partnerName = tenantPartner.second;
                    // An empty id or name is sent to analytics as "Not available".
                    String idValue = TextUtils.isEmpty(partnerId) ? "Not available" : partnerId;
                    String nameValue = TextUtils.isEmpty(partnerName) ? "Not available" : partnerName;
                    tracker.tags.put(PartnerKey.PARTNER_ID, idValue);
                    tracker.tags.put(PartnerKey.PARTNER_NAME, nameValue);
                    tracker.tagEvent();
                    urlIntent.setData(Uri.parse(tenantPartner.third));
                    f.startActivity(urlIntent);
                }
                return;
            }
            // Opens the geofence rule at position key in the data list for editing, provided the
            // adapter has a listener.
            case 1: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) this.owner;
                List items = (List) this.data;
                DevicePropertyEntry entry = (DevicePropertyEntry) items.get(this.key);
                FenceValuesListener listener = (FenceValuesListener) adapter.listener;
                if (listener != null) {
                    Fragment fragment = (GeofenceSummaryFragment) listener;
                    // The selected rule and the editing flag are set on the shared holder before
                    // GeofenceModeFragment is created and shown.
                    GeofenceRuleHolder.getInstance().selectedRule = entry.propertyInfo.copy();
                    GeofenceRuleHolder.getInstance().isEditing = true;
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    GeofenceModeFragment modeFragment = new GeofenceModeFragment();
                    Bundle bundle = new Bundle();
                    // Marks the mode screen as opened from the geofence summary.
                    bundle.putBoolean("com.honeywell.granite.framework.from_geofence", true);
                    modeFragment.setArguments(bundle);
                    activity.updateDetailPane(modeFragment, TransitionAnim.SUB_MENU);
                }
                return;
            }
            // Opens the invitation screen for the device details in data; a missing listener, data
            // source, details or activity makes the click do nothing.
            case 2: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                ThermostatState deviceDetails = (ThermostatState) this.data;
                ProfileWrapper profileWrapper = (ProfileWrapper) adapter.listener;
                // The data source is only checked for null and is not otherwise used.
                List dataSource = (ArrayList) adapter.dataSource;
                if (profileWrapper == null || dataSource == null || deviceDetails == null) {
                    return;
                }
                BaseActivity activity = (BaseActivity) profileWrapper.profile.getActivity();
                if (activity == null) {
                    return;
                }
                BrameVioInvitationFragment invitation = new BrameVioInvitationFragment();
                invitation.deviceDetails = deviceDetails;
                activity.updateDetailPane(invitation);
                return;
            }
            // Logs the pro's id and name, then opens that pro's details; it does nothing if the
            // listener, data source, model or activity is missing.
            case 3: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                MyProListDataModel treeMap = (MyProListDataModel) this.data;
                ProListCallback profiles = (ProListCallback) adapter.listener;
                List dataSource = (List) adapter.dataSource;
                if (profiles == null || dataSource == null || treeMap == null) {
                    return;
                }
                String tag = ProDeviceListFragment.TAG;
                StringBuilder builder = new StringBuilder("Display details: Pro:");
                String proId = treeMap.proId;
                String proName = treeMap.proName;
                LogHelper.appendAndLog(builder.append(proId).append(", Name: "), proName, tag);
                BaseActivity activity = (BaseActivity) profiles.fragment.getActivity();
                if (activity == null) {
                    return;
                }
                activity.updateDetailPane(ProDetailsFragment.newInstance(proId, true));
                return;
            }
            // Reports which dashboard devices the clicked connected-service partner covers, then
            // opens its details screen.
            default: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                ConnectedServicePartner connectedServicePartner = (ConnectedServicePartner) this.data;
                PartnerClickListener partnerClickListener = (PartnerClickListener) adapter.listener;
                ConnectedServicesPartnersFragment f2 = partnerClickListener.fragment;
                if (f2.getActivity() == null) {
                    return;
                }
                // partners and selectedIndex are reset on each click, so neither carries over from
                // an earlier partner.
                f2.partners.clear();
                f2.selectedIndex = 0;
                List devices = connectedServicePartner.devices;
                if (devices != null) {
                    Iterator iterator = devices.iterator();

                    while (iterator.hasNext()) {
                        ConnectedServiceDevice item = (ConnectedServiceDevice) iterator.next();
                        // Only partner devices that resolve to a dashboard card are counted.
                        // Device names are added once, so three devices where two resolve under
                        // one name give selectedIndex 2 and one name.
                        SortableCard device = GeofenceCardSelector.findById(item.deviceId);
                        if (device != null) {
                            ++f2.selectedIndex;
                            if (!f2.partners.contains(device.getDeviceName())) {
                                f2.partners.add(device.getDeviceName());
                            }
                        }
                    }
                }
                AmplitudeEventBase typesEvent = ViewedConnectedServicesEvent.INSTANCE;
                // The device-type array is only put when at least one name was collected.
                if (!f2.partners.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (String name : (ArrayList<String>) f2.partners) {
                        array.put(name);
                    }
                    try {
                        typesEvent.userProperties.put(ViewedConnectedKey.ALL_DEVICE_TYPES.toString(), array);
                    } catch (JSONException e) {
                        LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                    }
                }
                AmplitudeEventBase countEvent = ViewedConnectedServicesEvent.INSTANCE;
                int deviceCount = f2.selectedIndex;
                try {
                    // The resolved-device count is sent as a string.
                    countEvent.userProperties.put(ViewedConnectedKey.DEVICE_COUNT.toString(), String.valueOf(deviceCount));
                } catch (JSONException e) {
                    LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                }
                AmplitudeEventBase event = ViewedConnectedServicesEvent.INSTANCE;
                event.trackEventWithProperties(event.userProperties);
                PartnerDetailsFragment fragment = new PartnerDetailsFragment();
                fragment.partner = connectedServicePartner;
                // The details event is only tagged when the partner has a devices list.
                if (connectedServicePartner.devices != null) {
                    StringBuilder strDeviceList = new StringBuilder();
                    List<ConnectedServiceDevice> devs = connectedServicePartner.devices;
                    if (devs != null) {
                        // Device classes are joined with commas and null classes are skipped. For
                        // classes A, B, null the loop builds "A,B,", and the trim below makes it
                        // "A,B".
                        for (int i = 0; i < devs.size(); ++i) {
                            if (devs.get(i).deviceClass != null) {
                                if (i == devs.size() - 1) {
                                    strDeviceList.append(devs.get(i).deviceClass);
                                } else {
                                    strDeviceList.append(devs.get(i).deviceClass);
                                    strDeviceList.append(",");
                                }
                            }
                        }
                        if (strDeviceList.length() > 0 && strDeviceList.charAt(strDeviceList.length() - 1) == ',') {
                            strDeviceList.setLength(strDeviceList.length() - 1);
                        }
                    }

                    TaggedEvent connectedServicesDetailsEvent;
                    synchronized (ConnectedServicesDetailsEvent.class) {
                        if (ConnectedServicesDetailsEvent.instance == null) {
                            ConnectedServicesDetailsEvent.instance = new ConnectedServicesDetailsEvent();
                        }
                        connectedServicesDetailsEvent = ConnectedServicesDetailsEvent.instance;
                    }
                    String deviceTypes = strDeviceList.toString();
                    connectedServicesDetailsEvent.tags.put(DeviceTypesKey.DEVICE_TYPES, deviceTypes);
                    connectedServicesDetailsEvent.tagEvent();
                }
                // The activity is checked again before the details screen is shown.
                BaseActivity activity = (BaseActivity) f2.getActivity();
                if (activity == null) {
                    return;
                }
                activity.updateDetailPane(fragment);
                return;
            }
        }
    }

    public DashboardClickListener(Object owner, Object data, int key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.key = key;
    }
}
