/*
 * Decides once, when constructed, whether data collection is on for the given name suffix. A value
 * stored in device-protected preferences wins; otherwise the app manifest's meta-data flag is
 * used; otherwise it is true. The result is fixed in a final field and never reread.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import compat.ColorResources;
import androidx.core.content.ContextCompat;

public final class DataCollectionConfig {
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String str) {
        // Reading the field makes sure its class is initialized first
        Object lock = ColorResources.LOCK;
        // Device-protected storage can be read before the user first unlocks the device, so this
        // works early in boot.
        Context context2 = ContextCompat.createDeviceProtectedStorageContext(context);
        // Each str gets its own preferences file, because str is appended to the fixed prefix.
        SharedPreferences sharedPreferences = context2.getSharedPreferences("com.google.firebase.common.prefs:" + str, Context.MODE_PRIVATE);
        boolean contains = sharedPreferences.contains("firebase_data_collection_default_enabled");
        // True is the default when neither the preferences nor the manifest carry the key.
        boolean z = true;
        if (contains) {
            z = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // No stored value: fall back to the manifest meta-data
            try {
                PackageManager packageManager = context2.getPackageManager();
                if (packageManager != null) {
                    // The flag 128 is PackageManager.GET_META_DATA; without it, metaData would be
                    // null.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context2.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            z = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        this.dataCollectionEnabled = z;
    }
}
