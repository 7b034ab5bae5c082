/*
 * Keeps one app's measurement state in memory under a fixed package name, and uses dirty to record
 * whether any stored value has changed. The constructor and every getter and setter first require
 * the shared TaskScheduler to be initialized, then run its checkRunning check, so every access
 * goes through that check. Setters compare the incoming value with the current one and OR the
 * result into dirty. Getters leave dirty alone, except getWrappedSdkVersion, which clears the
 * value it returns through its setter.
 */
package app.analytics3;

import android.text.TextUtils;

import support.Preconditions;
import app.features.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

public final class SessionRecord {
    /**
     * All state fields are public. Assigning one directly skips both the scheduler check and dirty
     * tracking, so use the setter where one exists.
     */
    public long adsSampleRate;
    public String wrappedSdkVersion;
    // set whenever a stored value changes
    public boolean dirty;
    public long eventSampleRate;
    /**
     * sessionDuration, customScreenView and metric have neither a getter nor a setter here, so
     * only direct writes change them, and those writes never set dirty.
     */
    public long sessionDuration;
    public String adId;
    public String appInstanceId;
    public String adWords;
    public String installerPackage;
    public long eventCount;
    public long firstOpenCount;
    public long lastEventTime;
    public String appName;
    public long lastTimestamp;
    public String appVersion;
    public long lastHitTime;
    public long lastLaunchTime;
    public boolean trackingAdIds;
    public boolean trackingLocation;
    public String gmpAppId;
    public Boolean customScreenView;
    public long lastSessionTime;
    /**
     * When set through setItemList this holds a private copy, so edits to the caller's list don't
     * reach it.
     */
    public ArrayList itemList;
    public String metric;
    public long lastAdEventTime;
    public long lastAdTime;
    public long lastGeoTime;
    public long lastScreenViewTime;
    public long lastUpdateTime;
    /**
     * Supplies the taskScheduler that the constructor and every accessor check.
     */
    public final AppServices context;
    /**
     * Fixed at construction and checked to be non-empty; it has no setter.
     */
    public final String packageName;

