/*
 * Runs one of several unrelated jobs chosen by taskId, with payload and arg as inputs whose types
 * depend on that id. Id 0 resolves a value through a freshly connected session, 1 reads an app
 * instance id gated on consent, 2 calls BluetoothGatt.refresh() by reflection, and 3 waits on a
 * provider's future. Any other id initializes a Flutter loader and returns its files and
 * code-cache paths. The constructor takes payload before taskId.
 */
package app.analytics3;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Trace;

import logging.DebugLog;
import app.flutter.loader.FlutterLoader;
import app.flutter.loader.PathPair;
import app.geo.TaskRunnable;
import app.providers.ProviderHolder;
import app.lyric.util.AppHelper;
import support.PathHelper;
import support.Preconditions;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final int taskId;
    public final Object payload;
    public final Object arg;

    @Override
    public final Object call() throws Exception {
        // Fields are copied to locals; a payload or arg of the wrong type for the chosen id
        // surfaces as a ClassCastException from the casts below.
        int taskId = this.taskId;
        String result = null;
        Object payloadValue = payload;
        Object arg = this.arg;
        switch (taskId) {
            case 0:
                ConnectionHolder holder = (ConnectionHolder) payloadValue;
                // connect() runs before the session is read, so the session is the one present
                // after connecting.
                holder.connection.connect();
                AddressUtils session = holder.connection.session;
                ObjectUtils.checkNotNull(session);
                return session.resolve((String) arg);
            case 1:
                ObjectUtils utils = (ObjectUtils) payloadValue;
                AppMetadataParcel metadata = (AppMetadataParcel) arg;
                String appId = metadata.appId;
                Preconditions.checkNotEmpty(appId);
                ConsentSettings parser = utils.getConsentParser(appId);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for appId and the consent parsed from metadata.ownerName
                // must grant ANALYTICS_STORAGE; if either denies it, a debug line is logged and
                // null is returned.
                if (parser.hasConsent(analyticsStorage)
                        && ConsentSettings.parseConsent(metadata.ownerName).hasConsent(analyticsStorage)) {
                    result = utils.getAnalyticsState(metadata).getAppInstanceId();
                } else {
                    utils.getLogger().debug.logMessage("Analytics storage consent denied. Returning null app instance id");
                }
                return result;
            case 2:
                boolean success = false;
                try {
                    // getMethod throws NoSuchMethodException when refresh is absent, so that case
                    // reaches the catch block; any failure there, including a null result from
                    // invoke that cannot be unboxed, leaves success false.
                    Method method = ((BluetoothGatt) arg).getClass().getMethod("refresh");
                    if (method == null) {
                        DebugLog.log("Could not find function BluetoothGatt.refresh()");
                        success = false;
                    } else {
                        success = (Boolean) method.invoke((BluetoothGatt) arg);
                        if (!success) {
                            DebugLog.log("BluetoothGatt.refresh() returned false");
                        }
                    }
                } catch (Exception ex) {
                    DebugLog.logWithLevel(3, ex, "Could not call function BluetoothGatt.refresh()");
                }
                // Status is logged on every path and the result is then returned boxed as a
                // Boolean.
                DebugLog.logWithLevel(4, null, "Calling BluetoothGatt.refresh() status: %s", success ? "Success" : "Failure");
                return success;
            case 3:
                // Blocks the calling thread until the holder's future completes.
                return ((ProviderHolder) arg).resultFuture.get();
            default:
                // Every taskId other than 0 to 3 lands here, and the trace section is closed in
                // finally even if loading throws. The native library is loaded and the refresh
                // rate updated before a follow-up task is queued on the loader's executor.
                Trace.beginSection(AppHelper.truncateMessage("FlutterLoader initTask"));
                try {
                    ((FlutterLoader) payloadValue).getClass();
                    ((FlutterLoader) payloadValue).jni.loadLibrary();
                    ((FlutterLoader) payloadValue).jni.updateRefreshRate();
                    ((FlutterLoader) payloadValue).executor.execute(new TaskRunnable(18, this));
                    Context context = (Context) arg;
                    File filesDir = context.getFilesDir();
                    // Falls back to a files folder under the data directory; a data dir of /data/x
                    // gives /data/x/files.
                    if (filesDir == null) {
                        String dataPath = context.getDataDir().getPath();
                        filesDir = new File(dataPath, "files");
                    }
                    String filesPath = filesDir.getPath();
                    Context cacheContext = (Context) arg;
                    File codeCacheDir = cacheContext.getCodeCacheDir();
                    // Code cache falls back first to the cache dir, then to a cache folder under
                    // the data directory.
                    if (codeCacheDir == null) {
                        codeCacheDir = cacheContext.getCacheDir();
                    }
                    if (codeCacheDir == null) {
                        String dataCachePath = cacheContext.getDataDir().getPath();
                        codeCacheDir = new File(dataCachePath, "cache");
                    }
                    String cachePath = codeCacheDir.getPath();
                    // Runs after both paths are resolved; the returned pair holds the files path
                    // first and the cache path second.
                    PathHelper.initDataDirectory((Context) arg);
                    return new PathPair(filesPath, cachePath);
                } finally {
                    Trace.endSection();
                }
        }
    }

    public TaskCallable(Object payload, int taskId, Object arg) {
        this.taskId = taskId;
        this.payload = payload;
        this.arg = arg;
    }
}
