package app.util.fan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.honeywell.android.lyric.R;

import app.auth.TextEncoder;
import app.context.AppContext;
import app.thermostat.model.FanMode;
import app.thermostat.model.AutoOffSetting;
import app.model.PromptConfig;
import app.model.SettingType;
import app.model.SlotInfo;
import androidx.fragment.app.FragmentActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.PrimaryCardMenuListActivity;
import com.honeywell.granite.comfortsolution.presentation.activity.VentilationModeActivity;
import app.state.DisplayMode;
import app.thermostat.model.SwitchMode;
import com.honeywell.granite.restclient.common.StatFanSpeed;
import thermostat.ThermostatDevice;
import java.util.ArrayList;
import app.thermostat.model.ThermostatMode;
import app.auth2.AuthConfig;
import app.schedule4.ItemList;
import app.schedule4.OnOffScheduleEditor;
import app.util.Pair2;
import coroutine.context.AbstractContextElement;
import coroutine.context.CombinedContext;
import coroutine.context.ContextElement;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;
import schedule3.ScheduleEntry;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared across the app: the device-pairing crypto (ECDH, key derivation, AES), the device
 * certificates, the IDaaS sign-in address, country rules for units and postal codes, the schedule
 * editor's limits, view animations, logging switches and coroutine context joining.
 */
public final class CommonUtils {

    private static final String TAG = "CommonUtils";

    /** The request encoder that the logger setup installs; the network layer logs through it. */
    public static volatile TextEncoder pendingRequest;
    /** Switches that turn off the verbose message and SignalR logs. */
    public static volatile boolean loggingDisabled;
    public static volatile boolean logDisabled;
    /** Lets the result callbacks skip their synchronization (tests). */
    public static volatile boolean use_noop_synchronizer;

    /** Periods a day of an on/off schedule holds. */
    private static final int MAX_DAY_ITEMS = 6;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private CommonUtils() {
    }

    // ---- logging ----

