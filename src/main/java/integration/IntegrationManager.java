/*
 * One class serves four unrelated uses, chosen by the constructor and recorded in mode, with
 * mData, mWidth and mHeight reused by each. The no-argument form, returned by getInstance,
 * restores integration info from encrypted preferences, posts it on the event bus or requests it
 * from the server, and uses mHeight to count parse failures. The Context form works out an IID
 * version and caches it in mHeight. The width and height form holds a byte grid that toString
 * draws as text. The EditText form only wraps the field in an EmojiEditTextHelper. Each method
 * casts mData to the type its use expects, so it only works on an instance built for that use.
 */
package integration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import app.caspian.util.CaspianContextHolder;
import app.provisioning.CommandRequest;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.thirdparty.model.IntegrationInfo;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.authentication.EncryptedCredentialsManager;

import events.EventBus;

import java.util.List;

import com.google.gson.JsonSyntaxException;
import json.elements.JsonParser;

import logging.Logger2;

import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

public final class IntegrationManager {

    /**
     * Created lazily by getInstance; as a public field it can also be replaced directly.
     */
    public static IntegrationManager instance;
    private static final String TAG = "IntegrationManager";

    // Set by the constructor used: 0 integration info, 1 edit text helper, 2 IID lookup, 3 byte matrix
    public final int mode;
    /**
     * Grid width in mode 3; the other constructors set it to values that none of the shown methods
     * read.
     */
    public int mWidth;
    /**
     * Grid height in mode 3, parse failure count in mode 0 and cached IID version in mode 2, where
     * 0 means not yet resolved.
     */
    public int mHeight;
    /**
     * The Context in mode 2, a byte[height][width] in mode 3, the EmojiEditTextHelper in mode 1
     * and the IntegrationInfo or null in mode 0.
     */
    public Object mData;

    public IntegrationManager(Context context) {
        this.mode = 2;
        this.mHeight = 0;
        this.mData = context;
    }

    public IntegrationManager(final int width, final int height) {
        this.mode = 3;
        // Rows come first, so getByte and setByte take x as the column and y as the row.
        this.mData = new byte[height][width];
        this.mWidth = width;
        this.mHeight = height;
    }

    public IntegrationManager() {
        this.mode = 0;
        this.mWidth = 1;
        // The failure count starts at 1, so two parse failures bring it to 3 and stop further
        // fetch attempts.
        this.mHeight = 1;
    }

    public IntegrationManager(EditText editText) {
        this.mode = 1;
        this.mWidth = Integer.MAX_VALUE;
        this.mHeight = 0;
        if (editText == null) {
            throw new NullPointerException("editText cannot be null");
        }
        this.mData = new EmojiEditTextHelper(editText);
    }

