/*
 * Buffers live-monitoring events as JSON rows in the "live_monitor_logs" table and uploads them in
 * batches, driven by numbered messages on a Looper. handle dispatches codes 600 to 608: session
 * start stores the expiry time and sequence token and logs an integration snapshot, 601 wraps log
 * text, 602 and 605 merge values into stateMetadata and store a state event, 603 and 604 configure
 * and run the pairing uploader, 606 resets, 607 uploads, and 608 deletes uploaded rows and takes
 * the next token. sequenceToken, stateExpiryTime and stateMetadata are shared across these
 * handlers, and runUpload proceeds only while the token is non-empty and the expiry time has not
 * passed.
 */
package com.localytics.androidx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.BaseColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.biometric.u_2;
import androidx.core.app.NotificationManagerCompat;
import app.lyric.util.AppHelper;
import app.lyric.util2.LyricUtils;
import manifest.ManifestUtils;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveMonitorLogger extends o_2 implements u3_2, y2_2, TaskInfo {

    /**
     * Size cap in bytes; storeLogEvent drops any event whose UTF-8 form reaches 90% of it: 262144
     * × 0.9 = 235929.6, so an event of 235930 bytes or more is discarded.
     */
    static final int UPLOAD_MAX_SIZE = 1024 * 256; // 256 KiB

    /**
     * Whitelist used by sendStateEvent: only these keys of stateMetadata are copied into the state
     * message, and keys with no value are left out.
     */
    public static final String[] STATE_KEYS = new String[]{"identifiers", "custom_dimensions", "customer_id", "push_token", "notifications_disabled", "notification_permission_granted", "location_permission_granted", "lat", "lng", "monitored_places_regions", "places_campaigns_on_device", "inapp_campaigns_on_device", "inbox_campaigns_on_device", "places_geofences_url"};

    /**
     * Token gating uploads: runUpload does nothing while it is empty or null; message 600 sets it,
     * resetState nulls it, and message 608 replaces it with the response's "state" field.
     */
    public String sequenceToken = "";

    /**
     * Latest known state, merged key by key by populateState and by region updates; resetState
     * does not clear it, so values carry over into later state events.
     */
    public final JSONObject stateMetadata = new JSONObject();

    /**
     * Epoch milliseconds after which runUpload resets instead of uploading; message 600 sets it
     * and resetState sets it to the current time.
     */
    public long stateExpiryTime = -1;

    /**
     * Identifiers of regions currently monitored, updated by message 605 and published as
     * "monitored_places_regions"; being a set, repeated additions of one id collapse.
     */
    public final HashSet<String> monitoredRegionIds = new HashSet<>();

    public int uploadedRowCount = 0;

    /**
     * Pairing task, switched between pairing mode (message 603) and session mode (message 604),
     * then started or rerun.
     */
    public final LoguanaPairingTask uploader;

    /** Pairing answers asking for a retry, counted by ResponseHandler. */
    public int pairingRetries = 0;

    /** The delay of a pairing retry, in steps of 10 s. */
    public long retryBackoff = 1;

    /**
     * The ResponseHandler is bound to this instance so the uploader's responses are routed back
     * here.
     */
    public LiveMonitorLogger(final LocalyticsManager agent, final Looper looper, final LiveLogger logger) {
        super(agent, looper, logger, "Logging", true, 0);
        // Created once per logger; later pairing requests reuse this task rather than building a
        // new one.
        this.uploader = new LoguanaPairingTask(agent, this, logger, new ResponseHandler(this, 0));
    }

    @Override
    public final void e() {
        // do nothing
    }

    /**
     * Turns a location fix into a state update: only "lat" and "lng" are queued as message 602, so
     * populateState leaves the other state keys unchanged and still stores a full state event.
     */
    @Override
    public final void f(final Location location) {
        // A null location queues nothing.
        if (location != null) {
            final HashMap<String, Object> locationMap = new HashMap<>();

            locationMap.put("lat", location.getLatitude());
            locationMap.put("lng", location.getLongitude());
            queueMessage(obtainMessage(602, locationMap));
        }
    }

    @Override
    public final void i(final List regions, final Transition2 event) {
        // do nothing
    }

    @Override
    public final void h(final List addedRegions, final List removedRegions) {
        // Packed as [added, removed]; case 605 reads the array in that order.
        queueMessage(obtainMessage(605, new Object[]{addedRegions, removedRegions}));
    }

    /**
     * Returns the highest _id in the table by moving to the last row of an ascending scan; returns
     * 0 when the table is empty or the query throws, and the error is logged, not rethrown.
     */
    @Override
    public final int maxRowToUpload() {
        int maxRowId = 0;

        try {
            try (final Cursor cursor = store.query(
                    "live_monitor_logs",
                    new String[]{BaseColumns._ID},
                    null,
                    null,
                    "_id ASC")) {
                if (cursor.moveToLast()) {
                    maxRowId = cursor.getInt(cursor.getColumnIndexOrThrow(
                            "_id"));
                }
            }
        } catch (final Exception e) {
            logger.logEntry(LogLevel2.ERROR, "Exception while getting max row to upload", e);
        }

        return maxRowId;
    }

    /**
     * Builds the JSON device snapshot sent both in the integration event (message 600) and in the
     * pairing request (message 603). Since JSONObject.put removes a key when given null, any
     * getter here that returns null simply leaves its key out.
     */
    public final JSONObject buildDeviceInfo(Context context) throws JSONException {
        final JSONObject deviceInfo = new JSONObject();

        deviceInfo.put("install_id", ((LocalyticsManager) agent).getInstallId());
        deviceInfo.put("manufacturer", Build.MANUFACTURER);
        deviceInfo.put("os_version", Build.VERSION.RELEASE);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("app_version", AppHelper.getAppVersionName());
        deviceInfo.put("device_platform", "Android");
        deviceInfo.put("language", Locale.getDefault().getLanguage());
        deviceInfo.put("package_name", context.getPackageName());

        final AdInfo adInfo = LyricUtils.getAdvertisingInfo(context);

        // "limit_ad_tracking" holds adInfo.enabled, and the advertising id is added only when that
        // flag is false.
        deviceInfo.put("limit_ad_tracking", adInfo.enabled);
        if (!adInfo.enabled) {
            deviceInfo.put("advertising_id", adInfo.id);
        }

        deviceInfo.put("facebook_attribution", LyricUtils.getFacebookAttributionId(context));

        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a TelephonyManager all four network keys are omitted rather than written empty.
        if (tm != null) {
            deviceInfo.put("network_country", tm.getNetworkCountryIso());
            deviceInfo.put("network_sim_country", tm.getSimCountryIso());
            deviceInfo.put("network_carrier", tm.getNetworkOperatorName());
            deviceInfo.put("network_type", LyricUtils.getNetworkTypeName(tm, context));
        }

        deviceInfo.put("tzid", TimeZone.getDefault().getID());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // notification_channels is omitted when the manager is null or below API 26, and is an
        // empty array when no channels exist.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final JSONArray channelArray = new JSONArray();
            // One object per channel; for example, a channel with no group gets no "group" key,
            // since put with null removes the mapping.
            for (final NotificationChannel channel : notificationManager.getNotificationChannels()) {
                final JSONObject channelObject = new JSONObject();

                channelObject.put("id", channel.getId());
                channelObject.put("name", channel.getName());
                channelObject.put("description", channel.getDescription());
                channelObject.put("group", channel.getGroup());
                channelObject.put("importance", channel.getImportance());
                channelObject.put("lockscreen_visibility", channel.getLockscreenVisibility());
                channelObject.put("vibrate", channel.shouldVibrate());
                channelObject.put("bypass_dnd", channel.canBypassDnd());
                channelObject.put("badge", channel.canShowBadge());
                channelObject.put("lights", channel.shouldShowLights());

                channelArray.put(channelObject);
            }
            deviceInfo.put("notification_channels", channelArray);
        }

        return deviceInfo;
    }

    /**
     * Serializes the event once for the size check and again for storage; events over the limit
     * are logged and dropped, and nothing is thrown.
     */
    public final void storeLogEvent(final JSONObject logEvent) {
        // Check for invalid payload.
        if (logEvent.toString().getBytes(StandardCharsets.UTF_8).length >= UPLOAD_MAX_SIZE * 0.9) {
            logger.logEntry(LogLevel2.WARN, "Log events was greater than 256 KiB, dropping", null);
            return;
        }

        final ContentValues values = new ContentValues();
        values.put("log", logEvent.toString());
        store.insert(values, "live_monitor_logs");
    }

    /**
     * Produces {"message":{"type":"state","metadata":{…}},"timestamp":ms} and only stores it; the
     * upload happens when some other path triggers one.
     */
    public final void sendStateEvent() throws JSONException {
        final JSONObject stateMessage = new JSONObject();
        stateMessage.put("type", "state");
        // Copies just the STATE_KEYS entries, so any other key placed in stateMetadata never
        // reaches the server.
        stateMessage.put("metadata", new JSONObject(stateMetadata, STATE_KEYS));
        final JSONObject stateEvent = new JSONObject();
        stateEvent.put("message", stateMessage);
        stateEvent.put("timestamp", System.currentTimeMillis());

        storeLogEvent(stateEvent);
    }

    /**
     * Ends the live session: clears the started flag, drops queued log messages, nulls the token
     * so runUpload stops, empties and vacuums the table, and marks the state as expired now.
     */
    public final void resetState() {
        LiveLogger.liveLoggingStarted = false;
        // Pending 601 messages are removed so they cannot refill the table after it is cleared
        // below.
        removeMessages(601);
        sequenceToken = null;

        // Clear db
        store.delete("live_monitor_logs", null, null);
        // Vacuum after the delete compacts the database file so the freed space is returned.
        store.vacuum();

        stateExpiryTime = System.currentTimeMillis();
    }

    /**
     * Merges only the keys present in initialState, so partial maps such as a location update keep
     * the earlier values of absent keys. Any exception, including a ClassCastException from an
     * unexpected value type, is logged and swallowed; keys put before the failure stay in
     * stateMetadata but no state event is stored.
     */
    public final void populateState(final Map<String, Object> initialState) {
        try {
            final Context context = ((LocalyticsManager) agent).context;

            if (initialState.containsKey("identifiers"))
                stateMetadata.put("identifiers", new JSONObject((Map<String, String>) initialState.get("identifiers")));

            if (initialState.containsKey("custom_dimensions")) {
                // Integer keys become strings, e.g. {1: "gold", 3: "blue"} becomes
                // {"1":"gold","3":"blue"}.
                final Map<Integer, String> customDimensions = (Map<Integer, String>) initialState.get("custom_dimensions");
                final JSONObject json = new JSONObject();

                for (Map.Entry<Integer, String> dimension : customDimensions.entrySet()) {
                    json.put(dimension.getKey().toString(), dimension.getValue());
                }
                stateMetadata.put("custom_dimensions", json);
            }
            if (initialState.containsKey("customer_id"))
                stateMetadata.put("customer_id", initialState.get("customer_id"));

            if (initialState.containsKey("push_token"))
                stateMetadata.put("push_token", initialState.get("push_token"));

            if (initialState.containsKey("notifications_disabled"))
                stateMetadata.put("notifications_disabled", initialState.get("notifications_disabled"));

            if (initialState.containsKey("lat"))
                stateMetadata.put("lat", initialState.get("lat"));

            if (initialState.containsKey("lng"))
                stateMetadata.put("lng", initialState.get("lng"));

            if (initialState.containsKey("inapp_campaigns_on_device")) {
                // The raw List is wrapped as a JSONArray; its elements are stored as they are.
                final List campaigns = (List) initialState.get("inapp_campaigns_on_device");
                stateMetadata.put("inapp_campaigns_on_device", new JSONArray(campaigns));
            }

            if (initialState.containsKey("inbox_campaigns_on_device")) {
                final List campaigns = (List) initialState.get("inbox_campaigns_on_device");
                stateMetadata.put("inbox_campaigns_on_device", new JSONArray(campaigns));
            }

            if (initialState.containsKey("places_campaigns_on_device")) {
                final List campaigns = (List) initialState.get("places_campaigns_on_device");
                stateMetadata.put("places_campaigns_on_device", new JSONArray(campaigns));
            }

            if (initialState.containsKey("places_geofences_url"))
                stateMetadata.put("places_geofences_url", initialState.get("places_geofences_url"));

            // Both permission flags are re-read on every call, even when initialState has only
            // location keys.
            stateMetadata.put("notification_permission_granted", NotificationManagerCompat.from(context).areNotificationsEnabled());
            stateMetadata.put("location_permission_granted", LyricUtils.getLocationPermissionState(context));

            // Called last, so the stored state event reflects every value merged above.
            sendStateEvent();
        } catch (final Exception e) {
            logger.logEntry(LogLevel2.ERROR, "Failed to populate state object", e);
        }
    }

    /**
     * Uploads only when more than 500 ms have passed since lastUploadTime and a token is set. If
     * the expiry time is already past, e.g. expiry 1000 and now 1001, the state is reset and
     * nothing is uploaded; otherwise the parent upload runs.
     */
    @Override
    public final void runUpload(final int campaignRendererState, final boolean upgradePeriod) {
        if (System.currentTimeMillis() - lastUploadTime > 500L && !TextUtils.isEmpty(sequenceToken)) {
            if (stateExpiryTime < System.currentTimeMillis()) {
                resetState();
            } else {
                super.runUpload(campaignRendererState, upgradePeriod);
            }
        }
    }

    @Override
    public final void setUp() {
        // store is created once and reused by later calls.
        if (this.store == null)
            this.store = new o3_2(this.agent, this.logger, this.siloName.toLowerCase());

        try {
            final Analytics analyticsHandler = ((LocalyticsManager) agent).getCoreHandler();

            // Reads the initial state map from the Analytics handler through get() and feeds it to
            // populateState; a failure is logged and setUp still returns normally.
            populateState((Map<String, Object>) analyticsHandler.u(new d_2(analyticsHandler, 2)).get());
        } catch (final Exception e) {
            logger.logEntry(LogLevel2.ERROR, "Failed to retrieve initial state object from Analytics Silo", e);
        }
    }

    @Override
    public final void handle(Message msg) {
        try {
            switch (msg.what) {

                // Session start: log the integration details
                case 600: {
                    // Expects [Long expiry millis, String token]; any other shape fails with a
                    // ClassCastException that is rethrown.
                    final Object[] args = (Object[]) msg.obj;

                    // The expiry and token are set before the event is built, so the upload
                    // requested at the end of this case can pass runUpload's checks.
                    stateExpiryTime = (long) args[0];
                    sequenceToken = (String) args[1];

                    final Context context = ((LocalyticsManager) agent).context;
                    final JSONObject integrationMessage = new JSONObject();
                    final JSONObject metadata = new JSONObject();
                    integrationMessage.put("type", "integration");
                    final JSONObject integrationMetadata = new JSONObject();

                    final JSONObject integrationLocalyticsOptions = new JSONObject();

                    integrationLocalyticsOptions.put("app_key", AppSettings.getAppKey());
                    integrationLocalyticsOptions.put("push_tracking_activity_enabled", (boolean) ConfigKey.PUSH_TRACKING_ENABLED.getValue());
                    integrationLocalyticsOptions.put("fcm_push_services_enabled", (boolean) ConfigKey.FCM_ENABLED.getValue());
                    integrationLocalyticsOptions.put("places_background_services_enabled", true);
                    integrationLocalyticsOptions.put("session_timeout", (long) ConfigKey.SESSION_TIMEOUT.getValue());
                    integrationLocalyticsOptions.put("bad_network_upload_interval", AppSettings.getBadNetworkUploadInterval());
                    integrationLocalyticsOptions.put("decent_network_upload_interval", AppSettings.getDecentNetworkUploadInterval());
                    integrationLocalyticsOptions.put("great_network_upload_interval", AppSettings.getGreatNetworkUploadInterval());
                    integrationLocalyticsOptions.put("wifi_network_upload_interval", AppSettings.getWifiUploadInterval());
                    integrationLocalyticsOptions.put("push_channel_id", AppSettings.getDefaultPushChannelId());
                    integrationLocalyticsOptions.put("push_channel_name", (String) ConfigKey.DEFAULT_PUSH_CHANNEL_NAME.getValue());
                    integrationLocalyticsOptions.put("push_channel_description", (String) ConfigKey.DEFAULT_PUSH_CHANNEL_DESCRIPTION.getValue());
                    integrationLocalyticsOptions.put("places_channel_id", (String) ConfigKey.DEFAULT_PLACES_CHANNEL_ID.getValue());
                    integrationLocalyticsOptions.put("places_channel_name", (String) ConfigKey.DEFAULT_PLACES_CHANNEL_NAME.getValue());
                    integrationLocalyticsOptions.put("places_channel_description", (String) ConfigKey.DEFAULT_PLACES_CHANNEL_DESCRIPTION.getValue());
                    integrationLocalyticsOptions.put("analytics_host", (String) ConfigKey.ANALYTICS_HOST.getValue());
                    integrationLocalyticsOptions.put("profiles_host", (String) ConfigKey.PROFILES_HOST.getValue());
                    integrationLocalyticsOptions.put("manifest_host", (String) ConfigKey.MANIFEST_HOST.getValue());
                    integrationLocalyticsOptions.put("marketing_host", (String) ConfigKey.MESSAGING_HOST.getValue());
                    integrationLocalyticsOptions.put("rpv_pairing_host", (String) ConfigKey.RPV_DEVICE_INFO_HOST.getValue());
                    integrationLocalyticsOptions.put("rpv_event_host", (String) ConfigKey.RPV_DEVICE_EVENTS_HOST.getValue());
                    integrationLocalyticsOptions.put("use_https", (boolean) ConfigKey.USE_HTTPS.getValue());
                    integrationLocalyticsOptions.put("ignore_standard_event_clv", (boolean) ConfigKey.IGNORE_STANDARD_EVENT_CLV.getValue());
                    integrationLocalyticsOptions.put("collect_adid", (boolean) ConfigKey.COLLECT_ADVERTISING_ID.getValue());
                    integrationLocalyticsOptions.put("max_regions_to_monitor", (int) ConfigKey.MAX_MONITORING_REGIONS.getValue());
                    integrationLocalyticsOptions.put("region_throttle_time", (long) ConfigKey.REGION_THROTTLE_TIME.getValue());
                    integrationLocalyticsOptions.put("max_region_dwell_time", (long) ConfigKey.MAX_REGION_DWELL_TIME.getValue());
                    integrationLocalyticsOptions.put("min_region_dwell_time", AppSettings.getMinRegionDwellTime());
                    integrationLocalyticsOptions.put("location_update_interval", AppSettings.getLocationUpdateInterval());
                    integrationLocalyticsOptions.put("location_fastest_update_interval", (long) ConfigKey.LOCATION_FASTEST_UPDATE_INTERVAL.getValue());
                    integrationLocalyticsOptions.put("location_longest_update_interval", AppSettings.getLocationMaxWaitTime());
                    integrationLocalyticsOptions.put("location_request_priority", (int) ConfigKey.LOCATION_PRIORITY.getValue());
                    integrationLocalyticsOptions.put("places_enabled", ConfigKey.PLACES_ENABLED.getValue());
                    integrationLocalyticsOptions.put("referral_received_enabled", ConfigKey.REFERRAL_RECEIVER_ENABLED.getValue());

                    integrationMetadata.put("localytics_options", integrationLocalyticsOptions);
                    integrationMetadata.put("sdk_version", AnalyticsKey.sdkVersion);
                    integrationMetadata.put("automatic_integration", ((LocalyticsManager) agent).integrated);

                    // A listener counts as set if held either strongly or through its weak reference
                    final Analytics analyticsHandler = ((LocalyticsManager) agent).getCoreHandler();
                    final boolean analyticsListenerImplemented;
                    // Each handler is locked while its listener fields are read, so the strong and
                    // weak fields are checked together.
                    synchronized (analyticsHandler) {
                        final u_2 listenerHolder = analyticsHandler.O;
                        final Object strongListener = listenerHolder.s;
                        // Example: strong field null and weak reference cleared gives false; a
                        // non-null strong field gives true without touching the weak one.
                        analyticsListenerImplemented = (strongListener == null ? ((WeakReference) listenerHolder.o).get() : strongListener) != null;
                    }
                    integrationMetadata.put("analytics_listener_mplemented", analyticsListenerImplemented);

                    final MessageHandler messagingHandler = ((LocalyticsManager) agent).getMessagingHandler();
                    final boolean messagingListenerImplemented;
                    synchronized (messagingHandler) {
                        messagingListenerImplemented = messagingHandler.messagingListener() != null;
                    }
                    integrationMetadata.put("messaging_listener_implemented", messagingListenerImplemented);

                    final LocationHandler locationHandler = ((LocalyticsManager) agent).getLocationHandler();
                    final boolean locationListenerImplemented;
                    synchronized (locationHandler) {
                        final u_2 listenerHolder = locationHandler.H;
                        final Object strongListener = listenerHolder.s;
                        locationListenerImplemented = (strongListener == null ? ((WeakReference) listenerHolder.o).get() : strongListener) != null;
                    }
                    integrationMetadata.put("location_listener_implemented", locationListenerImplemented);

                    final boolean ctaListenerImplemented;
                    synchronized (messagingHandler) {
                        ctaListenerImplemented = messagingHandler.callToActionListener != null;
                    }
                    integrationMetadata.put("cta_listener_implemented", ctaListenerImplemented);

                    final JSONObject inAppMetadata = new JSONObject();
                    inAppMetadata.put("adid_appended_to_inapp", AnalyticsKey.adidAppendedToInApp);
                    // Any side other than Side.LEFT is reported as "right".
                    inAppMetadata.put("inapp_dismiss_button_position", ((LocalyticsManager) agent).getMessagingHandler().inAppManager.dismissButtonSide == Side.LEFT ? "left" : "right");
                    integrationMetadata.put("in_app", inAppMetadata);

                    final JSONObject inboxMetadata = new JSONObject();
                    inboxMetadata.put("adid_appended_to_inbox", AnalyticsKey.adidAppendedToInbox);
                    integrationMetadata.put("inbox", inboxMetadata);

                    final boolean hasFcm = Flags.fcmAvailable;
                    // Read once and reused in both the push and places blocks, so the two always
                    // agree.
                    final boolean notificationsDisabled = !NotificationManagerCompat.from(context).areNotificationsEnabled();

                    final JSONObject pushMetadata = new JSONObject();
                    pushMetadata.put("has_fcm", hasFcm);
                    pushMetadata.put("notifications_disabled", notificationsDisabled);
                    pushMetadata.put("push_token", ((LocalyticsManager) agent).getPushRegistrationId());
                    // GET_DISABLED_COMPONENTS makes disabled activities count as declared; a null
                    // package info makes the check false.
                    final PackageInfo activitiesInfo = ManifestUtils.getPackageInfo(context, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_ACTIVITIES, logger);
                    pushMetadata.put("push_tracking_activity_in_manifest", activitiesInfo != null
                            && ManifestUtils.isComponentDeclared(context, activitiesInfo.activities, "com.localytics.androidx.PushTrackingActivity"));
                    pushMetadata.put("has_localytics_firebase_token_service", ManifestUtils.isServiceDeclared(context,
                            logger, "com.localytics.androidx.FirebaseTokenService"));
                    pushMetadata.put("has_localytics_firebase_token_service_extended", ManifestUtils.isServiceExtended(
                            context, logger, "com.localytics.androidx.FirebaseTokenService"));
                    pushMetadata.put("has_firebase_token_service", ManifestUtils.isServiceDeclared(context, logger,
                            "com.google.firebase.iid.FirebaseInstanceIdService"));
                    pushMetadata.put("has_firebase_token_service_extended", ManifestUtils.isServiceExtended(context,
                            logger, "com.google.firebase.iid.FirebaseInstanceIdService"));
                    pushMetadata.put("has_localytics_firebase_messaging_service",
                            ManifestUtils.isServiceDeclared(context, logger, "com.localytics.androidx.FirebaseService"));
                    pushMetadata.put("has_localytics_firebase_messaging_service_extended",
                            ManifestUtils.isServiceExtended(context, logger, "com.localytics.androidx.FirebaseService"));
                    pushMetadata.put("has_firebase_messaging_service", ManifestUtils.isServiceDeclared(context,
                            logger, "com.google.firebase.messaging.FirebaseMessagingService"));
                    pushMetadata.put("has_firebase_messaging_service_extended",
                            ManifestUtils.isServiceExtended(context, logger,
                                    "com.google.firebase.messaging.FirebaseMessagingService"));
                    integrationMetadata.put("push", pushMetadata);

                    final JSONObject placesMetadata = new JSONObject();
                    // Reports the same flag as "has_fcm" under this key.
                    placesMetadata.put("has_gcm", hasFcm);
                    placesMetadata.put("has_location", Flags.locationAvailable);
                    placesMetadata.put("notifications_disabled", notificationsDisabled);
                    final PackageInfo receiversInfo = ManifestUtils.getPackageInfo(context, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_RECEIVERS, logger);
                    placesMetadata.put("has_location_update_receiver", receiversInfo != null
                            && ManifestUtils.isComponentDeclared(context, receiversInfo.receivers,
                            "com.localytics.android.LocationUpdateReceiver"));
                    // Package info is fetched a second time with the same flags for the "extended"
                    // check; a null result again gives false.
                    final PackageInfo extendedReceiversInfo = ManifestUtils.getPackageInfo(context, PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_RECEIVERS, logger);
                    placesMetadata.put("has_location_update_receiver_extended", extendedReceiversInfo != null
                            && ManifestUtils.isComponentExtended(context, extendedReceiversInfo.receivers,
                            "com.localytics.android.LocationUpdateReceiver"));
                    placesMetadata.put("has_work_manager", Flags.workManagerAvailable);

                    integrationMetadata.put("places", placesMetadata);

                    metadata.put("integration", integrationMetadata);
                    // The device snapshot sits beside the integration data under "metadata".
                    metadata.put("device_info", buildDeviceInfo(context));

                    integrationMessage.put("metadata", metadata);

                    final JSONObject messageObject = new JSONObject();
                    messageObject.put("message", integrationMessage);
                    messageObject.put("timestamp", System.currentTimeMillis());

                    storeLogEvent(messageObject);
                    // An upload is requested right after storing, so the integration event is sent
                    // without waiting for other logs.
                    upload(false);
                    break;
                }

                // Log message
                case 601: {
                    // msg.obj must be a JSON object string; malformed text throws JSONException,
                    // which handle rethrows.
                    final JSONObject logObject = new JSONObject(((String) msg.obj));

                    final JSONObject logMessageObject = new JSONObject();
                    logMessageObject.put("message", logObject);
                    logMessageObject.put("timestamp", System.currentTimeMillis());
                    storeLogEvent(logMessageObject);
                    upload(false);
                    break;
                }

                // State update
                case 602:
                    populateState((Map<String, Object>) msg.obj);
                    break;

                // Pairing request
                case 603: {
                    final String source = (String) msg.obj;
                    // A null source keeps the pairing source set by an earlier request.
                    if (source != null) {
                        uploader.pairingSource = source;
                    }

                    final JSONObject pairingObject = new JSONObject();
                    pairingObject.put("device_info", buildDeviceInfo(((LocalyticsManager) agent).context));
                    pairingObject.put("customer_id", ((LocalyticsManager) agent).getIdentifierTask().get());
                    pairingObject.put("sdk_version", AnalyticsKey.sdkVersion);

                    // Pairing mode: the device snapshot is sent with no session id; message 604
                    // later switches the task to session mode.
                    uploader.pairing = true;
                    uploader.sessionId = null;
                    uploader.pairingData = pairingObject;
                    // The task is started the first time and rerun afterwards, so one uploader
                    // serves every request.
                    if (uploader.started) {
                        uploader.run();
                    } else {
                        uploader.start();
                    }
                    break;
                }

                // Pairing response token
                case 604:
                    // Session mode: pairing data is cleared and the token from the pairing
                    // response becomes the session id.
                    uploader.pairing = false;
                    uploader.sessionId = (String) msg.obj;
                    uploader.pairingData = null;
                    if (uploader.started) {
                        uploader.run();
                    } else {
                        uploader.start();
                    }
                    break;

                case 605: {
                    // update the state, which contains the current regions being monitored.
                    final Object[] updatedRegions = (Object[]) msg.obj;
                    final List<GeofenceBuilder> added = (List<GeofenceBuilder>) updatedRegions[0];
                    final List<GeofenceBuilder> removed = (List<GeofenceBuilder>) updatedRegions[1];

                    // Removals are applied before additions, so an id present in both lists stays
                    // monitored.
                    for (final GeofenceBuilder br : removed) {
                        monitoredRegionIds.remove(br.identifier);
                    }

                    for (final GeofenceBuilder ar : added) {
                        monitoredRegionIds.add(ar.identifier);
                    }

                    // Notify the live monitor silo on updated region set
                    stateMetadata.put("monitored_places_regions", new JSONArray(monitoredRegionIds));
                    sendStateEvent();
                    break;
                }

                case 606:
                    // The table is cleared before onUploadFinished, so the finished upload leaves
                    // no rows behind.
                    resetState();
                    onUploadFinished();
                    break;

                case 607:
                    // Explicit upload request; it goes through the same upload path as the log and
                    // integration cases.
                    upload(false);
                    break;

                // Upload finished
                case 608: {
                    // Expects [response String or null, Integer highest row uploaded].
                    final Object[] responseArgs = (Object[]) msg.obj;
                    final String responseStr = (String) responseArgs[0];
                    final int uploadedMaxRow = (int) responseArgs[1];

                    // Deletes every row up to the uploaded one; for example, 42 removes rows 1 to
                    // 42, while 0 deletes nothing.
                    if (uploadedMaxRow > 0) {
                        logger.logEntry(LogLevel2.INFO,
                                String.format("Uploaded maximum row %s on the %s silo", uploadedMaxRow, siloName.toLowerCase()),
                                null);

                        store.delete(
                                "live_monitor_logs",
                                "_id <= " + uploadedMaxRow,
                                null);
                    }

                    try {
                        if (responseStr != null) {
                            // A response without "state" sets the token to null, which stops
                            // runUpload until a new session start. Malformed JSON jumps to the
                            // catch, keeping the old token and skipping the vacuum.
                            sequenceToken = new JSONObject(responseStr).optString("state", null);
                        }
                        store.vacuum();
                    } catch (final Exception e) {
                        logger.logEntry(LogLevel2.WARN, "Failed to save loguana sequence token", e);
                    }

                    // Cleared before the next step so the upload call below is not treated as
                    // overlapping the finished one.
                    uploading = false;

                    // When the batch reached uploadMaxRow the cycle ends; otherwise another upload
                    // is requested at once for the rows still left.
                    if (uploadedMaxRow == uploadMaxRow) {
                        onUploadFinished();
                    } else {
                        upload(false);
                    }

                    break;
                }
                default:
                    super.handle(msg);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler that the
            // case ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked after
        // erasure, so any Throwable leaves unchanged without a throws clause.
        throw (T) thrown;
    }
}