    /**
     * Both arguments are validated before they are stored. The same scheduler checks used by the
     * accessors run last, so construction follows the same rule as later access.
     */
    public SessionRecord(AppServices context, String packageName) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotEmpty(packageName);
        this.context = context;
        this.packageName = packageName;
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
    }

    /**
     * Each getter runs the same scheduler checks as the setters before it returns its field.
     */
    public final long getLastSessionTime() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return lastSessionTime;
    }

    public final String getGmpAppId() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return gmpAppId;
    }

    public final String getWrappedSdkVersion() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        String value = wrappedSdkVersion;
        // The value is returned only once: it is cleared through the setter, which counts the
        // change toward dirty. A stored "1.2" is returned by this call, and the next call returns
        // null unless the value is set again.
        setWrappedSdkVersion(null);
        return value;
    }

    /**
     * packageName is final, but reading it still goes through the scheduler checks.
     */
    public final String getPackageName() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return packageName;
    }

    public final String getAdId() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return adId;
    }

    public final String getAppName() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return appName;
    }

    public final String getInstallerPackage() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return installerPackage;
    }

    public final String getAppInstanceId() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return appInstanceId;
    }

    public final void setGmpAppId(String gmpAppId) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        // TextUtils.isEmpty is true for both null and "", so an empty id is stored as null and
        // never as an empty string.
        if (TextUtils.isEmpty(gmpAppId)) {
            gmpAppId = null;
        }
        // Setters compare the old and new value before assigning and OR the result into dirty.
        // Writing back an equal value leaves dirty as it was, and no setter ever clears it.
        dirty |= !FeatureFlags.objectsEqual(this.gmpAppId, gmpAppId);
        this.gmpAppId = gmpAppId;
    }

    public final void setAdId(String adId) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.adId, adId);
        this.adId = adId;
    }

    /**
     * appVersion can be set here but has no getter in this class.
     */
    public final void setAppVersion(String appVersion) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.appVersion, appVersion);
        this.appVersion = appVersion;
    }

    public final void setAppName(String appName) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.appName, appName);
        this.appName = appName;
    }

    public final void setLastTimestamp(long lastTimestamp) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        // Primitive setters compare with !=: writing 1000 over 1000 leaves dirty unchanged, while
        // writing 1000 over 999 sets it.
        dirty |= this.lastTimestamp != lastTimestamp;
        this.lastTimestamp = lastTimestamp;
    }

    public final void setEventSampleRate(long eventSampleRate) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.eventSampleRate != eventSampleRate;
        this.eventSampleRate = eventSampleRate;
    }

    public final void setLastScreenViewTime(long lastScreenViewTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastScreenViewTime != lastScreenViewTime;
        this.lastScreenViewTime = lastScreenViewTime;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastUpdateTime != lastUpdateTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setLastGeoTime(long lastGeoTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastGeoTime != lastGeoTime;
        this.lastGeoTime = lastGeoTime;
    }

    public final void setLastAdTime(long lastAdTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastAdTime != lastAdTime;
        this.lastAdTime = lastAdTime;
    }

    public final void setAdsSampleRate(long adsSampleRate) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.adsSampleRate != adsSampleRate;
        this.adsSampleRate = adsSampleRate;
    }

    public final void setLastAdEventTime(long lastAdEventTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastAdEventTime != lastAdEventTime;
        this.lastAdEventTime = lastAdEventTime;
    }

    public final void setLastLaunchTime(long lastLaunchTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastLaunchTime != lastLaunchTime;
        this.lastLaunchTime = lastLaunchTime;
    }

    public final void setLastSessionTime(long lastSessionTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastSessionTime != lastSessionTime;
        this.lastSessionTime = lastSessionTime;
    }

    public final void setInstallerPackage(String installerPackage) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.installerPackage, installerPackage);
        this.installerPackage = installerPackage;
    }

    public final void setAppInstanceId(String appInstanceId) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        // Normalized the same way as in setGmpAppId, so the comparison below sees null rather than
        // an empty string.
        if (TextUtils.isEmpty(appInstanceId)) {
            appInstanceId = null;
        }
        dirty |= !FeatureFlags.objectsEqual(this.appInstanceId, appInstanceId);
        this.appInstanceId = appInstanceId;
    }

    public final void setLastHitTime(long lastHitTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastHitTime != lastHitTime;
        this.lastHitTime = lastHitTime;
    }

    public final void setWrappedSdkVersion(String wrappedSdkVersion) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.wrappedSdkVersion, wrappedSdkVersion);
        this.wrappedSdkVersion = wrappedSdkVersion;
    }

    public final void setLastEventTime(long lastEventTime) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.lastEventTime != lastEventTime;
        this.lastEventTime = lastEventTime;
    }

    public final void setEventCount(long eventCount) {
        // The sign check runs before the scheduler check: -1 fails it, while 0 is accepted.
        Preconditions.checkArgument(eventCount >= 0L);
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.eventCount != eventCount;
        this.eventCount = eventCount;
    }

    /**
     * Unlike setEventCount, this setter has no sign check, so a negative count is stored as given.
     */
    public final void setFirstOpenCount(long firstOpenCount) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.firstOpenCount != firstOpenCount;
        this.firstOpenCount = firstOpenCount;
    }

    /**
     * Boolean fields use the same != comparison, so only a flip between true and false marks the
     * record dirty.
     */
    public final void setTrackingAdIds(boolean trackingAdIds) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= this.trackingAdIds != trackingAdIds;
        this.trackingAdIds = trackingAdIds;
    }

    public final void setAdWords(String adWords) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        dirty |= !FeatureFlags.objectsEqual(this.adWords, adWords);
        this.adWords = adWords;
    }

    public final void setItemList(List list) {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        // An equal list causes no change. Otherwise dirty is set directly, which has the same
        // outcome as the |= used elsewhere.
        if (!FeatureFlags.objectsEqual(itemList, list)) {
            dirty = true;
            // A shallow copy is stored so later edits to the caller's list don't change the
            // record; the elements themselves are shared. A null argument clears the field.
            itemList = list != null ? new ArrayList<>(list) : null;
        }
    }

    /**
     * trackingLocation has no setter in this class, so this returns whatever was last written
     * directly to the field.
     */
    public final boolean isTrackingLocation() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return trackingLocation;
    }

    public final long getLastTimestamp() {
        TaskScheduler scheduler = context.taskScheduler;
        AppServices.requireInitialized(scheduler);
        scheduler.checkRunning();
        return lastTimestamp;
    }
}