    public static void logInfo(String message) {
        if (!loggingDisabled) {
            Log.i(TAG, message);
        }
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    /** Logs a device's sync or error state and gives it back; with no text, "Offline". */
    public static String getErrorMessageOrOffline(String message) {
        String text = message == null || message.isEmpty() ? "Offline" : message;
        Log.i(TAG, text);
        return text;
    }

    // ---- texts and arguments ----

    /** builder with first and second appended, as text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Fragment arguments holding the one text under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String getString(AppContext appContext, int resId) {
        return appContext.getContext().getString(resId);
    }

    // ---- coroutine contexts ----

    /** The element joined with the context; an element of the same key in the context replaces it. */
    public static CoroutineContext plusContext(AbstractContextElement element, CoroutineContext context) {
        return join(element, context);
    }

    /** The two contexts joined; elements of the added context win. */
    public static CoroutineContext mergeContexts(CoroutineContext original, CoroutineContext added,
            boolean isNewCoroutine) {
        return join(original, added);
    }

    private static CoroutineContext join(CoroutineContext base, CoroutineContext added) {
        if (added == EmptyCoroutineContext.EMPTY) {
            return base;
        }
        return (CoroutineContext) added.fold(base, (acc, item) -> {
            ContextElement element = (ContextElement) item;
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(element.getKey());
            return removed == EmptyCoroutineContext.EMPTY ? element : new CombinedContext(element, removed);
        });
    }

    // ---- collections ----

    /** A hash map capacity that holds the given count without resizing. */
    public static int nextCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toSingletonMap(Pair2 pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }

    // ---- random values and hex ----

    /** A URL-safe random text from the given number of random bytes. */
    public static String generateRandomToken(int byteCount) {
        byte[] bytes = new byte[byteCount];
        RANDOM.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    // ---- pairing crypto ----

    /** The ECDH shared secret of our private key and the device's public key. */
    public static byte[] computeEcdhSecret(PublicKey publicKey, PrivateKey privateKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    /**
     * A 16-byte AES key or IV: HMAC-SHA256 keyed with the shared secret over the label and the two
     * nonces, cut to 16 bytes. The label ("AES-KEY", "AES-IV") makes key and IV differ.
     */
    public static byte[] deriveAesKey(byte[] secret, String label, byte[] serverNonce, byte[] clientNonce)
            throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        mac.update(label.getBytes(StandardCharsets.UTF_8));
        if (serverNonce != null) {
            mac.update(serverNonce);
        }
        if (clientNonce != null) {
            mac.update(clientNonce);
        }
        return Arrays.copyOf(mac.doFinal(), 16);
    }

    /** A 16-byte AES key from the ECDH secret and the two key parts the device sent. */
    public static byte[] deriveKeyFromParts(byte[] secret, byte[] first, byte[] second) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(secret);
        if (first != null) {
            digest.update(first);
        }
        if (second != null) {
            digest.update(second);
        }
        return Arrays.copyOf(digest.digest(), 16);
    }

    /**
     * The key a camera pairing shares: ECDH of our private key and the key of the device's
     * certificate, then the key derivation with both nonces.
     */
    public static byte[] generateSharedSecret(X509Certificate deviceCertificate, PrivateKey privateKey,
            String deviceNonce, String phoneNonce) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        try {
            byte[] secret = computeEcdhSecret(deviceCertificate.getPublicKey(), privateKey);
            return deriveAesKey(secret, "AES-KEY", deviceNonce.getBytes("UTF-8"), phoneNonce.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Shared secret failed: " + e.getMessage(), e);
        }
    }

    /**
     * As above, for a pairing that read the device certificate as text and both nonces as raw
     * bytes: the certificate is parsed first; a malformed one fails like any other key error.
     */
    public static byte[] generateSharedSecret(String deviceCertificate, PrivateKey privateKey,
            byte[] deviceNonce, byte[] phoneNonce) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        try {
            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new java.io.ByteArrayInputStream(deviceCertificate.getBytes(StandardCharsets.UTF_8)));
            byte[] secret = computeEcdhSecret(certificate.getPublicKey(), privateKey);
            return deriveAesKey(secret, "AES-KEY", deviceNonce, phoneNonce);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Shared secret failed: " + e.getMessage(), e);
        }
    }

    /** The public key as an uncompressed curve point: 0x04, then X and Y at the curve's size. */
    public static byte[] encodeEcPublicKey(PublicKey publicKey) {
        ECPublicKey key = (ECPublicKey) publicKey;
        int size = (key.getParams().getCurve().getField().getFieldSize() + 7) / 8;
        byte[] out = new byte[1 + size * 2];
        out[0] = 0x04;
        copyUnsigned(key.getW().getAffineX(), out, 1, size);
        copyUnsigned(key.getW().getAffineY(), out, 1 + size, size);
        return out;
    }

    private static void copyUnsigned(BigInteger value, byte[] out, int offset, int size) {
        byte[] bytes = value.toByteArray();
        int start = Math.max(0, bytes.length - size);
        int length = bytes.length - start;
        System.arraycopy(bytes, start, out, offset + size - length, length);
    }

    /** AES-CBC with PKCS7 padding and a zero IV, the cipher the devices use with the shared secret. */
    public static byte[] encryptAes(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    public static byte[] decryptAes(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    /** The QR text of a camera pairing: the PIN and the payload text, encrypted with the key, in Base64. */
    public static String encryptRoundTrip(String message, String payloadText, byte[] sharedSecret)
            throws GeneralSecurityException {
        byte[] plain = (message + payloadText).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(encryptAes(sharedSecret, plain), Base64.NO_WRAP);
    }

    // ---- device certificates ----

    /** The certificate in res/raw under the given name. */
    public static X509Certificate loadCertificateFromRaw(Context context, String name, CertificateFactory factory)
            throws CertificateException {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            throw new CertificateException("No certificate named " + name);
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            return (X509Certificate) factory.generateCertificate(in);
        } catch (java.io.IOException e) {
            throw new CertificateException(e);
        }
    }

    /**
     * True when the device certificate chains to the environment's intermediate and root: the
     * production pair, or the QA pair when production is not required.
     */
    public static boolean validateCertificateForEnvironment(X509Certificate certificate, X509Certificate qaIntermediate,
            X509Certificate qaRoot, X509Certificate prodIntermediate, X509Certificate prodRoot, boolean production) {
        if (chains(certificate, prodIntermediate, prodRoot)) {
            return true;
        }
        return !production && chains(certificate, qaIntermediate, qaRoot);
    }

    private static boolean chains(X509Certificate certificate, X509Certificate intermediate, X509Certificate root) {
        if (certificate == null || intermediate == null || root == null) {
            return false;
        }
        try {
            certificate.checkValidity();
            certificate.verify(intermediate.getPublicKey());
            intermediate.verify(root.getPublicKey());
            root.verify(root.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    // ---- sign-in ----

    /**
     * The address of the sign-in page for the operation (sign in, sign up, password reset, profile
     * edit, password change): the authorize endpoint with the client, the redirect, state, nonce,
     * the PKCE challenge of the code verifier, the operation's policy and the extra parameters.
     */
    public static Uri buildAuthorizationUri(int operation, AuthConfig config, String idToken) {
        Uri.Builder builder = Uri.parse(config.authorizeUrl).buildUpon()
                .appendQueryParameter("client_id", config.clientId)
                .appendQueryParameter("response_type", config.authCodeKey)
                .appendQueryParameter("redirect_uri", config.redirectUri)
                .appendQueryParameter("scope", config.scope)
                .appendQueryParameter("response_mode", "query");
        if (config.hasState && config.stateValue != null) {
            builder.appendQueryParameter("state", config.stateValue);
        }
        if (config.nonce != null) {
            builder.appendQueryParameter("nonce", config.nonce);
        }
        if (config.codeVerifier != null) {
            builder.appendQueryParameter("code_challenge", codeChallenge(config.codeVerifier));
            builder.appendQueryParameter("code_challenge_method", "S256");
        }
        String policy = config.getValueForOperation(operation);
        if (policy != null) {
            builder.appendQueryParameter("p", policy);
        }
        if (config.loginHint != null) {
            builder.appendQueryParameter("login_hint", config.loginHint);
        }
        if (idToken != null) {
            builder.appendQueryParameter("id_token_hint", idToken);
        }
        for (Iterator it = config.extraParams.entrySet().iterator(); it.hasNext(); ) {
            Entry entry = (Entry) it.next();
            builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * The broadcast that tells the sign-in listeners an IDaaS step failed: the failure state (for
     * example 5, cancelled or no network) and the reason text; the code is the state as text.
     */
    public static Intent buildFailureIntent(int state, String reason) {
        Intent intent = new Intent("LocalReceiver.Failure");
        intent.putExtra("LocalReceiver.Failure.State", state);
        intent.putExtra("LocalReceiver.Failure.Code", String.valueOf(state));
        intent.putExtra("LocalReceiver.Failure.Reason", reason);
        return intent;
    }

    private static String codeChallenge(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- countries ----

    private static String upper(String country) {
        return country == null ? "" : country.trim().toUpperCase(Locale.ROOT);
    }

    public static boolean isUsCountry(Context context, String country) {
        return "US".equals(upper(country));
    }

    public static boolean isNorthAmericanCountry(Context context, String country) {
        String c = upper(country);
        return "US".equals(c) || "CA".equals(c);
    }

    /** Countries outside North America: their callers show the EMEA images and leave out Z-Wave and OK Security. */
    public static boolean isFaqSupportCountry(Context context, String country) {
        return !isNorthAmericanCountry(context, country);
    }

    /** Countries where sign-up asks for marketing consent instead of assuming it. */
    public static boolean isOptInCountry(Context context, String country) {
        return !"US".equals(upper(country));
    }

    /** Distances in miles: the user's country or the location's country uses them. */
    public static boolean isMileCountry(String countryCode, String locationCountryCode) {
        String c = upper(locationCountryCode).isEmpty() ? upper(countryCode) : upper(locationCountryCode);
        return "US".equals(c) || "GB".equals(c) || "LR".equals(c) || "MM".equals(c);
    }

    public static boolean usesNumericZipCode(Context context, String country) {
        String c = upper(country);
        return !("CA".equals(c) || "GB".equals(c) || "IE".equals(c) || "NL".equals(c));
    }

    /** The postal code has the form the country uses. */
    public static boolean isValidPostalCode(String code, String country) {
        if (code == null) {
            return false;
        }
        String value = code.trim().toUpperCase(Locale.ROOT);
        switch (upper(country)) {
            case "US":
                return value.matches("\\d{5}(-\\d{4})?");
            case "CA":
                return value.matches("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d");
            case "GB":
                return value.matches("[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}");
            case "NL":
                return value.matches("\\d{4} ?[A-Z]{2}");
            default:
                return value.matches("[A-Z0-9][A-Z0-9 -]{1,9}");
        }
    }

    // ---- on/off schedule editor ----

    /** A day may take another period while it has fewer than six. */
    public static boolean isEligibleForItem(OnOffScheduleEditor editor, ItemList day) {
        return day != null && day.items.size() < MAX_DAY_ITEMS;
    }

    /** Whether the period may be deleted: not when it is the only one the schedule has. */
    public static boolean shouldHideItem(OnOffScheduleEditor editor, ScheduleEntry entry) {
        return editor != null && editor.totalCount() > 1;
    }

    // ---- thermostat and fan modes ----

    /** The mode selector image: one per heat, cool, emergency heat, auto and off. */
    public static int getStatModeSelectorRes(ThermostatMode mode) {
        switch (mode) {
            case Cool:
            case Cool_Trans:
            case AutoCool_Trans:
                return R.drawable.stat_mode_cool_selector;
            case Heat:
            case Heat_Trans:
            case AutoHeat_Trans:
                return R.drawable.stat_mode_heat_selector;
            case EmergencyHeat:
            case EmergencyHeat_Trans:
                return R.drawable.stat_mode_emergency_heat_selector;
            case Auto:
            case AutoHeat:
            case AutoCool:
                return R.drawable.stat_mode_auto_selector;
            default:
                return R.drawable.stat_mode_off_selector;
        }
    }

    public static int getModeImageRes(ThermostatMode mode) {
        return getStatModeSelectorRes(mode);
    }

    /** The name of the mode. */
    public static int getStatModeTextRes(ThermostatMode mode) {
        switch (mode) {
            case Cool:
            case Cool_Trans:
            case AutoCool_Trans:
                return R.string.stat_mode_cool;
            case Heat:
            case Heat_Trans:
            case AutoHeat_Trans:
                return R.string.stat_mode_heat;
            case EmergencyHeat:
            case EmergencyHeat_Trans:
                return R.string.stat_mode_emergency_heat;
            case Auto:
            case AutoHeat:
            case AutoCool:
                return R.string.stat_mode_auto;
            default:
                return R.string.stat_mode_off;
        }
    }

    public static int getModeNameRes(ThermostatMode mode) {
        return getStatModeTextRes(mode);
    }

    public static int getFanModeTextRes(FanMode mode) {
        if (mode == null) {
            return R.string.fan_mode_auto;
        }
        switch (mode) {
            case On:
                return R.string.fan_mode_on;
            case Circulate:
                return R.string.fan_mode_circulate;
            case FollowSchedule:
            case Scheduled:
                return R.string.fan_mode_follow_schedule;
            default:
                return R.string.fan_mode_auto;
        }
    }

    public static int getFanModeSelectorRes(FanMode mode) {
        if (mode == FanMode.On) {
            return R.drawable.ic_cm_fan_on;
        }
        if (mode == FanMode.Circulate) {
            return R.drawable.ic_cm_fan_circulate;
        }
        return R.drawable.ic_cm_fan_auto;
    }

    public static String getFanModeLabel(FanMode mode) {
        return AppContext.instance.getContext().getString(getFanModeTextRes(mode));
    }

    // ---- fan setting sheets ----

    /**
     * The sheet (PrimaryCardMenuListActivity) that picks a fan mode: one row per mode of
     * fanModes (FanMode), in their order, with current selected. The chosen row comes back under
     * "KEY_RESULT" as a SlotInfo whose key is the FanMode name. label is the sheet's subtitle.
     * The auto-off setting does not change the rows.
     */
    public static Intent buildFanModeIntent(Context context, String label, FanMode current, ArrayList fanModes, AutoOffSetting autoOffSetting) {
        ArrayList rows = new ArrayList();
        for (Object item : fanModes) {
            FanMode mode = (FanMode) item;
            int textRes = getFanModeTextRes(mode);
            rows.add(new SlotInfo(mode.name(), getFanModeSelectorRes(mode), textRes, context.getString(textRes), mode == current, null));
        }
        return buildSheetIntent(context, context.getString(R.string.str_fan_mode), label, rows, SettingType.FAN_MODE);
    }

    /**
     * The sheet for one of a thermostat's fan settings, by request code: 2 the fan mode (allowed
     * modes in programList, current in hvacState), 4 the fan speed (allowed speeds in zoneList,
     * current in fanSpeed; the chosen row's key is the speed's label), 5 the ventilation mode (current
     * in the status holder's switch mode; its screen also keeps the boost time).
     */
    public static Intent getSettingsIntent(int requestCode, ThermostatDevice thermostat, FragmentActivity activity) {
        switch (requestCode) {
            case 2:
                return buildFanModeIntent(activity, thermostat.name, thermostat.hvacState, thermostat.programList, thermostat.deviceInfo);
            case 4: {
                ArrayList rows = new ArrayList();
                for (Object item : thermostat.zoneList) {
                    StatFanSpeed speed = (StatFanSpeed) item;
                    // labels name the speed like the coach marks read them: low, medium, high,
                    // anything else is auto
                    int iconRes = R.drawable.ic_cm_fanspeed_auto;
                    int textRes = R.string.fan_mode_auto;
                    if ("LOW".equalsIgnoreCase(speed.label)) {
                        iconRes = R.drawable.ic_cm_fanspeed_low;
                        textRes = R.string.fan_speed_low;
                    } else if ("MEDIUM".equalsIgnoreCase(speed.label)) {
                        iconRes = R.drawable.ic_cm_fanspeed_medium;
                        textRes = R.string.fan_speed_medium;
                    } else if ("HIGH".equalsIgnoreCase(speed.label)) {
                        iconRes = R.drawable.ic_cm_fanspeed_high;
                        textRes = R.string.fan_speed_high;
                    }
                    rows.add(new SlotInfo(speed.label, iconRes, textRes, activity.getString(textRes), speed == thermostat.fanSpeed, null));
                }
                return buildSheetIntent(activity, activity.getString(R.string.fan_speed_title), thermostat.name, rows, SettingType.FAN_SPEED);
            }
            case 5: {
                ArrayList rows = new ArrayList();
                SlotInfo current = null;
                int[] texts = {R.string.ventilation_mode_auto, R.string.ventilation_mode_on, R.string.ventilation_mode_off};
                SwitchMode[] modes = {SwitchMode.Auto, SwitchMode.On, SwitchMode.Off};
                for (int i = 0; i < modes.length; i++) {
                    SlotInfo row = new SlotInfo(modes[i].name(), R.drawable.ic_cm_ventilation_on, texts[i], activity.getString(texts[i]),
                            modes[i] == thermostat.statusHolder.model.manufacturerMask, null);
                    current = row.selected ? row : current;
                    rows.add(row);
                }
                PromptConfig config = new PromptConfig(activity.getString(R.string.ventilation_mode_title), thermostat.name, rows, false, true, true, null, null, null, null, null);
                config.listener = SettingType.VENTILATION;
                Intent intent = new Intent(activity, VentilationModeActivity.class);
                intent.putExtra("BUNDLE_KEY_ACTION_SHEET_DATA", config);
                intent.putExtra("BUNDLE_KEY_VENTILATION_DATA", new app.state.Override(thermostat.category.locationId, thermostat.deviceId,
                        thermostat.statusHolder.model.manufacturerId, current, DisplayMode.Normal));
                return intent;
            }
            default:
                throw new IllegalArgumentException("No fan setting sheet for request code " + requestCode);
        }
    }

    private static Intent buildSheetIntent(Context context, String title, String subtitle, ArrayList rows, SettingType type) {
        // no info panel; close icon and save button shown
        PromptConfig config = new PromptConfig(title, subtitle, rows, false, true, true, null, null, null, null, null);
        config.listener = type;
        Intent intent = new Intent(context, PrimaryCardMenuListActivity.class);
        intent.putExtra("BUNDLE_KEY_ACTION_SHEET_DATA", config);
        return intent;
    }

    // ---- animations ----

    public static Animation createFadeInAnimation() {
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createFadeOutAnimation() {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createSlideInBottomAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300L);
        return animation;
    }

    public static Animation createSlideOutBottomAnimation() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(300L);
        return animation;
    }
}
