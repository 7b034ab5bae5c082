package app.geo;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.Context;
import android.util.Log;

import device.connection.DisconnectHandler;
import device.connection.GeolocatorPlugin;

import ble.transaction.TransactionClient;

import callbacks.ForegroundCallback;

import channels.EventSink;

import com.baseflow.geolocator.GeolocatorLocationService;
import com.localytics.androidx.MessageHandler;
import com.localytics.androidx.DataHandler;
import com.localytics.androidx.LocalyticsManager;
import com.localytics.androidx.LiveMonitorLogger;
import com.localytics.androidx.EventHandler;
import com.localytics.androidx.LocationHandler;

import device.ManufacturerDefaults;

import permissionerror.PermissionException;
import permissionerror.PermissionStatus;

import app.card.KeyValue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import location.ForegroundConfig;
import location.LocationOptions;
import location.LocationUpdateRegistry;
import location.PositionListener;

import androidx.core.app.NotificationManagerCompat;

import operators.ActionCompletable;
import operators.EmptyCompletable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.lyric.LyricHelper;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import app.reactive.Observable;

import alarm.SystemSetting;

import subjects.CompletionSubject;

import location.ForegroundNotification;
import tasks.GeofenceRequestFactory;

import app.util.StringHelper;

import websocket.Preconditions;

/**
 * Each constructor gives the seven untyped fields a different meaning, and each method casts them
 * back to what one constructor stored. Calling a method on an instance built by another
 * constructor therefore fails with a ClassCastException, or a NullPointerException where the field
 * was left null.
 */
