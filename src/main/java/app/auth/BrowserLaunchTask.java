/*
 * Runnable that opens a URI for a DiscoveryState, either through its tab launcher with an optional
 * toolbar colour or through the owner's own openUri method. It captures everything it needs at
 * construction, so the work can be posted and run later on another thread.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.browser.TabSettings;
import colors.ColorResolver;
import compat.ColorResources;
import app.launch.TabLauncher;
import app.messaging.MessageChannel;
import app.util.sort.UriHolder;

public final class BrowserLaunchTask implements Runnable {
    public final DiscoveryState owner;
    public final boolean useCustomTabs;
    public final Context context;
    public final Uri uri;

    public BrowserLaunchTask(DiscoveryState owner, boolean useCustomTabs, Context context, Uri uri) {
        this.owner = owner;
        this.useCustomTabs = useCustomTabs;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void run() {
        DiscoveryState owner = this.owner;
        boolean useCustomTabs = this.useCustomTabs;
        Context context = this.context;
        Uri uri = this.uri;

        try {
            if (useCustomTabs) {
                // Set before launching, so the owner is marked as launched even if launch then
                // throws ActivityNotFoundException.
                owner.launched = true;
                TabLauncher launcher = owner.launcher;
                BleMode options = owner.options;
                UriHolder intentBuilder = new UriHolder(uri);
                int toolbarColorRes = options.toolbarColorRes;
                // Zero or negative resource ids mean no toolbar colour, and the intent is launched
                // without a colour scheme bundle.
                if (toolbarColorRes > 0) {
                    MessageChannel colorBuilder = new MessageChannel(1);
                    Object lock = ColorResources.lock;
                    // OR-ing in 0xff000000 forces full opacity, for example 0x00336699 becomes
                    // 0xff336699.
                    colorBuilder.toolbarColor = ColorResolver.getColor(context, toolbarColorRes) | 0xff000000;
                    MessageChannel colorScheme = colorBuilder;
                    TabSettings settings = intentBuilder.cache;
                    settings.colorScheme = colorScheme.toBundle();
                }
                launcher.launch(intentBuilder);
                return;
            }
            owner.openUri(context, uri);
        } catch (ActivityNotFoundException e) {
            Log.e("k", "Could not find any Browser application installed in this device to handle the intent.");
        }
    }
}
