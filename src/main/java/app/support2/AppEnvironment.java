/*
 * Wraps a Context and offers several separate services built on it. It loads EmojiCompat metadata
 * on a background thread, looks up package and application info, buckets the screen size from the
 * current configuration, checks whether a binder caller is an instant app, and logs service rebind
 * and unbind events. As an Action1, call turns an rx Emitter into a source of bond-state
 * broadcasts: it registers a receiver and unregisters it when the emitter is cancelled. The
 * context field is the only shared state, and which context is kept depends on the constructor
 * used.
 */
package app.support2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Binder;

import android.os.Process;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.n_2;

import support.Preconditions;

import receivers.BondStateReceiver;

import rx.Emitter;
import rx.functions.Action1;

import app.analytics3.AppLogger;
import app.analytics3.AppServices;

import app.caspian.util.CaspianUtilsKt;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppEnvironment implements EmojiCompat.MetadataRepoLoader, Action1<Object> {

    public AppEnvironment(Context context) {
        this.context = context;
    }

    /**
     * Mode 4 requires a non-null context and keeps it as given. Mode 8 keeps it as given without a
     * check. Any other mode stores the application context, so a null context throws
     * NullPointerException there.
     */
    public AppEnvironment(Context context, int mode) {
        if (mode != 4) {
            if (mode != 8) {
                this.context = context.getApplicationContext();
                return;
            }
            this.context = context;
            return;
        }
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        // The single worker runs at background priority.
        java.util.concurrent.ThreadFactory threadFactory = runnable -> new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "EmojiCompatInitializer");
        // With zero core threads, one maximum worker and an unbounded queue, tasks run one at a
        // time on a single thread started on demand, which exits after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives the executor along with the context and the loader callback.
        threadPoolExecutor.execute(new n_2(this.context, loaderCallback,
                threadPoolExecutor, 0));
    }

    /**
     * Parameters come in the order flags, then package name, which is the reverse of
     * PackageManager.getApplicationInfo; unknown packages throw NameNotFoundException.
     */
    public ApplicationInfo getApplicationInfo2(int flags, String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, flags);
    }

    public int getScreenSizeCategory() {
        Configuration configuration = this.context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        // Returns 5 when the first set of limits is exceeded. Otherwise it returns 4 unless the
        // width is under 500 dp and within the second limits, and then 3 or 2 depending on whether
        // the width reaches 360 dp. Example: smallest 400, width 400, height 700 gives 3; width
        // 320 gives 2; smallest 550, width 550, height 900 gives 4; a smallest width of 700 gives
        // 5.
        return (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) ? (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480) && (screenWidthDp <= 480 || screenHeightDp <= 640)) ? screenWidthDp >= 360 ? 3 : 2 : 4 : 5;
    }

    @Override
    public void call(Object obj) {
        final Emitter subscriptionEmitter = (Emitter) obj;
        final BondStateReceiver receiver = new BondStateReceiver(this, subscriptionEmitter, 2);
        Context context = this.context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY, so ordered broadcasts reach this receiver
        // ahead of lower-priority ones.
        intentFilter.setPriority(1000);

        context.registerReceiver(receiver, intentFilter);
        // Unregistering on cancellation ties the receiver's lifetime to the subscription, and it
        // uses the same context that registered it.
        subscriptionEmitter.setCancellation(() -> context.unregisterReceiver(receiver));
    }
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside an incoming binder call, getCallingUid returns this process's uid, so the check
        // falls back to this app itself.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return CaspianUtilsKt.isInstantApp(this.context);
        }
        String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // An unknown uid yields no name and is treated as not an instant app.
        if (nameForUid == null) {
            return false;
        }
        return this.context.getPackageManager().isInstantApp(nameForUid);
    }

    /**
     * Logs the intent's action at debug level, or a warning when the intent is null; logUnbind
     * follows the same pattern.
     */
    public void logRebind(Intent intent) {
        if (intent == null) {
            getAppLogger().warning.logMessage("onRebind called with null intent");
            return;
        }
        String action = intent.getAction();
        getAppLogger().debug.logWithOne(action, "onRebind called. action");
    }

    public void logUnbind(Intent intent) {
        if (intent == null) {
            getAppLogger().warning.logMessage("onUnbind called with null intent");
            return;
        }
        String action = intent.getAction();
        getAppLogger().debug.logWithOne(action, "onUnbind called for intent. action");
    }

    public AppLogger getAppLogger() {
        // The logger is fetched on every call rather than cached, and is passed through
        // AppServices.requireInitialized before it is returned.
        AppLogger appLogger = AppServices.get(AppEnvironment.this.context, null, null).logger;
        AppServices.requireInitialized(appLogger);
        return appLogger;

    }
    public Context context;
}
