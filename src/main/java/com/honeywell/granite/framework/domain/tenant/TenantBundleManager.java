/*
 * Loads tenant images from a per-tenant folder in app internal storage, named by the tenant id.
 * Only tenants listed in the JSON map kept in SharedPrefManager under TENANT_PREF_KEY are loaded.
 * loadImage asks getTenantPrefMap2 for that map, then builds the file path from the tenant id and
 * the TenantImageType content name.
 */
package com.honeywell.granite.framework.domain.tenant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;
import logging.Logger2;
import app.deviceflow.LogUtils;
import com.google.gson.Gson;

public final class TenantBundleManager {

    public final String tag  = TenantBundleManager.class.getSimpleName();

    /***
     *method to load image using image type and tenant id.
     */
    public final Bitmap loadImage(int tenantId, TenantImageType tenantImageType) {
        Bitmap bitmap = null;
        // Gson deserializes the keys as Integer, so containsKey with the boxed int finds them; an
        // unlisted tenant gets null without touching storage.
        boolean isContains = getTenantPrefMap2().containsKey(tenantId);
        if (isContains) {
            File directoryFile = new File(AppContext.instance.getContext().getFilesDir(), String.valueOf(tenantId));
            String contentName = tenantImageType.getContentName();
            if (directoryFile.exists()) {
                File imageFile = new File(directoryFile, contentName);
                try {
                    // decodeFile returns null when the file is absent or cannot be decoded, so
                    // null covers those cases as well.
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                } catch (Exception e) {
                    Logger2.logError("GET_IMAGE", e.getMessage(), e);
                }
            }
        }

        return bitmap;
    }

    /***
     * Reads the stored tenant map from the shared preferences.
     */
    public final Map getTenantPrefMap2 () {
        String storedHashMapString = SharedPrefManager.getInstance().getString("TENANT_PREF_KEY", null);
        Logger2.log(tag, LogUtils.concatTwo("::getTenantURL()::getTenantPrefMap()storedHashMapString=", storedHashMapString));
        Map map;
        // An absent or empty stored value gives an empty HashMap instead of parsing.
        if (!TextUtils.isEmpty(storedHashMapString)) {
            Type type = new TypeToken<HashMap<Integer, String>>(){}.getType();
            map = (new Gson()).fromJson(storedHashMapString, type);
        } else {
            map = new HashMap<Integer,String>();
        }
        return map;
    }
}
