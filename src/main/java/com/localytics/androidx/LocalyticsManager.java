/*
 * Serves as the process-wide entry point that forwards public API calls to component handlers
 * running on their own background threads. init() runs once, validates the context, then
 * createHandlers starts six HandlerThreads, builds the core, messaging, data, event, location and
 * live-logging handlers and stores them in a ComponentHost. Until that host is assigned, every
 * getter and most setters throw SdkSetupException; setPrivacyOptIn is the exception and keeps its
 * value for init to apply. Afterwards calls either queue numbered messages on a handler or obtain
 * values from the core handler through d_2 tasks.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.geo.ComponentHost;
import util.Hashing;
import app.core.MessengerIpcClient;

/**
 * Dispatches the public API calls to the per-component handlers.
 */
public final class LocalyticsManager implements Agent {
    public static int threadNameSuffix = 0;
    /**
     * Incremented once per successful init; threadName uses it to tell thread names apart when it
     * is not 1.
     */
    public static int instanceCount = 0;
    public static boolean testMode = false;
    /** Activities started and not yet stopped, counted by ActivityLifecycleTracker. */
    public static int activityCount = 0;
    /**
     * Created eagerly when the class loads, so every caller shares this one instance and its
     * handlers.
     */
    public static final LocalyticsManager instance = new LocalyticsManager();
    public Context context;
    public boolean integrated;
    /**
     * Holds an opt-in given before init; init ORs it with the server-provided opt-in setting.
     */
    public boolean pendingOptIn = false;
    public ComponentHost handlers;
    public ArrayList pendingCallbacks = new ArrayList();
    /** When the app came to the foreground within the last 20 s (ActivityLifecycleTracker keeps it). */
    public ArrayList foregroundTimestamps = new ArrayList();
    public Future pendingFuture;
    public final MessengerIpcClient retryPolicy = new MessengerIpcClient(17, 0);