public final class ComponentHost
        implements SessionApi,
        channels.HubApi,
        com.google.firebase.components.ComponentContainer,
        com.polidea.multiplatformbleadapter.OnSuccessCallback {
    public static ComponentHost instance;
    public Object delegate;
    public Object listenerRef;
    public Object typeRef;
    public Object payload;
    public Object extraRef;
    public Object stateRef;
    public Object sourceRef;

    /**
     * Only the argument 9 creates the map; any other value leaves every field null.
     */
    public ComponentHost(int i) {
        if (i != 9) {
            return;
        }
        this.payload = new LinkedHashMap();
    }

    /**
     * Sorts each declared dependency into one of five key sets. Each accessor below serves only
     * the keys in its own set.
     */
    public ComponentHost(com.google.firebase.components.Component component, com.google.firebase.components.ComponentContainer registry) {
        HashSet directKeys = new HashSet();
        HashSet providerKeys = new HashSet();
        HashSet deferredKeys = new HashSet();
        HashSet setKeys = new HashSet();
        HashSet setProviderKeys = new HashSet();
        for (final com.google.firebase.components.Dependency request : (Set<com.google.firebase.components.Dependency>) component.getDependencies()) {
            // Direct injection goes to the direct sets, deferred to the deferred set, and every
            // other one to the provider sets. A set dependency picks the set-valued variant in the direct
            // and provider cases.
            boolean isDirectInjection = request.isDirectInjection();
            boolean isLazy = request.isSet();
            Class key = request.getInterface();

            if (isDirectInjection) {
                (isLazy ? setKeys : directKeys).add(key);
            } else if (request.isDeferred()) {
                deferredKeys.add(key);
            } else {
                (isLazy ? setProviderKeys : providerKeys).add(key);
            }
        }
        Set publishedEvents = component.getPublishedEvents();
        // A component that publishes any event may also request the Publisher directly, without
        // declaring it.
        if (!publishedEvents.isEmpty()) {
            directKeys.add(com.google.firebase.events.Publisher.class);
        }
        // Read-only views, so the declared keys cannot change after construction.
        this.sourceRef = Collections.unmodifiableSet(directKeys);
        this.listenerRef = Collections.unmodifiableSet(providerKeys);
        this.extraRef = Collections.unmodifiableSet(deferredKeys);
        this.typeRef = Collections.unmodifiableSet(setKeys);
        this.stateRef = Collections.unmodifiableSet(setProviderKeys);
        this.payload = publishedEvents;
        this.delegate = registry;
    }

    public ComponentHost(Object sourceValue, Object listenerValue, Object extraValue, Object typeValue, Object stateValue, Object payloadValue, Boolean delegateValue) {
        this.sourceRef = sourceValue;
        this.listenerRef = listenerValue;
        this.extraRef = extraValue;
        this.typeRef = typeValue;
        this.stateRef = stateValue;
        this.payload = payloadValue;
        this.delegate = delegateValue;
    }

    public ComponentHost(Map headers, HttpClient httpClient) {
        this.delegate = LoggerFactory.getLogger(ComponentHost.class);
        this.stateRef = httpClient;
        this.payload = headers;
    }

    public ComponentHost(GeolocatorPlugin plugin, String transactionId, com.polidea.multiplatformbleadapter.OnEventCallback request, DisconnectHandler disconnectHandler, String deviceId, String serviceUuid, String characteristicUuid) {
        this.delegate = plugin;
        this.typeRef = transactionId;
        this.sourceRef = request;
        this.listenerRef = disconnectHandler;
        this.extraRef = deviceId;
        this.stateRef = serviceUuid;
        this.payload = characteristicUuid;
    }

    public ComponentHost(LocalyticsManager manager, com.localytics.androidx.Analytics analytics, MessageHandler messageHandler, DataHandler dataHandler, EventHandler eventHandler, LocationHandler locationHandler, LiveMonitorLogger liveMonitorLogger) {
        this.delegate = manager;
        this.sourceRef = analytics;
        this.listenerRef = messageHandler;
        this.extraRef = dataHandler;
        this.typeRef = eventHandler;
        this.stateRef = locationHandler;
        this.payload = liveMonitorLogger;
    }

    public ComponentHost(byte[] rawBytes, HashMap serviceData, ArrayList uuidList, String name, Integer level, ArrayList otherUuidList) {
        this.sourceRef = rawBytes;
        this.payload = serviceData;
        this.listenerRef = uuidList;
        this.typeRef = name;
        this.extraRef = level;
        this.stateRef = otherUuidList;
    }

    public ComponentHost(LyricHelper permissionManager) {
        this.sourceRef = permissionManager;
        this.payload = new LocationUpdateRegistry();
    }

    public ComponentHost(com.google.firebase.installations.local.PersistedInstallationEntry result) {
        this.typeRef = result.getFirebaseInstallationId();
        this.sourceRef = result.getRegistrationStatus();
        this.listenerRef = result.getAuthToken();
        this.extraRef = result.getRefreshToken();
        this.stateRef = result.getExpiresInSecs();
        this.payload = result.getTokenCreationEpochInSecs();
        this.delegate = result.getFisError();
    }

    /**
     * Created once on first call. The ManufacturerDefaults stored here is what
     * hasKnownManufacturer reads.
     */
    public static ComponentHost getInstance() {
        if (instance == null) {
            ComponentHost host = instance = new ComponentHost(9);
            host.stateRef = new ManufacturerDefaults();
            host.delegate = new SystemSetting(3);
        }
        return instance;
    }

    /**
     * i is the entry length and i2 the UUID length. The remaining i - i2 bytes become the value.
     * When i < i2 the method returns without reading, so the buffer position is unchanged.
     */
    public static void readMapEntry(int i, int i2, ComponentHost host, ByteBuffer buffer) {
        if (i < i2) {
            return;
        }
        // The map is created on first use. A repeated UUID replaces the earlier value.
        if ((Map<UUID, byte[]>) host.payload == null) {
            host.payload = new HashMap();
        }
        // For a UUID length other than 2, 4 or 16 the key is null, and HashMap accepts it.
        UUID uuid = readUuid(i2, buffer);
        byte[] data = new byte[i - i2];
        buffer.get(data, 0, data.length);
        ((Map<UUID, byte[]>) host.payload).put(uuid, data);
    }

    /**
     * i is an absolute end position in the buffer, not a count. Reading stops at that position or
     * when fewer than i2 bytes remain.
     */
    public static void readListE(int i, int i2, ComponentHost host, ByteBuffer buffer) {
        if ((List<UUID>) host.listenerRef == null) {
            host.listenerRef = new ArrayList();
        }
        while (buffer.remaining() >= i2 && buffer.position() < i) {
            ((List<UUID>) host.listenerRef).add(readUuid(i2, buffer));
        }
    }

    /**
     * Same loop as readListE, but it fills stateRef.
     */
    public static void readListS(int i, int i2, ComponentHost host, ByteBuffer buffer) {
        if ((List<UUID>) host.stateRef == null) {
            host.stateRef = new ArrayList();
        }
        while (buffer.remaining() >= i2 && buffer.position() < i) {
            ((List<UUID>) host.stateRef).add(readUuid(i2, buffer));
        }
    }

    /**
     * Expands 2- and 4-byte short IDs onto the Bluetooth base UUID. For example, 0x1234 gives
     * mostSigBits 0x0000123400001000, which is 00001234-0000-1000-8000-00805f9b34fb.
     */
    public static UUID readUuid(int i, ByteBuffer buffer) {
        // 0x800000805F9B34FB, the low half of the Bluetooth base UUID
        long leastSigBits = -9223371485494954757L;
        long mostSigBits;
        long shortId;
        if (i == 2) {
            // The mask keeps a 16-bit value with its top bit set from turning negative.
            shortId = buffer.getShort() & 0xffffL;
            mostSigBits = (shortId << 32) + 4096L;
        } else if (i == 4) {
            // No mask is needed here: the shift by 32 pushes the sign-extended upper half out of
            // the long.
            shortId = buffer.getInt();
            mostSigBits = (shortId << 32) + 4096L;
        } else if (i == 16) {
            // The low half is read first, then the high half.
            leastSigBits = buffer.getLong();
            mostSigBits = buffer.getLong();
        } else {
            ((Buffer) buffer).position(buffer.position() + i);
            // Lengths other than 2, 4 and 16 were skipped above, so the caller still advances but
            // gets a null UUID.
            return null;
        }
        return new UUID(mostSigBits, leastSigBits);
    }

    @Override
    public final Object get(Class cls) {
        // Only classes declared as direct dependencies are served; anything else throws.
        if (((Set) this.sourceRef).contains(cls)) {
            Object dependency = ((com.google.firebase.components.ComponentContainer) this.delegate).get(cls);
            if (!cls.equals(com.google.firebase.events.Publisher.class)) {
                return dependency;
            }
            com.google.firebase.events.Publisher marker = (com.google.firebase.events.Publisher) dependency;
            // Only the events this component declared may be published through it.
            return (com.google.firebase.events.Publisher) event -> {
                if (!((Set) this.payload).contains(event.getType())) {
                    throw new com.google.firebase.components.DependencyException(String.format("Attempting to publish an undeclared event %s.", event));
                }
                marker.publish(event);
            };
        }
        throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency %s.", cls));
    }

    @Override
    public final void b(Object obj) {
        GeolocatorPlugin plugin = (GeolocatorPlugin) this.delegate;
        // The callbacks are registered under the transaction id before the platform call is
        // issued.
        plugin.messageHandler.registerTransaction((String) this.typeRef, (com.polidea.multiplatformbleadapter.OnEventCallback) this.sourceRef, (com.polidea.multiplatformbleadapter.OnErrorCallback) this.listenerRef);
        TransactionClient client = plugin.client;
        String deviceId = (String) this.extraRef;
        String serviceUuid = (String) this.stateRef;
        String characteristicUuid = (String) this.payload;
        String transactionId = (String) this.typeRef;
        com.polidea.multiplatformbleadapter.OnErrorCallback errorCallback = (com.polidea.multiplatformbleadapter.OnErrorCallback) this.listenerRef;
        com.localytics.androidx.g_2 arguments = new com.localytics.androidx.g_2(1, deviceId, serviceUuid, characteristicUuid, transactionId);
        GeofenceRequestFactory callback = new GeofenceRequestFactory(client, errorCallback, 19);
        client.channel.invoke("monitorCharacteristicForDevice", arguments, callback);
    }

    public final Deferred getQualifiedDeferred(Class key) {
        if (!((Set) this.extraRef).contains(key)) {
            throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency Deferred<%s>.", key));
        }
        return ((com.google.firebase.components.ComponentContainer) this.delegate).getDeferred(key);
    }

    @Override
    public final void onListen(Object arguments, final EventSink result) {
        ForegroundConfig foregroundConfig = null;
        try {
            // Permission is checked before anything starts. A PermissionException reports
            // permissionDefinitionsNotFound instead of a denial.
            if (!LyricHelper.hasLocationPermission((Context) this.extraRef)) {
                PermissionStatus denied = PermissionStatus.permissionDenied;
                result.error(denied.toString(), denied.toDescription(), (Object) null);
                return;
            }
        } catch (Exception e) {
            // hasLocationPermission throws PermissionException undeclared; anything else goes on.
            if (!(e instanceof PermissionException)) {
                throw e;
            }
            PermissionStatus notFound = PermissionStatus.permissionDefinitionsNotFound;
            result.error(notFound.toString(), notFound.toDescription(), (Object) null);
            return;
        }
        GeolocatorLocationService service = (GeolocatorLocationService) this.stateRef;
        // Nothing is sent to the sink on this path, so the listener gets neither data nor an
        // error.
        if (service == null) {
            Log.e("FlutterGeolocator", "Location background service has not started correctly");
            return;
        }
        boolean forceLocationManager = false;
        Map argumentMap = (Map) arguments;
        // forceLocationManager defaults to false when the key is absent or null.
        if (argumentMap != null && argumentMap.get("forceLocationManager") != null) {
            forceLocationManager = ((Boolean) argumentMap.get("forceLocationManager"));
        }
        LocationOptions options = LocationOptions.parse(argumentMap);
        if (argumentMap != null) {
            Map notificationConfig = (Map) argumentMap.get("foregroundNotificationConfig");
            if (notificationConfig != null) {
                Map iconMap = (Map) notificationConfig.get("notificationIcon");
                KeyValue icon = null;
                if (iconMap != null) {
                    icon = new KeyValue((String) iconMap.get("name"), (String) iconMap.get("defType"));
                }
                foregroundConfig = new ForegroundConfig((String) notificationConfig.get("notificationTitle"), (String) notificationConfig.get("notificationText"), icon, ((Boolean) notificationConfig.get("enableWifiLock")), ((Boolean) notificationConfig.get("enableWakeLock")));
            }
        }
        // A notification config switches to the service-owned client and a foreground
        // notification. Without one, a client owned by this host is started.
        if (foregroundConfig != null) {
            Log.e("FlutterGeolocator", "Geolocator position updates started using Android foreground service");
            GeolocatorLocationService locationService = (GeolocatorLocationService) this.stateRef;
            if (locationService.o != null) {
                locationService.s = LocationUpdateRegistry.createClient(locationService.getApplicationContext(), Boolean.TRUE.equals(Boolean.valueOf(forceLocationManager)), options);
                LocationUpdateRegistry registry = locationService.o;
                Activity activity = locationService.f;
                ForegroundCallback successCallback = new ForegroundCallback(result, 0);
                ForegroundCallback errorCallback = new ForegroundCallback(result, 1);
                registry.clients.add(locationService.s);
                locationService.s.start(activity, successCallback, errorCallback);
            }
            GeolocatorLocationService foregroundService = (GeolocatorLocationService) this.stateRef;
            if (foregroundService.x != null) {
                Log.d("FlutterGeolocator", "Service already in foreground mode.");
                ForegroundNotification notification = foregroundService.x;
                if (notification != null) {
                    notification.updateOptions(foregroundConfig, foregroundService.e);
                    foregroundService.a(foregroundConfig);
                }
            } else {
                Log.d("FlutterGeolocator", "Start service in foreground mode.");
                // 75415 must match the id passed to startForeground below, so the same
                // notification is shown and later updated.
                foregroundService.x = new ForegroundNotification(foregroundService.getApplicationContext(), 75415, foregroundConfig);
                ForegroundNotification notification = foregroundService.x;
                Context serviceContext = notification.context;
                NotificationManagerCompat builder = NotificationManagerCompat.from(serviceContext);
                // Importance 0 is NotificationManager.IMPORTANCE_NONE.
                NotificationChannel channel = new NotificationChannel(notification.channelId, "Background Location", 0);
                // 0 is Notification.VISIBILITY_PRIVATE.
                channel.setLockscreenVisibility(0);
                builder.createNotificationChannel(channel);
                foregroundService.startForeground(75415, foregroundService.x.builder.build());
                // This flag makes later calls update the existing notification, and it lets
                // stopLocationUpdates leave foreground mode.
                foregroundService.e = true;
            }
            foregroundService.a(foregroundConfig);
            return;
        }
        Log.e("FlutterGeolocator", "Geolocator position updates started");
        Context appContext = (Context) this.extraRef;
        boolean forced = Boolean.TRUE.equals(Boolean.valueOf(forceLocationManager));
        PositionListener listener = LocationUpdateRegistry.createClient(appContext, forced, options);
        // Kept in delegate so that stopLocationUpdates can remove and stop this client.
        this.delegate = listener;
        LocationUpdateRegistry registry = (LocationUpdateRegistry) this.payload;
        Activity activity = (Activity) this.typeRef;
        ForegroundCallback successCallback = new ForegroundCallback(result, 2);
        ForegroundCallback errorCallback = new ForegroundCallback(result, 3);
        registry.clients.add(listener);
        listener.start(activity, successCallback, errorCallback);
    }

    @Override
    public final Observable start(String url) {
        String socketUrl;
        if (url.startsWith("https")) {
            socketUrl = url.replaceFirst("https", "wss");
        } else {
            socketUrl = url.startsWith("http") ? url.replaceFirst("http", "ws") : url;
        }
        this.typeRef = socketUrl;
        ((Logger) this.delegate).debug("Starting Websocket connection.");
        this.sourceRef = new WebSocketConnection((String) this.typeRef, (Map) this.payload, ((DefaultHttpClient) ((HttpClient) this.stateRef)).client);
        Preconditions socket = (Preconditions) this.sourceRef;
        // Both handlers are attached before start() so they are in place once the socket opens.
        socket.setOnReceive(new ConnectionListener(this));
        Preconditions wrapper = (Preconditions) this.sourceRef;
        wrapper.setOnClose(new ConnectionListener(this));
        return wrapper.start().doOnComplete(new ConnectionListener(this));
    }

    @Override
    public final Observable send(ByteBuffer byteBuffer) {
        ((Preconditions) this.sourceRef).send(byteBuffer);
        // Completes immediately, without waiting for the bytes to be written.
        return EmptyCompletable.INSTANCE;
    }

    @Override
    public final Provider setOfProvider(Class key) {
        if (!((Set) this.stateRef).contains(key)) {
            throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency Provider<Set<%s>>.", key));
        }
        return ((com.google.firebase.components.ComponentContainer) this.delegate).setOfProvider(key);
    }

    @Override
    public final Provider getProvider(Class cls) {
        return getQualifiedProvider(cls);
    }

    @Override
    public final void setOnReceive(BleMode callback) {
        this.listenerRef = callback;
        ((Logger) this.delegate).debug("OnReceived callback has been set.");
    }

    @Override
    public final void onCancel() {
        stopLocationUpdates();
    }

    @Override
    public final Set setOf(Class key) {
        if (!((Set) this.typeRef).contains(key)) {
            throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", key));
        }
        return ((com.google.firebase.components.ComponentContainer) this.delegate).setOf(key);
    }

    @Override
    public final void setOnClose(BleMode callback) {
        this.extraRef = callback;
    }

    @Override
    public final Deferred getDeferred(Class cls) {
        return getQualifiedDeferred(cls);
    }

    public final Object getQualified(Class key) {
        if (!((Set) this.sourceRef).contains(key)) {
            throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency %s.", key));
        }
        return ((com.google.firebase.components.ComponentContainer) this.delegate).get(key);
    }

    public final Provider getQualifiedProvider(Class key) {
        if (!((Set) this.listenerRef).contains(key)) {
            throw new com.google.firebase.components.DependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", key));
        }
        return ((com.google.firebase.components.ComponentContainer) this.delegate).getProvider(key);
    }

    /**
     * Only registrationStatus, expiresInSecs and tokenCreationEpochInSecs are required. The id,
     * both tokens and the detail may be null.
     */
    public final com.google.firebase.installations.local.PersistedInstallationEntry buildRegistration() {
        // Every missing name is collected. With the first two missing, the message is "Missing
        // required properties: registrationStatus expiresInSecs".
        String missing = "";
        if (((com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus) this.sourceRef) == null) {
            missing = " registrationStatus";
        }
        if (((Long) this.stateRef) == null) {
            missing = missing.concat(" expiresInSecs");
        }
        if (((Long) this.payload) == null) {
            missing = missing.concat(" tokenCreationEpochInSecs");
        }
        if (missing.isEmpty()) {
            return com.google.firebase.installations.local.PersistedInstallationEntry.builder().setFirebaseInstallationId((String) this.typeRef).setRegistrationStatus((com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus) this.sourceRef).setAuthToken((String) this.listenerRef).setRefreshToken((String) this.extraRef).setExpiresInSecs((Long) this.stateRef).setTokenCreationEpochInSecs((Long) this.payload).setFisError((String) this.delegate).build();
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Stops both the foreground-service client and the host's own client, so it is also the path
     * used by onCancel. It does nothing for a part that was never started.
     */
    public final void stopLocationUpdates() {
        Log.e("FlutterGeolocator", "Geolocator position updates stopped");
        GeolocatorLocationService service = (GeolocatorLocationService) this.stateRef;
        if (service != null) {
            Log.d("FlutterGeolocator", "Stopping location service.");
            if (service.s != null) {
                LocationUpdateRegistry serviceRegistry = service.o;
                if (serviceRegistry != null) {
                    serviceRegistry.clients.remove(service.s);
                    service.s.stop();
                }
            }
            GeolocatorLocationService foregroundService = (GeolocatorLocationService) this.stateRef;
            // Resetting e and x makes the next onListen start foreground mode again instead of
            // only updating it.
            if (foregroundService.e) {
                Log.d("FlutterGeolocator", "Stop service in foreground.");
                foregroundService.stopForeground(true);
                foregroundService.b();
                foregroundService.e = false;
                foregroundService.x = null;
            }
        }
        PositionListener listener = (PositionListener) this.delegate;
        if (listener != null) {
            LocationUpdateRegistry registry = (LocationUpdateRegistry) this.payload;
            if (registry != null) {
                registry.clients.remove(listener);
                ((PositionListener) this.delegate).stop();
                // Cleared only when the registry exists. Otherwise delegate keeps the listener.
                this.delegate = null;
            }
        }
    }

    /**
     * Only the analytics and data handlers take the enabled flag; the other four are always set to
     * false.
     */
    public final void registerListeners(boolean enabled) {
        ((com.localytics.androidx.Analytics) this.sourceRef).B(enabled);
        ((MessageHandler) this.listenerRef).B(false);
        ((DataHandler) this.extraRef).B(enabled);
        ((EventHandler) this.typeRef).B(false);
        ((LocationHandler) this.stateRef).B(false);
        ((LiveMonitorLogger) this.payload).B(false);
        com.localytics.androidx.Analytics analytics = (com.localytics.androidx.Analytics) this.sourceRef;
        MessageHandler messageHandler = (MessageHandler) this.listenerRef;
        DataHandler dataHandler = (DataHandler) this.extraRef;
        EventHandler eventHandler = (EventHandler) this.typeRef;
        LocationHandler locationHandler = (LocationHandler) this.stateRef;
        LiveMonitorLogger liveMonitorLogger = (LiveMonitorLogger) this.payload;
        // Each add locks the owning object first and then its listener set. Keep this nesting
        // order when adding more.
        synchronized (analytics) {
            androidx.biometric.u_2 listeners = analytics.O;
            synchronized (listeners) {
                ((Set) listeners.d).add(messageHandler);
            }
        }
        synchronized (analytics) {
            androidx.biometric.u_2 listeners = analytics.O;
            synchronized (listeners) {
                ((Set) listeners.d).add(eventHandler);
            }
        }
        synchronized (eventHandler) {
            androidx.biometric.u_2 listeners = eventHandler.G;
            synchronized (listeners) {
                ((Set) listeners.d).add(dataHandler);
            }
        }
        synchronized (eventHandler) {
            androidx.biometric.u_2 listeners = eventHandler.G;
            synchronized (listeners) {
                ((Set) listeners.d).add(messageHandler);
            }
        }
        synchronized (eventHandler) {
            androidx.biometric.u_2 listeners = eventHandler.G;
            synchronized (listeners) {
                ((Set) listeners.d).add(liveMonitorLogger);
            }
        }
        synchronized (eventHandler) {
            androidx.biometric.u_2 listeners = eventHandler.G;
            synchronized (listeners) {
                ((Set) listeners.d).add(locationHandler);
            }
        }
        synchronized (locationHandler) {
            androidx.biometric.u_2 listeners = locationHandler.H;
            synchronized (listeners) {
                ((Set) listeners.d).add(messageHandler);
            }
        }
        synchronized (locationHandler) {
            androidx.biometric.u_2 listeners = locationHandler.H;
            synchronized (listeners) {
                ((Set) listeners.d).add(liveMonitorLogger);
            }
        }
        // This assignment runs after all listeners are attached.
        LocalyticsManager manager = (LocalyticsManager) this.delegate;
        manager.pendingFuture = analytics.u(new com.localytics.androidx.d_2(analytics, 5));
    }

    @Override
    public final Observable stop() {
        CompletionSubject stopped = ((Preconditions) this.sourceRef).stop();
        return new ActionCompletable(stopped, 1, new ConnectionListener(this));
    }

    public final boolean hasKnownManufacturer() {
        // An exact, case-sensitive match. It needs the instance built by getInstance, where
        // stateRef holds ManufacturerDefaults.
        return ((ManufacturerDefaults) this.stateRef).manufacturer.equals("RealNetworks");
    }

    /**
     * Null is rejected here so that buildRegistration never sees a missing status set through this
     * method.
     */
    public final void setRegistrationStatus(com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus registrationStatus) {
        if (registrationStatus != null) {
            this.sourceRef = registrationStatus;
            return;
        }
        throw new NullPointerException("Null registrationStatus");
    }
}