    public static synchronized IntegrationManager getInstance() {
        if (IntegrationManager.instance == null) {
            IntegrationManager.instance = new IntegrationManager();
        }
        return IntegrationManager.instance;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 3:
                // Each cell takes two characters and each row a newline; width 3 and height 2 give
                // capacity 14, and the output is 2 rows of 6 characters plus a newline each, also
                // 14.
                final StringBuilder stringBuilder = new StringBuilder((mWidth * 2) * mHeight + 2);
                for (int i = 0; i < mHeight; i++) {
                    for (int j = 0; j < mWidth; j++) {
                        switch (((byte[][]) mData)[i][j]) {
                            case 0: {
                                stringBuilder.append(" 0");
                                break;
                            }
                            case 1: {
                                stringBuilder.append(" 1");
                                break;
                            }
                            // Any value other than 0 or 1 is drawn as two spaces, so the columns
                            // stay aligned.
                            default:
                                stringBuilder.append("  ");
                        }
                    }
                    stringBuilder.append('\n');
                }
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    public final void initializeThirdPartySdks() {
        Logger2.debug(TAG, "initializeThirdPartySDKs()");
        // Overwrites mData with the restored value, which is null when there is nothing stored or
        // it cannot be parsed.
        this.mData = restoreIntegrationInfo();

        boolean hasInfo;
        if (this.mData != null) {
            hasInfo = true;
        } else {
            hasInfo = false;
        }
        if (hasInfo) {
            Logger2.debug(TAG, "Post info to initial third-party SDKs");
            EventBus.INSTANCE.post((IntegrationInfo) this.mData);
        } else {
            // Only a parse failure raises mHeight. With no stored data the fetch is always made;
            // once the count reaches 3 it is reset to 1, so the next call fetches again.
            if (this.mHeight < 3) {
                // This object is passed to the request object used as the fetch callback.
                final CommandRequest callBackObject = new CommandRequest(3, this);
                final GraniteRestFacade graniteRestFacade = new GraniteRestFacade();
                Logger2.debug(TAG, "Fetching Integration Info ...");
                graniteRestFacade.getThirdPartyIntegrationInfo(callBackObject);
            } else {
                this.mHeight = 1;
                Logger2.warn(TAG, "Error in initializing SDKs, invalid integration info.");
            }
        }
    }

    /**
     * mData must be null or an IntegrationInfo. The API key is always overwritten, even with null,
     * while an empty or null secret leaves the stored secret as it is.
     */
    public final void setAmplitudeKeys(final String amplitudeApiKey, final String amplitudeSecretKey) {
        if ((IntegrationInfo) this.mData == null) {
            this.mData = new IntegrationInfo();
        }
        ((IntegrationInfo) this.mData).setAmplitudeApiKey(amplitudeApiKey);
        if (!TextUtils.isEmpty(amplitudeSecretKey)) {
            ((IntegrationInfo) this.mData).setAmplitudeSecretKey(amplitudeSecretKey);
        }
    }

    /**
     * Reads the encrypted preference and decrypts it with this class's key alias; a null or empty
     * result gives null without touching the failure count.
     */
    public final synchronized IntegrationInfo restoreIntegrationInfo() {
        final String stringOrNull = SharedPrefManager.getInstance().getStringOrNull("integration_info_pref");
        final String decryptedData = EncryptedCredentialsManager.mSharedInstance.getDecryptedData(stringOrNull, "IntegrationManager.app_data");
        Logger2.debug(TAG, "Restored integration info json, length: " + (decryptedData == null ? 0 : decryptedData.length()));
        if (decryptedData != null && !decryptedData.isEmpty()) {
            final IntegrationInfo validateAndSaveModel = this.parseIntegrationInfo(decryptedData);
            Logger2.debug(TAG, "Restored integration info model");
            return validateAndSaveModel;
        }
        return null;
    }

    /**
     * Only a JsonSyntaxException is caught, counted and turned into null; any other exception
     * reaches the caller.
     */
    public final synchronized IntegrationInfo parseIntegrationInfo(final String json) {
        try {
            return new JsonParser().fromJson(IntegrationInfo.class, json);
        } catch (JsonSyntaxException ex) {
            ++this.mHeight;
            Logger2.error(TAG, "Error in de-serializing: " + ex.getMessage(), ex);
            ex.getMessage();
            return null;
        }
    }

    public final byte getByte(final int x, final int y) {
        // Throws ArrayIndexOutOfBoundsException when x is outside [0, width) or y is outside [0,
        // height).
        return ((byte[][]) mData)[y][x];
    }

    /**
     * The int is narrowed to a byte, so 257 is stored as 1.
     */
    public final void setByte(final int x, final int y, int value) {
        ((byte[][]) mData)[y][x] = (byte) value;
    }

    public final void setFlag(final int x, final int y, final boolean flag) {
        int value;
        if (flag) {
            value = 1;
        } else {
            value = 0;
        }
        setByte(x, y, value);
    }

    /**
     * Only a positive result is cached, so a permission failure returns 0 and the whole check runs
     * again on the next call.
     */
    public final synchronized int resolveIidVersion() {
        // iid version found previously, use same version
        int iidVersion = this.mHeight;
        if (iidVersion != 0) {
            return iidVersion;
        }

        PackageManager pm = ((Context) mData).getPackageManager();

        // google play services not exists or dont have right permissions, assume gms not installed
        if (CaspianContextHolder.getInstance((Context) mData).context.getPackageManager()
                .checkPermission("com.google.android.c2dm.permission.SEND",
                        "com.google.android.gms") == PackageManager.PERMISSION_DENIED) {
            Log.e("Metadata", "Google Play services missing or without correct permission.");
            return 0;
        }

        Intent iidRequest = new Intent("com.google.iid.TOKEN_REQUEST");
        iidRequest.setPackage("com.google.android.gms");
        // Looks for broadcast receivers in the Play services package that handle the IID token
        // request action.
        List<ResolveInfo> listIid = pm.queryBroadcastReceivers(iidRequest, 0);

        if (listIid != null && listIid.size() > 0) {
            // iid found
            this.mHeight = 2;
            return 2;
        }

        Log.w("Metadata", "Failed to resolve IID implementation package, falling back");

        // default to 2
        this.mHeight = 2;
        // Both outcomes give version 2; only the log message tells them apart.
        return 2;
    }

}