    /**
     * Priority 10 equals Process.THREAD_PRIORITY_BACKGROUND; the thread is started here because
     * getLooper only returns once the thread is running.
     */
    public static HandlerThread createHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name, 10);
        thread.start();
        return thread;
    }

    /**
     * With instanceCount 1 the name is just the simple class name, for example "Analytics";
     * otherwise it is built by Hashing.newBuilder from the name and " " with instanceCount
     * appended.
     */
    public static String threadName(Class category) {
        String categoryName = category.getSimpleName();
        return instanceCount == 1 ? categoryName : Hashing.newBuilder(categoryName, " ").append(instanceCount).toString();
    }

    public final boolean isReady() {
        Analytics analytics = getCoreHandler();
        return analytics.t(new d_2(analytics, 4));
    }

    /**
     * Starts one handler thread per component and wires the handlers together.
     */
    public final void createHandlers() {
        Object lock = Analytics.LOCK;
        Looper coreLooper = createHandlerThread(threadName(Analytics.class)).getLooper();
        // The three DatabaseConfig slots are created on first use and reused by later calls.
        if (DatabaseConfig.analyticsInstance == null) {
            DatabaseConfig.analyticsInstance = new DatabaseConfig(this);
        }

        DatabaseConfig analyticsConfig = DatabaseConfig.analyticsInstance;
        Analytics coreHandler = new Analytics(coreLooper);
        Looper messagingQueueLooper = createHandlerThread(threadName(MessageHandler.class)).getLooper();
        Logger2 messagingLogger = Logger2.getLogger(this);
        MessageHandler messagingHandler = new MessageHandler(this, messagingQueueLooper, messagingLogger);
        Looper dataQueueLooper = createHandlerThread(threadName(DataHandler.class)).getLooper();
        if (DatabaseConfig.dataInstance == null) {
            DatabaseConfig.dataInstance = new DatabaseConfig(this);
        }

        DatabaseConfig dataConfig = DatabaseConfig.dataInstance;
        DataHandler dataHandler = new DataHandler(this, dataQueueLooper, dataConfig);
        Looper eventQueueLooper = createHandlerThread(threadName(EventHandler.class)).getLooper();
        Logger2 eventLogger = Logger2.getLogger(this);
        EventHandler eventQueuehandler = new EventHandler(this, eventQueueLooper, eventLogger);
        Looper locationQueueLooper = createHandlerThread(threadName(LocationHandler.class)).getLooper();
        if (DatabaseConfig.locationInstance == null) {
            DatabaseConfig.locationInstance = new DatabaseConfig(this);
        }

        DatabaseConfig locationConfig = DatabaseConfig.locationInstance;
        LocationHandler locationHandler = new LocationHandler(this, locationQueueLooper, locationConfig);
        Object stateKeys = LiveMonitorLogger.STATE_KEYS;
        Looper loggingQueueLooper = createHandlerThread(threadName(LiveMonitorLogger.class)).getLooper();
        LiveLogger liveLogger = new LiveLogger(this, false);
        LiveMonitorLogger loggingHandler = new LiveMonitorLogger(this, loggingQueueLooper, liveLogger);
        // handlers is assigned only after every handler exists, so getters cannot hand out a
        // partly built set.
        handlers = new ComponentHost(this, coreHandler, messagingHandler, dataHandler, eventQueuehandler, locationHandler, loggingHandler);
    }

    /**
     * Each getter throws androidx.fragment.app.SdkSetupException while handlers is null, that is, before init()
     * has finished createHandlers().
     */
    public final Analytics getCoreHandler() {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            return (Analytics) host.sourceRef;
        }
    }

    /**
     * Returns the task itself without waiting, unlike getCustomerId and getInstallId, which go
     * through awaitResult and cast its result to String.
     */
    public final FutureTask getIdentifierTask() {
        Analytics analytics = getCoreHandler();
        return analytics.u(new d_2(analytics, 0));
    }

    public final String getCustomerId() {
        Analytics analytics = getCoreHandler();
        return (String) analytics.awaitResult(new d_2(analytics, 3), null);
    }

    public final LocationHandler getLocationHandler() {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            return (LocationHandler) host.stateRef;
        }
    }

    public final EventHandler getEventHandler() {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            return (EventHandler) host.typeRef;
        }
    }

    public final MessageHandler getMessagingHandler() {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            return (MessageHandler) host.listenerRef;
        }
    }

    public final DataHandler getDataHandler() {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            return (DataHandler) host.extraRef;
        }
    }

    public final String getInstallId() {
        Analytics analytics = getCoreHandler();
        return (String) analytics.awaitResult(new d_2(analytics, 6), null);
    }

    /** The push token kept by the core handler; null when none was registered. */
    public final String getPushRegistrationId() {
        Analytics analytics = getCoreHandler();
        return (String) analytics.awaitResult(new d_2(analytics, 8), null);
    }

    /**
     * Initializes the SDK once; later calls return immediately.
     */
    public final synchronized void init(Context parentContext) {
        // A second call returns before any state is touched; the method is synchronized so two
        // threads cannot both pass this check.
        if (handlers != null) {
            return;
        }
        // AppSettings is replaced before the checks below, so it is set even when the call then
        // throws.
        AppSettings.sSingleton = new AppSettings(parentContext);
        // The library's own package name is rejected unless the context is one of the two test
        // context classes named here.
        boolean libraryPackage = "com.localytics.android".equals(parentContext.getPackageName());
        if (libraryPackage && !parentContext.getClass().getName().equals("android.test.IsolatedContext")
                && !parentContext.getClass().getName().equals("android.test.RenamingDelegatingContext")) {
            throw new IllegalArgumentException(String.format("context.getPackageName() returned %s", parentContext.getPackageName()));
        }
        boolean localContext = parentContext.getClass().getName().equals("android.test.RenamingDelegatingContext");
        // An Activity context is rejected unless it is a RenamingDelegatingContext.
        if (!localContext && parentContext instanceof Activity) {
            throw new IllegalStateException("Activity context use is not supported. You must call integrate() or registerActivityLifecycleCallbacks() from your Application class (see integration guide). If migrating from 3.0, see https://support.localytics.com/Android_SDK_Migration_3.0_to_3.x");
        }

        // The application context is kept instead of the given one, except for
        // RenamingDelegatingContext, which is kept as passed.
        this.context = !localContext ? parentContext.getApplicationContext() : parentContext;
        // The version constant is never empty, so sdkVersion always becomes
        // "androida_6.4.0:6.4.0".
        if (!TextUtils.isEmpty("6.4.0")) {
            AnalyticsKey.sdkVersion = "androida_" + "6.4.0" + ':' + "6.4.0";
        }
        // Incremented before createHandlers, so on the first init threadName sees 1 and uses plain
        // class names.
        ++instanceCount;
        createHandlers();
        AppSettings.getInstance();
        LiveLogger.loggingStarted = (Boolean) ConfigKey.LOGUANA_ENABLED.getValue();
        // Opted in when setPrivacyOptIn(true) was called before init or when the server-provided
        // setting is true.
        boolean optedIn = pendingOptIn || ((Boolean) ConfigKey.PRIVACY_OPT_IN_STATUS_FROM_SERVER.getValue()).booleanValue();
        handlers.registerListeners(optedIn);
    }

    /**
     * Sends runtime attributes to the live monitor handler.
     */
    public final void updateAttributes(HashMap runtimeAttributes) {
        ComponentHost host = handlers;
        if (host == null) {
            throw new androidx.fragment.app.SdkSetupException();
        } else {
            // The live-logging handler is the one stored in host.payload; the attributes are
            // queued as message 602.
            LiveMonitorLogger loggingHandler = (LiveMonitorLogger) host.payload;
            loggingHandler.queueMessage(loggingHandler.obtainMessage(602, runtimeAttributes));
        }
    }

    /**
     * Sets the privacy opt-in status. Before init() is called the value is kept and applied during init.
     *
     * @param optedIn opt in true/false.
     * @see #setOptedOut(boolean)
     */
    public final void setPrivacyOptIn(boolean optedIn) {
        // Before init only the flag is stored; afterwards message 6 goes to both the core and data
        // handlers, and pendingOptIn is left unchanged.
        if (handlers == null) {
            pendingOptIn = optedIn;
        } else {
            Analytics coreHandler = getCoreHandler();
            coreHandler.queueMessage(coreHandler.obtainMessage(6, optedIn));
            DataHandler dataHandler = getDataHandler();
            dataHandler.queueMessage(dataHandler.obtainMessage(6, optedIn));
        }
    }

    /**
     * Sets a custom dimension. Only valid dimensions are 0 through 19 inclusive.
     */
    public final void setCustomDimension(int dimension, String value) {
        // getCoreHandler runs first, so before init this throws SdkSetupException even for an
        // invalid dimension.
        Analytics analytical = getCoreHandler();
        // For example 0 and 19 are queued as message 107 with the pair, while 20 or -1 throw.
        if (dimension >= 0 && dimension < 20) {
            analytical.queueMessage(analytical.obtainMessage(107, new Object[]{dimension, value}));
        } else {
            throw new IllegalArgumentException("Only valid dimensions are 0 - 19");
        }
    }

    /**
     * Sets a customer value for the given key.
     *
     * @param customerId the key, must not be null or empty
     * @param attributes the value
     */
    public final void setCustomerValue(String customerId, String attributes) {
        Analytics analytics = getCoreHandler();
        // The empty check happens after getCoreHandler, so before init the setup exception wins; a
        // null or "" key throws here.
        if (TextUtils.isEmpty(customerId)) {
            throw new IllegalArgumentException("key cannot be null or empty");
        } else {
            analytics.queueMessage(analytics.obtainMessage(105, new Object[]{customerId, attributes}));
        }
    }

    public final void setInboxListener(Object listener, boolean add) {
        MessageHandler messagingHandler = getMessagingHandler();
        InAppManager inAppManager = messagingHandler.inAppManager;
        // A listener that is not an InboxListener is ignored silently, whether adding or removing.
        if (listener instanceof InboxListener) {
            // Locks the listener list shared with InAppManager so adds and removes from different
            // threads do not interleave.
            synchronized (inAppManager.listeners) {
                if (add) {
                    inAppManager.listeners.add(listener);
                } else {
                    inAppManager.listeners.remove(listener);
                    // Removing the last listener posts CloseWebViewTask kind 4 to InAppManager's
                    // handler.
                    if (inAppManager.listeners.size() == 0) {
                        inAppManager.handler.post(new CloseWebViewTask(4, inAppManager));
                    }
                }
            }
        }
    }

    /**
     * Sets the current location. A null location is ignored.
     *
     * @param location The current location for this customer.
     */
    public final void setLocation(Location location) {
        // Returning before any getter means a null location never throws, even before init.
        if (location == null) {
            return;
        }
        Logger2 logger = Logger2.getLogger(this);
        LogLevel2 infoLevel = LogLevel2.INFO;
        String locationMessage = String.format("Localytics received location update. New Location determined at: (%s, %s) with radius of accuracy %s", location.getLatitude(), location.getLongitude(), location.getAccuracy());
        logger.log(infoLevel, locationMessage, null);
        Analytics analytics = getCoreHandler();
        // The core handler gets a copy made with Location's copy constructor, the event handler
        // gets message 501 without the location, and the location handler gets the caller's
        // object.
        analytics.queueMessage(analytics.obtainMessage(106, new Location(location)));
        EventHandler eventHandler = getEventHandler();
        eventHandler.queueMessage(eventHandler.obtainMessage(501));
        getLocationHandler().setLocation(location);
    }

    /**
     * Sets the opt-out state.
     *
     * @param opt opt out true/false.
     * @see #setPrivacyOptIn(boolean)
     */
    public final void setOptedOut(boolean opt) {
        Analytics analytics = getCoreHandler();
        LogLevel2 verboseLevel = LogLevel2.VERBOSE;
        LiveLogger logger = analytics.logger;
        String optOutStateMessage = String.format("Requested opt-out state is %b", opt);
        logger.logEntry(verboseLevel, optOutStateMessage, null);
        // The flag travels as arg1, 1 for opt-out and 0 otherwise.
        analytics.queueMessage(analytics.obtainMessage(108, opt ? 1 : 0, 0));
        // Only an opt-out also queues message 303 with a RuntimeFeatureWriter on the data handler.
        if (opt) {
            DataHandler dataHandler = getDataHandler();
            dataHandler.queueMessage(dataHandler.obtainMessage(303, new RuntimeFeatureWriter()));
        }
    }

    /**
     * Enables or disables push within the SDK.
     *
     * @param pushEnabled the push enabled
     * @see #setPrivacyOptIn(boolean)
     */
    public final void setPushEnabled(boolean pushEnabled) {
        // parameters holds [token task, pushEnabled, identifier task]; the tasks are passed
        // unresolved to the data handler as message 304.
        Object[] parameters = new Object[3];
        Analytics analytics = getCoreHandler();
        // Uses the same d_2 kind 8 as getPushRegistrationId, but keeps the task instead of
        // awaiting it.
        FutureTask fcmTokenTask = analytics.u(new d_2(analytics, 8));
        parameters[0] = fcmTokenTask;
        analytics.queueMessage(analytics.obtainMessage(114, pushEnabled ? 1 : 0));
        Analytics analytical = getCoreHandler();
        FutureTask identifierTask = analytical.u(new d_2(analytical, 0));
        DataHandler dataHandler = getDataHandler();
        parameters[1] = pushEnabled;
        parameters[2] = identifierTask;
        dataHandler.queueMessage(dataHandler.obtainMessage(304, parameters));
        // The location message is sent only when enabling push with Flags.locationAvailable set.
        if (pushEnabled && Flags.locationAvailable) {
            LocationHandler locationHandler = getLocationHandler();
            locationHandler.queueMessage(locationHandler.obtainMessage(407));
        }
    }

    /*
     * Assigns a profile attribute in the given scope.
     */
    public final void setProfileAttributeScoped(String attribute, String value, ProfileScope scope) {
        DataHandler dataHandler = getDataHandler();
        // The scope's getScope() string identifies the scope to the data handler.
        dataHandler.updateProfileAttribute(ProfileAction.ASSIGN, attribute, value, scope.getScope());
    }

    /*
     * Stores the value as an organization-scoped profile attribute under a '$'-prefixed key
     * (deleting it when the value is empty), then sets it as a customer value.
     */
    public final void setOrganizationAttribute(String organizationId, String organizationName) {
        // For organizationId "acme" the profile key is "$acme"; a non-empty name is assigned to
        // it, while a null or empty name deletes it.
        final String namespace = "$";
        String newId = namespace.concat(organizationId);
        if (!TextUtils.isEmpty(organizationName)) {
            setProfileAttributeScoped(newId, organizationName, ProfileScope.ORGANIZATION);
        } else {
            ProfileScope scope = ProfileScope.ORGANIZATION;
            DataHandler dataHandler = getDataHandler();
            String scopeName = scope.getScope();
            dataHandler.updateProfileAttribute(ProfileAction.DELETE, newId, null, scopeName);
        }
        // The customer value uses the unprefixed id; an empty organizationId therefore throws here
        // only after "$" has already been updated.
        setCustomerValue(organizationId, organizationName);
    }

    /**
     * Tag an event, along with a map of key-value pair attributes.
     *
     * @param event The name of the event.
     * @param attributes Event attributes.
     */
    public final void tagEvent(String event, HashMap attributes) {
        // Time 0 and origin "sdk" are passed for events tagged through this method.
        tagEventWithTime(event, attributes, 0L, "sdk");
    }

    /**
     * Tags an event with an explicit time and origin.
     */
    public final void tagEventWithTime(String event, HashMap attributes, long time, String origin) {
        Analytics analytics = getCoreHandler();
        analytics.tagEvent(event, attributes, time, origin);
    }

    /**
     * Uploads collected data when an API key is configured.
     */
    public final void flushUploads() {
        AppSettings.getInstance();
        // Without an app key nothing is uploaded; otherwise the data handler uploads first, then
        // the core handler, both with true.
        if (!TextUtils.isEmpty(AppSettings.getAppKey())) {
            DataHandler dataHandler = getDataHandler();
            dataHandler.upload(true);
            Analytics analytics = getCoreHandler();
            analytics.upload(true);
        }
    }
}
