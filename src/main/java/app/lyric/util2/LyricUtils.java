/*
 * Turns device configuration responses into setting screen models and also holds unrelated Android
 * helpers. createSettingItem switches on a response's parameter index and builds the option list
 * with a matching build...Options helper. For seekbar settings it passes the response to
 * applyRangeSettings or applySeekbarRange, which convert raw numbers with getDegreeScaleFactor,
 * getTemperatureOffset and getValueMultiplier. Those read the temperature unit and earlier answers
 * from ConfigQuestionStore.INSTANCE, so settings 7, 47 and 67 should be stored before the settings
 * whose texts depend on them. The other helpers cover theme checks, a push notification, network,
 * permission and advertising queries, JSON, WorkManager file moves and logging gated by the static
 * logLevel.
 */
package app.lyric.util2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import com.localytics.androidx.ConfigKey;
import com.localytics.androidx.AppSettings;
import com.localytics.androidx.AdInfo;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.LiveLogger;

import com.google.android.material.internal.ViewUtils;
import app.ui.text.OneShotAttachListener;

import androidx.core.app.NotificationCompat;
import app.adapter.NotificationHolder;

import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import app.context.AppContext;
import app.devicestate2.DeviceStateManager;
import androidx.appcompat.view.ContextThemeWrapper;
import app.lyric.util.AppHelper;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.zwave.lock.ZwaveLockState;
import app.maps.delegate.MapDelegate;
import app.util.fan.CommonUtils;
import app.delegate.TaggedDelegate;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import androidx.core.view.ViewCompat;
import app.lyric.compat.ViewAttachHelper;
import app.lyric.compat.ViewCompatState;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;

import com.localytics.androidx.FileUtils;

import zones.ZoneReference;

import v4.AdvertisingIdProvider;

import com.google.firebase.components.Component;

import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import remote.DeviceConnection;

import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;

import iri.IriOption;
import diymodel.DiyScreenType;

import app.util.Pair2;

import compat.ColorResources;

import prefs.ServiceProvider;

import app.features.FeatureFlags;

import logging.Logger2;

import androidx.work.Logger;

/**
 * Abstract only so that subclasses can supply getConnection. Every other member is static, so the
 * helpers are called on the class and all shared state here is process-wide.
 */
public abstract class LyricUtils {
    /**
     * Filled by isWatchDevice on its first call and reused for every later call, whatever context
     * is passed then; null means the feature has not been queried yet.
     */
    public static Boolean watchFeature;
    /**
     * Cache for isChinaDevice, filled from the package manager of the first context it sees; null
     * means not queried yet.
     */
    public static Boolean cnGoogleFeature;
    public static Boolean cachedFlagTwo;
    public static Boolean cachedFlag;
    public static MapDelegate defaultClient;
    /**
     * Set by the first successful getSharedPreferences call and returned by every later one; that
     * method reads and writes it only while holding the SharedPreferences.class lock.
     */
    public static SharedPreferences preferences;
    /**
     * Threshold for the log helpers: each writes only when logLevel is at or below its own level
     * (logVerbose 2, logDebug 3, logInfo 4, logWarn and logWarningWithThrowable 5, logError and
     * logErrorException 6). With the initial value 7 all of them are silent; setting it to 4, for
     * example, enables info, warn and error output but not debug or verbose.
     */
    public static int logLevel = 7;
    public static final int defaultMode;
    /**
     * Attribute lists handed to checkAppCompatTheme. checkMaterialTheme always checks
     * appCompatAttrs against Theme.AppCompat, and checks materialAttrs only when a component asks
     * for it and the theme's isMaterialTheme attribute does not resolve to a usable value.
     */
    public static final int[] appCompatAttrs;
    public static final int[] materialAttrs;
    /**
     * Read by wrapThemeContext in this order: index 0 is the platform theme attribute and index 1
     * the app's own, and index 1 is used only when index 0 resolves to 0.
     */
    public static final int[] themeAttrs;
    /**
     * The single attribute wrapThemeContext reads to find an overlay; a resource id of 0 there
     * means no overlay and the context comes back unchanged.
     */
    public static final int[] overlayAttrs;
    /**
     * A zero-length array has no elements that anyone could change, so one instance can be shared
     * by every caller instead of allocating a new one each time.
     */
    public static final int[] emptyIntArray;
    public static final Object[] emptyObjectArray;
    /** WorkManager's log tag and the sidecar files of its database, for migrateWorkDatabase. */
    private static final String WORK_DB_TAG = Logger.tagWithPrefix("WrkDbPathHelper");
    /**
     * Each suffix is appended to both the old and the new database path, giving one extra rename
     * pair per entry; adding a suffix here is all it takes to move another sidecar file.
     */
    private static final String[] WORK_DB_SUFFIXES = {"-journal", "-shm", "-wal"};

    static {
        // Every final field is assigned exactly once here, when the class is first initialized,
        // before any static method can read it.
        defaultMode = 0;
        appCompatAttrs = new int[]{R.attr.colorPrimary};
        materialAttrs = new int[]{R.attr.colorPrimaryVariant};
        themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
        overlayAttrs = new int[]{R.attr.materialThemeOverlay};
        emptyIntArray = new int[0];
        emptyObjectArray = new Object[0];
    }

    /**
     * Maps the device's supported values 0 and 1 to options in input order, passing true as the
     * flag for 0 and false for 1. Any other value is skipped, a repeated value adds a second
     * option, an empty list gives an empty result and a null list throws from the loop.
     */
    public static ArrayList<IriOption> buildAdvancedOptions(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_basic_29_0, true, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_basic_29_1, false, options);
                    break;
                default:
                    break;
            }
        }
        return options;
    }

    /**
     * Builds the options for setting 50. Only value 0 gets a flag that depends on currentOption;
     * values 1 to 4 are always added with false. Example: currentOption 0 and supported [0, 2]
     * give option 0 flagged true and option 2 flagged false, while currentOption 2 would leave
     * both false.
     */
    public static ArrayList<IriOption> buildSelectableLevels(int currentOption, List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    IriOption bean = new IriOption(0, R.string.iri_jasper_74_value_0, value == currentOption);
                    options.add(bean);
                    break;
                case 1:
                    JsonUtils.addOption(1,R.string.iri_jasper_50_value1,false,options);
                    break;
                case 2:
                    JsonUtils.addOption(2,R.string.iri_jasper_50_value2,false,options);
                    break;
                case 3:
                    JsonUtils.addOption(3,R.string.iri_jasper_51_value6,false,options);
                    break;
                case 4:
                    JsonUtils.addOption(4,R.string.iri_jasper_51_value12,false,options);
                    break;
            }
        }
        return options;
    }

    /**
     * Multiplier for the temperature settings 61 to 63, used with getTemperatureOffset so that
     * display value = raw × factor + offset. Fahrenheit uses 5 for all three; any other unit,
     * including an unset one, takes the Celsius factors. Example: index 62 with raw 1 gives 1 × 5
     * + 75 = 80 in Fahrenheit and 1 × 2.83 + 23.67 = 26.5 in Celsius. Any other index returns 0.
     */
    public static float getDegreeScaleFactor(int index) {
        if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            switch (index) {
                case 61:
                case 62:
                case 63:
                    return 5.0f;
                default:
                    return 0.0f;
            }
        }
        switch (index) {
            case 61:
                return 2.79f;
            case 62:
                return 2.83f;
            case 63:
                return 2.75f;
            default:
                return 0.0f;
        }
    }

    /**
     * Options for setting 42: values 0 and 1 map to their own labels with a false flag, and
     * anything else the device reports is dropped.
     */
    public static ArrayList<IriOption> buildModeOptions(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_42_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_42_value_1, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Options for setting 45, built the same way as buildModeOptions but with their own labels.
     */
    public static ArrayList<IriOption> buildJasper45Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_45_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_45_value_1, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Additive half of the conversion begun by getDegreeScaleFactor; createSettingItem applies
     * both to a non-zero current value and applyRangeSettings to the range ends. Example: index 61
     * in Celsius with raw 20 gives 20 × 2.79 − 31.79 = 24.01, which createSettingItem truncates to
     * 24. Any other index gets 0.
     */
    public static float getTemperatureOffset(int index) {
        if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            switch (index) {
                case 61:
                    return -25.0f;
                case 62:
                    return 75.0f;
                case 63:
                    return 60.0f;
                default:
                    return 0.0f;
            }
        }
        switch (index) {
            case 61:
                return -31.79f;
            case 62:
                return 23.67f;
            case 63:
                return 15.75f;
            default:
                return 0.0f;
        }
    }

    /**
     * Options for setting 135; only 1 to 3 are accepted, so a 0 from the device adds no option.
     */
    public static ArrayList<IriOption> buildBlackbeard135Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 1:
                    JsonUtils.addOption(1, R.string.iri_blackbeard_135_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_blackbeard_135_2, false, options);
                    break;
                case 3:
                    JsonUtils.addOption(3, R.string.iri_blackbeard_135_3, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Options for setting 132; values 0 to 2 and 3 to 5 draw on two label families but are added
     * the same way, with the device value as id and a false flag.
     */
    public static ArrayList<IriOption> buildAdvancedModeOptions(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_advanced_0_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_advanced_0_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_advanced_0_2, false, options);
                    break;
                case 3:
                    JsonUtils.addOption(3, R.string.iri_jasper_132_3, false, options);
                    break;
                case 4:
                    JsonUtils.addOption(4, R.string.iri_jasper_132_4, false, options);
                    break;
                case 5:
                    JsonUtils.addOption(5, R.string.iri_jasper_132_5, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Formats the time into the since-time sentence. Only null selects the not-available text; an
     * empty string is still formatted into the sentence.
     */
    public static String getSinceTimeText(Context context, String timeText) {
        if (timeText != null) {
            return context.getString(R.string.since_time, timeText);
        }
        return context.getString(R.string.zwave_switch_update_time_not_available);
    }

    /**
     * Resolves through the app-wide context in AppContext.instance, so callers without a Context
     * can use it; that instance must be set before the first call.
     */
    public static String getLocalizedString(int i) {
        return AppContext.instance.getContext().getString(i);
    }

    /**
     * Chooses by precedence: a null or offline device gives the offline text before lockState is
     * read, so lockState may be null only in that case; a jam outranks the lock value; and a lock
     * value other than Lock or Unlock falls back to the offline text.
     */
    public static String getLockStateText(DeviceStateManager device, ZwaveLockState lockState) {
        boolean deviceOnline = device != null && device.isOnline();
        if (!deviceOnline) {
            return getLocalizedString(R.string.lock_offline);
        } else if (lockState.jammed) {
            return getLocalizedString(R.string.lock_jammed);
        } else {
            switch (lockState.lockValue) {
                case Lock:
                    return getLocalizedString(R.string.option_tag_locked);
                case Unlock:
                    return getLocalizedString(R.string.option_tag_unlocked);
                default:
                    return getLocalizedString(R.string.lock_offline);
            }
        }
    }

    /**
     * Inverse of the locked and unlocked texts from getLockStateText: the locked label gives 1,
     * the unlocked label 0, and any other text, including null and the jammed or offline labels,
     * gives −1. Labels come from the current locale, so text saved under another language also
     * gives −1.
     */
    public static int parseLockState(String lockStateText) {
        AppContext app = AppContext.instance;
        if (app.getContext().getString(R.string.option_tag_locked).equals(lockStateText)) {
            return 1;
        }
        return app.getContext().getString(R.string.option_tag_unlocked).equals(lockStateText) ? 0 : -1;
    }

    /**
     * Builds a push notification that shows contentText three times: as sub text, as the collapsed
     * content text and as the expanded big text. Tapping it opens the given intent through a
     * PendingIntent.
     */
    public static Notification buildLyricPushNotification(Context context, int requestCode, String contentText, Intent intent) {
        Logger2.info("LyricSystemNotificationUtils", "getLyricPushNotification");
        if (!TextUtils.isEmpty(null)) {
            contentText = null;
        }
        NotificationHolder builder = new NotificationHolder(context, "com.honeywell.granite.framework");
        builder.setFlag(16, true);
        builder.priority = 1;
        // Vibration pattern in milliseconds as the platform reads it: wait 0, vibrate 500, pause
        // 1000, vibrate 500, pause 1000.
        builder.notification.vibrate = new long[]{0, 500, 1000, 500, 1000};
        // The default sound URI can come back null; setSound is then skipped and the builder keeps
        // whatever sound it had.
        Uri sound = RingtoneManager.getDefaultUri(2);
        if (sound != null) {
            builder.setSound(sound);
        }
        builder.setSubText(contentText);
        Object lock = ColorResources.lock;
        builder.color = ColorResources.resolveColor(context, R.color.notification_back_color);
        builder.notification.icon = R.drawable.ic_stat_action_lyric;
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(contentText);
        // requestCode and intent together identify the PendingIntent; the platform treats pending
        // intents with the same request code and an equal intent as one, so callers showing
        // several notifications should vary one of them. The flag value passes through
        // AppHelper.withMutableFlag before use.
        builder.contentIntent = PendingIntent.getActivity(context,
                requestCode, intent,
                AppHelper.withMutableFlag(134217728));
        builder.autoCancel = true;
        // Big text style lets the expanded notification show contentText in full rather than a
        // single truncated line.
        NotificationCompat.BigTextStyle me = new NotificationCompat.BigTextStyle();
        me.bigText(contentText);
        builder.setStyle(me);
        return builder.build();
    }

    /**
     * Divisor that turns raw device numbers into display numbers: 56 gives 0.01, 57 gives 0.2, 22
     * depends on the temperature unit and every other index gives 1, which leaves values
     * unchanged. Example for 57: raw 10 / 0.2 shows as 50.
     */
    public static float getValueMultiplier(int index) {
        if (index == 56) {
            return 0.01f;
        }
        if (index == 57) {
            return 0.2f;
        }
        if (index != 22) {
            return 1.0f;
        }
        // Unlike getDegreeScaleFactor and getTemperatureOffset, an unset or unknown unit is not
        // handled as Celsius here: Fahrenheit gives 10, Celsius 20 and anything else 1.
        TemperatureUnit unit = ConfigQuestionStore.INSTANCE.temperatureUnit;
        if (unit == TemperatureUnit.Fahrenheit) {
            return 10.0f;
        }
        return unit == TemperatureUnit.Celsius ? 20.0f : 1.0f;
    }

    /**
     * Returns a short network label: "wifi" whenever the active network is connected or
     * connecting, without checking its type; otherwise "android_network_type_" followed by the
     * telephony network type as an integer, or an empty string when that can't be read.
     */
    public static String getNetworkTypeName(TelephonyManager telephonyManager, Context context) {
        NetworkInfo activeNetwork = FileUtils.getActiveNetworkInfo(context, LiveLogger.getInstance());
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return "wifi";
        }
        try {
            // From the release after Q on, getDataNetworkType is called only when checkPermission
            // returns 0 for READ_PHONE_STATE in this package; with any other result the method
            // returns an empty string without calling into telephony.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", packageName) == 0) {
                    return "android_network_type_" + telephonyManager.getDataNetworkType();
                }
                return "";
            }
            // Older releases use getNetworkType without a permission check; an exception from
            // either path is logged as a warning and turned into an empty string.
            return "android_network_type_" + telephonyManager.getNetworkType();
        } catch (Exception e) {
            LogLevel2.log(LogLevel2.WARN, "Error determining the network type of this device", e);
            return "";
        }
    }

    /**
     * Options for setting 47, values 0 to 2; buildJasper67Options produces the same list for
     * setting 67.
     */
    public static ArrayList<IriOption> buildJasper47Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_47_67_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_47_67_value_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_jasper_47_67_value_2, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Same mapping as buildJasper47Options, used for setting 67, whose stored value then picks the
     * header of setting 68.
     */
    public static ArrayList<IriOption> buildJasper67Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_47_67_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_47_67_value_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_jasper_47_67_value_2, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Spans the second to last possible value with step 1, so at least two possible values are
     * required. Used for ids 23, 35, 36, 37, 39, 40, 48, 49, 51, 111 and 112.
     */
    public static void applyDefaultRange(DiySocketDeviceConfigurationMessageParser.ResponseCmd response, ConfigAnswer settingItem) {
        // Example: possible values [0, 5, 10, 15] give max 15 and min 5, so the value at index 0
        // never becomes a bound. A single-element list gets its max here and then throws
        // IndexOutOfBoundsException on the min line.
        settingItem.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
        settingItem.min = response.getPossibleValues().get(1).intValue();
        settingItem.step = 1.0f;
    }

    /**
     * Used for settings 24 and 25: same bounds as applyDefaultRange, index 1 to the last possible
     * value, but the step follows the temperature unit, 5 in Fahrenheit and 2.5 otherwise.
     * Example: [0, 40, 45, 50] in Celsius gives min 40, max 50, step 2.5. Fewer than two values
     * throw IndexOutOfBoundsException.
     */
    public static void applyScaledRange(DiySocketDeviceConfigurationMessageParser.ResponseCmd response, ConfigAnswer settingItem) {
        settingItem.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
        settingItem.min = response.getPossibleValues().get(1).intValue();
        if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            settingItem.step = 5.0f;
        } else {
            settingItem.step = 2.5f;
        }
    }

    /**
     * Hashes the UTF-8 bytes of input with SHA-256 and writes the digest as lower-case
     * hexadecimal. BigInteger with signum 1 reads the bytes as a positive number, and toString(16)
     * drops leading zero digits, so a digest whose first byte is 0 yields fewer than 64
     * characters. A null input throws NullPointerException.
     */
    public static String sha256Hex(String input) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(input.getBytes("UTF-8"))).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256 and UTF-8, so both catches only turn
            // checked exceptions into unchecked ones rather than handling an expected outcome.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException(e2);
        }
    }

    /**
     * Options for setting 141, accepting only 1 and 2.
     */
    public static ArrayList<IriOption> buildBlackbeard141Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 1:
                    JsonUtils.addOption(1, R.string.iri_blackbeard_141_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_blackbeard_141_2, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Options for setting 46; each of 1 to 3 is flagged when it equals currentValue, so the
     * current value is marked, or nothing is when it is not among the supported values.
     */
    public static ArrayList<IriOption> buildJasper46Options(int currentValue, List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 1:
                    options.add(new IriOption(1, R.string.iri_jasper_46_value_1, currentValue == value));
                    break;
                case 2:
                    options.add(new IriOption(2, R.string.iri_jasper_46_value_2, currentValue == value));
                    break;
                case 3:
                    options.add(new IriOption(3, R.string.iri_jasper_46_value_3, currentValue == value));
                    break;
            }
        }
        return options;
    }

    /**
     * Options for setting 143 mapping 0 to the no label and 1 to the yes label, each with a false
     * flag.
     */
    public static ArrayList<IriOption> buildYesNoOptions(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.str_no, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.str_yes, false, options);
                    break;
            }
        }
        return options;
    }

    // Builds the screen model for a device configuration parameter, or null when the index is unsupported.
    public static ConfigAnswer createSettingItem(DiySocketDeviceConfigurationMessageParser.ResponseCmd responder) {
        ConfigAnswer answer;
        // The index picks the branch below, the possible values feed the option lists and range
        // helpers, and the current value is copied into each answer that is returned.
        int id = responder.getIndex();
        List<Integer> options = responder.getPossibleValues();
        int current = responder.getCurrentValue();
        switch (id) {
            // Summary screen with no option list; only the current value is kept.
            case 1:
                ConfigAnswer answer2 = new ConfigAnswer(1, R.string.fragment_diy_31_s_title, R.string.fragment_diy_31_s_description, null, -1);
                answer2.current = current;
                answer2.viewType = DiyScreenType.SUMMARY;
                return answer2;
            case 4:
                // Values the device reports that a branch does not list are left out, so a screen
                // can show fewer buttons than getPossibleValues holds.
                ArrayList<IriOption> options2 = new ArrayList<>();
                for (int value : options) {
                    switch (value) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_advanced_6_0, false, options2);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_advanced_6_1, false, options2);
                            break;
                    }
                }
                ConfigAnswer answer3 = new ConfigAnswer(4, R.string.iri_advanced_6_title, R.string.iri_advanced_6_description, options2, -1);
                answer3.current = current;
                answer3.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer3;
            case 5:
                ArrayList<IriOption> options3 = new ArrayList<>();
                for (int value2 : options) {
                    switch (value2) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_jasper_5_value_0, false, options3);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_jasper_5_value_1, false, options3);
                            break;
                        case 2:
                            JsonUtils.addOption(2, R.string.iri_jasper_5_value_2, false, options3);
                            break;
                    }
                }
                ConfigAnswer answer4 = new ConfigAnswer(5, R.string.iri_jasper_5_header, -1, options3, -1);
                answer4.current = current;
                answer4.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer4;
            case 6:
                ArrayList<IriOption> options4 = new ArrayList<>();
                for (int value3 : options) {
                    switch (value3) {
                        // Unlike the addOption branches, these options are built directly and
                        // flagged when they match current. Example: current 3 with possible [1, 2,
                        // 3] flags only the third option.
                        case 1:
                            options4.add(new IriOption(1, R.string.iri_basic_8_1, current == value3));
                            break;
                        case 2:
                            options4.add(new IriOption(2, R.string.iri_basic_8_2, current == value3));
                            break;
                        case 3:
                            options4.add(new IriOption(3, R.string.iri_basic_8_3, current == value3));
                            break;
                        case 4:
                            options4.add(new IriOption(4, R.string.iri_basic_8_4, current == value3));
                            break;
                        case 5:
                            options4.add(new IriOption(5, R.string.iri_basic_8_5, current == value3));
                            break;
                    }
                }
                ConfigAnswer answer5 = new ConfigAnswer(6, R.string.iri_basic_8_title, R.string.iri_basic_8_description, options4, -1);
                answer5.current = current;
                answer5.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer5;
            case 7:
                // Setting 7 offers up to fourteen values, 0 to 13; its stored current value later
                // selects the texts of settings 9, 10, 26 and 27.
                ArrayList<IriOption> options5 = new ArrayList<>();
                for (int value4 : options) {
                    switch (value4) {
                        case 0:
                            IriOption bean = new IriOption(0, R.string.iri_basic_none, current == value4);
                            options5.add(bean);
                            break;
                        case 1:
                            options5.add(new IriOption(1, R.string.iri_basic_9_1, current == value4));
                            break;
                        case 2:
                            options5.add(new IriOption(2, R.string.iri_basic_9_2, current == value4));
                            break;
                        case 3:
                            options5.add(new IriOption(3, R.string.iri_basic_9_3, current == value4));
                            break;
                        case 4:
                            options5.add(new IriOption(4, R.string.iri_basic_9_4, current == value4));
                            break;
                        case 5:
                            options5.add(new IriOption(5, R.string.iri_basic_9_5, current == value4));
                            break;
                        case 6:
                            options5.add(new IriOption(6, R.string.iri_basic_9_6, current == value4));
                            break;
                        case 7:
                            options5.add(new IriOption(7, R.string.iri_basic_9_7, current == value4));
                            break;
                        case 8:
                            options5.add(new IriOption(8, R.string.iri_basic_9_8, current == value4));
                            break;
                        case 9:
                            options5.add(new IriOption(9, R.string.iri_basic_9_9, current == value4));
                            break;
                        case 10:
                            options5.add(new IriOption(10, R.string.iri_basic_9_10, current == value4));
                            break;
                        case 11:
                            options5.add(new IriOption(11, R.string.iri_basic_9_11, current == value4));
                            break;
                        case 12:
                            options5.add(new IriOption(12, R.string.iri_basic_9_12, current == value4));
                            break;
                        case 13:
                            options5.add(new IriOption(13, R.string.iri_basic_9_13, current == value4));
                            break;
                    }
                }
                ConfigAnswer answer6 = new ConfigAnswer(7, R.string.iri_basic_9_title, R.string.iri_basic_9_description, options5, -1);
                answer6.current = current;
                answer6.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer6;
            case 8:
                ArrayList<IriOption> options6 = new ArrayList<>();
                for (int value5 : options) {
                    switch (value5) {
                        case 0:
                            options6.add(new IriOption(0, R.string.iri_basic_14_0, current == value5));
                            break;
                        case 1:
                            options6.add(new IriOption(1, R.string.iri_basic_14_1, current == value5));
                            break;
                    }
                }
                ConfigAnswer answer7 = new ConfigAnswer(8, R.string.iri_basic_14_title, R.string.iri_basic_14_description, options6, -1);
                answer7.current = current;
                answer7.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer7;
            case 9:
                // Title and description depend on the stored answer for setting 7: 7, 8 or 11 pick
                // the iri_basic_15 pair, any other value the cooling-stages title with the jasper
                // 9 subtitle. getCurrentValueOf returns 0 when setting 7 is not stored yet, which
                // picks the latter.
                int systemType = getCurrentValueOf(7);
                int a;
                int a1;
                if (systemType != 7 && systemType != 8 && systemType != 11) {
                    a = R.string.fragment_device_edit_cooling_stages;
                    a1 = R.string.iri_jasper_9_subtitle_1;
                } else {
                    a = R.string.iri_basic_15_dynamic_title_heat_pump;
                    a1 = R.string.iri_basic_15_description;
                }
                ArrayList<IriOption> options7 = new ArrayList<>();
                // Same list as buildBasic15Options with current as the selected value.
                for (int value6 : options) {
                    switch (value6) {
                        case 0:
                            IriOption bean2 = new IriOption(0, R.string.iri_basic_none, current == value6);
                            options7.add(bean2);
                            break;
                        case 1:
                            options7.add(new IriOption(1, R.string.iri_basic_15_1, current == value6));
                            break;
                        case 2:
                            options7.add(new IriOption(2, R.string.iri_basic_15_2, current == value6));
                            break;
                    }
                }
                ConfigAnswer answer8 = new ConfigAnswer(9, a, a1, options7, -1);
                answer8.setCurrent(current);
                answer8.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer8;
            case 10:
                // Starts with the heating-stages title and swaps it only when setting 7 holds 9,
                // 10, 12 or 13; an unstored setting 7 reads as 0 and keeps the default. The
                // description never varies.
                int a2 = R.string.fragment_device_edit_heating_stages;
                switch (getCurrentValueOf(7)) {
                    case 9:
                    case 10:
                    case 12:
                    case 13:
                        a2 = R.string.iri_basic_16_dynamic_title_heat_pump;
                        break;
                }
                ArrayList<IriOption> options8 = new ArrayList<>();
                // Same list as buildBasic16Options with current as the selected value.
                for (int value7 : options) {
                    switch (value7) {
                        case 0:
                            IriOption bean3 = new IriOption(0, R.string.iri_basic_none, current == value7);
                            options8.add(bean3);
                            break;
                        case 1:
                            options8.add(new IriOption(1, R.string.iri_basic_16_1, current == value7));
                            break;
                        case 2:
                            options8.add(new IriOption(2, R.string.iri_basic_16_2, current == value7));
                            break;
                    }
                }
                ConfigAnswer answer9 = new ConfigAnswer(10, a2, R.string.iri_basic_16_description, options8, -1);
                answer9.setCurrent(current);
                answer9.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer9;
            case 11:
                ArrayList<IriOption> options9 = new ArrayList<>();
                for (int value8 : options) {
                    switch (value8) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_basic_20_0, false, options9);
                            break;
                        case 1:
                            // Value 1 is the one option added with a true flag here; 0 and 2 get
                            // false.
                            JsonUtils.addOption(1, R.string.iri_basic_20_1, true, options9);
                            break;
                        case 2:
                            JsonUtils.addOption(2, R.string.iri_basic_20_2, false, options9);
                            break;
                    }
                }
                ConfigAnswer answer10 = new ConfigAnswer(11, R.string.iri_basic_20_title, R.string.iri_jasper_11_subtitle, options9, -1);
                answer10.current = current;
                answer10.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer10;
            case 12:
                ArrayList<IriOption> options10 = new ArrayList<>();
                for (int value9 : options) {
                    switch (value9) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_basic_none, false, options10);
                            break;
                        // This setting uses the raw values 0, 31 and 32 as option ids, so a device
                        // reporting 1 or 2 here gets no button for them; 31 is added with a true
                        // flag.
                        case 31:
                            JsonUtils.addOption(31, R.string.iri_basic_27_31, true, options10);
                            break;
                        case 32:
                            JsonUtils.addOption(32, R.string.iri_basic_27_32, false, options10);
                            break;
                    }
                }
                ConfigAnswer answer11 = new ConfigAnswer(12, R.string.iri_basic_27_title, R.string.iri_basic_27_description, options10, -1);
                answer11.current = current;
                answer11.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer11;
            case 13:
                ArrayList<IriOption> options11 = new ArrayList<>();
                for (int value10 : options) {
                    switch (value10) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_basic_none, false, options11);
                            break;
                        // Same raw values and flags as setting 12, but value 32 takes a different
                        // label and the title and description come from other resources.
                        case 31:
                            JsonUtils.addOption(31, R.string.iri_basic_27_31, true, options11);
                            break;
                        case 32:
                            JsonUtils.addOption(32, R.string.iri_basic_301_2, false, options11);
                            break;
                    }
                }
                ConfigAnswer answer12 = new ConfigAnswer(13, R.string.view_mode_status_text_emergency_heat, R.string.iri_basic_9_description, options11, -1);
                answer12.current = current;
                answer12.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer12;
            case 14:
                ArrayList<IriOption> options12 = new ArrayList<>();
                for (int value11 : options) {
                    switch (value11) {
                        case 0:
                            // Value 0 carries the true flag here, whereas setting 11 flags value
                            // 1.
                            JsonUtils.addOption(0, R.string.iri_basic_28_0, true, options12);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_basic_28_1, false, options12);
                            break;
                    }
                }
                ConfigAnswer answer13 = new ConfigAnswer(14, R.string.iri_basic_28_1, R.string.iri_jasper_14_subtitle, options12, -1);
                answer13.current = current;
                answer13.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer13;
            case 18:
                ArrayList<IriOption> options13 = new ArrayList<>();
                for (int value12 : options) {
                    switch (value12) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_jasper_18_value_0, false, options13);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_jasper_18_value_1, false, options13);
                            break;
                    }
                }
                answer = new ConfigAnswer(18, R.string.iri_jasper_18_title, R.string.iri_jasper_18_description, options13, -1);
                answer.current = current;
                answer.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer;
            case 20:
                // Settings 20 and 21 share buildAdvancedOptions and differ only in title; both
                // pass −1 as the description resource.
                ArrayList<IriOption> options14 = buildAdvancedOptions(options);
                answer = new ConfigAnswer(20, R.string.iri_jasper_20_value_1, -1, options14, -1);
                answer.current = current;
                answer.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer;
            case 21:
                ArrayList<IriOption> options15 = buildAdvancedOptions(options);
                answer = new ConfigAnswer(21, R.string.iri_jasper_21_value_1, -1, options15, -1);
                answer.current = current;
                answer.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer;
            case 22:
                // The unit label follows the store's temperature unit: Fahrenheit gets the
                // Fahrenheit text and every other state the Celsius text. The same choice repeats
                // for settings 24, 25, 39, 40, 61 to 63, 111 and 112.
                int tempUnit = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer14 = new ConfigAnswer(22, R.string.iri_jasper_22_header, R.string.iri_jasper_22_description, null, tempUnit);
                // Order matters: normalize runs on the raw current value, and applyRangeSettings
                // then overwrites current with the raw value divided by getValueMultiplier(22).
                // Example in Fahrenheit: raw 700 becomes 70 after the range step. When the device
                // reports current 0 with only [0], the range step returns early and current stays
                // raw.
                answer14.setCurrent(current);
                answer14.setOffLabel(R.string.iri_advanced_comfort);
                answer14.normalize();
                applyRangeSettings(responder, answer14);
                answer14.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer14;
            case 23:
                // Minutes seekbar. applyRangeSettings takes min from index 1 of the possible
                // values, so a single-value response throws unless it is the early-return case of
                // current 0 with [0].
                answer = new ConfigAnswer(23, R.string.iri_advanced_54_title, R.string.iri_jasper_23_subtitle, null, R.string.minutes_text);
                answer.current = current;
                applyRangeSettings(responder, answer);
                answer.offLabelRes = R.string.iri_advanced_off;
                answer.othersLabelRes = R.string.iri_others_label;
                answer.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer;
            case 24:
                int tempUnit2 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer15 = new ConfigAnswer(24, R.string.iri_jasper_24_header, R.string.iri_jasper_24_subtitle, null, tempUnit2);
                answer15.setCurrent(current);
                answer15.setOffLabel(R.string.iri_advanced_off);
                answer15.normalize();
                applyRangeSettings(responder, answer15);
                answer15.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer15;
            case 25:
                int tempUnit3 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer16 = new ConfigAnswer(25, R.string.iri_jasper_25_header, R.string.iri_jasper_25_subtitle, null, tempUnit3);
                answer16.setCurrent(current);
                answer16.setOffLabel(R.string.iri_advanced_off);
                answer16.normalize();
                applyRangeSettings(responder, answer16);
                answer16.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer16;
            case 26:
                // Same dependency on setting 7 as case 9: 7, 8 or 11 select the iri_advanced_59
                // texts, any other value, including an unstored setting, the jasper 26 header with
                // the jasper 9 subtitle. Bounds come from applySeekbarRange, whose fallback starts
                // at index 0 rather than 1.
                int i = getCurrentValueOf(7);
                int a3 = i == 7 || i == 8 || i == 11 ? R.string.iri_advanced_59_title : R.string.iri_jasper_26_header_1;
                int a5 = (i == 7 || i == 8 || i == 11) ? R.string.iri_advanced_59_description : R.string.iri_jasper_9_subtitle_1;
                ConfigAnswer answer17 = new ConfigAnswer(26, a3, a5, null, R.string.cycle_per_hour_text);
                answer17.setCurrent(current);
                applySeekbarRange(responder, answer17);
                answer17.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer17;
            case 27:
                // Mirror of case 26 using the iri_advanced_60 texts for 7, 8 or 11 and the jasper
                // 27 texts otherwise.
                int i2 = getCurrentValueOf(7);
                int a6 = i2 == 7 || i2 == 8 || i2 == 11 ? R.string.iri_advanced_60_title : R.string.iri_jasper_27_header_1;
                int a8 = (i2 == 7 || i2 == 8 || i2 == 11) ? R.string.iri_advanced_60_description : R.string.iri_jasper_27_header_1_subtitle;
                ConfigAnswer answer18 = new ConfigAnswer(27, a6, a8, null, R.string.cycle_per_hour_text);
                answer18.setCurrent(current);
                applySeekbarRange(responder, answer18);
                answer18.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer18;
            case 29:
                // Settings 29, 30, 33 and 34 differ only in their texts; each takes its bounds
                // from applySeekbarRange, preferring the response range when one is present.
                ConfigAnswer answer19 = new ConfigAnswer(29, R.string.iri_advanced_63_title, R.string.iri_advanced_63_description, null, R.string.cycle_per_hour_text);
                answer19.current = current;
                applySeekbarRange(responder, answer19);
                answer19.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer19;
            case 30:
                ConfigAnswer answer20 = new ConfigAnswer(30, R.string.iri_advanced_64_title, R.string.iri_advanced_64_description, null, R.string.cycle_per_hour_text);
                answer20.current = current;
                applySeekbarRange(responder, answer20);
                answer20.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer20;
            case 33:
                ConfigAnswer answer21 = new ConfigAnswer(33, R.string.iri_jasper_33_header, R.string.iri_jasper_33_description, null, R.string.cycle_per_hour_text);
                answer21.current = current;
                applySeekbarRange(responder, answer21);
                answer21.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer21;
            case 34:
                ConfigAnswer answer22 = new ConfigAnswer(34, R.string.iri_advanced_66_title, R.string.iri_advanced_66_description, null, R.string.cycle_per_hour_text);
                answer22.current = current;
                applySeekbarRange(responder, answer22);
                answer22.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer22;
            case 35:
                // Off and others labels are set before the range here, unlike case 23;
                // applyRangeSettings reads only the id from the item, so this order has no effect
                // on the result.
                ConfigAnswer answer23 = new ConfigAnswer(35, R.string.iri_jasper_35_header, R.string.iri_jasper_35_description, null, R.string.minute_text);
                answer23.current = current;
                answer23.offLabelRes = R.string.iri_advanced_off;
                answer23.othersLabelRes = R.string.iri_others_label;
                applyRangeSettings(responder, answer23);
                answer23.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer23;
            case 36:
                ConfigAnswer answer24 = new ConfigAnswer(36, R.string.iri_jasper_36_title, R.string.iri_jasper_36_description, null, -1);
                answer24.current = current;
                answer24.offLabelRes = R.string.iri_advanced_off;
                answer24.othersLabelRes = R.string.iri_others_label;
                applyRangeSettings(responder, answer24);
                answer24.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer24;
            case 37:
                ConfigAnswer answer25 = new ConfigAnswer(37, R.string.iri_jasper_37_title, R.string.iri_jasper_37_description, null, -1);
                answer25.current = current;
                answer25.offLabelRes = R.string.iri_advanced_off;
                answer25.othersLabelRes = R.string.iri_others_label;
                applyRangeSettings(responder, answer25);
                answer25.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer25;
            case 38:
                // A yes/no choice like buildYesNoOptions, but built inline with the advanced yes
                // and no labels.
                ArrayList<IriOption> options16 = new ArrayList<>();
                for (int value13 : options) {
                    switch (value13) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_advanced_no, false, options16);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_advanced_yes, false, options16);
                            break;
                    }
                }
                ConfigAnswer answer26 = new ConfigAnswer(38, R.string.iri_jasper_38_header, R.string.iri_advanced_95_description, options16, -1);
                answer26.current = current;
                answer26.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer26;
            case 39:
                int tempUnit4 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                // Setpoint seekbars 39 and 40 set no off label and skip normalize; their bounds
                // come from applyDefaultRange with step 1.
                ConfigAnswer answer27 = new ConfigAnswer(39, R.string.iri_jasper_39_header, R.string.iri_advanced_96_description, null, tempUnit4);
                answer27.setCurrent(current);
                applyRangeSettings(responder, answer27);
                answer27.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer27;
            case 40:
                int tempUnit5 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer28 = new ConfigAnswer(40, R.string.iri_jasper_40_header, R.string.iri_advanced_97_description, null, tempUnit5);
                answer28.setCurrent(current);
                applyRangeSettings(responder, answer28);
                answer28.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer28;
            case 41:
                ArrayList<IriOption> options17 = new ArrayList<>();
                for (int value14 : options) {
                    switch (value14) {
                        case 0:
                            JsonUtils.addOption(0, R.string.iri_jasper_41_value_0, false, options17);
                            break;
                        case 1:
                            JsonUtils.addOption(1, R.string.iri_jasper_41_value_1, false, options17);
                            break;
                        case 2:
                            JsonUtils.addOption(2, R.string.iri_jasper_41_value_2, false, options17);
                            break;
                    }
                }
                ConfigAnswer answer29 = new ConfigAnswer(41, R.string.iri_jasper_41_title, R.string.iri_jasper_41_description, options17, -1);
                answer29.current = current;
                answer29.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer29;
            case 42:
                // Cases 42 to 47 delegate the option list to a helper and differ mainly in their
                // texts; 46 also passes current so its helper can flag the matching option.
                ArrayList<IriOption> options18 = buildModeOptions(options);
                ConfigAnswer answer30 = new ConfigAnswer(42, R.string.iri_jasper_42_header, R.string.iri_jasper_42_description, options18, -1);
                answer30.current = current;
                answer30.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer30;
            case 45:
                ArrayList<IriOption> options19 = buildJasper45Options(options);
                ConfigAnswer answer31 = new ConfigAnswer(45, R.string.iri_jasper_45_header, R.string.iri_jasper_45_description, options19, -1);
                answer31.current = current;
                answer31.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer31;
            case 46:
                ArrayList<IriOption> options20 = buildJasper46Options(current, options);
                ConfigAnswer answer32 = new ConfigAnswer(46, R.string.iri_jasper_46_title, R.string.iri_jasper_46_description, options20, -1);
                answer32.current = current;
                answer32.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer32;
            case 47:
                ArrayList<IriOption> options21 = buildJasper47Options(options);
                ConfigAnswer answer33 = new ConfigAnswer(47, R.string.iri_jasper_47_title, R.string.iri_jasper_47_description, options21, -1);
                answer33.current = current;
                answer33.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer33;
            case 48:
                // Depends on setting 47 being stored first: without it this returns null and no
                // screen is built. A stored 2 selects the value_2 title; 1 and any other value
                // select value_1.
                ConfigAnswer configAnswer = ConfigQuestionStore.INSTANCE.answers.get(47);
                if (configAnswer == null) {
                    return null;
                }
                ConfigAnswer answer34 = new ConfigAnswer(48, configAnswer.current != 1 ? configAnswer.current == 2 ? R.string.iri_jasper_48_value_2 : R.string.iri_jasper_48_value_1 : R.string.iri_jasper_48_value_1, -1, null, -1);
                answer34.setCurrent(current);
                answer34.setOffLabel(R.string.iri_advanced_off);
                answer34.normalize();
                applyRangeSettings(responder, answer34);
                answer34.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer34;
            case 49:
                // Sets the off label directly and normalizes before the range, as case 48 does
                // through setters.
                ConfigAnswer answer35 = new ConfigAnswer(49, R.string.iri_jasper_49_header, -1, null, -1);
                answer35.current = current;
                answer35.offLabelRes = R.string.iri_advanced_off;
                answer35.normalize();
                applyRangeSettings(responder, answer35);
                answer35.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer35;
            case 50:
                // buildSelectableLevels ties only value 0's flag to current; values 1 to 4 are
                // added unflagged.
                ArrayList<IriOption> options22 = buildSelectableLevels(current, options);
                ConfigAnswer answer36 = new ConfigAnswer(50, R.string.iri_jasper_50_header, -1, options22, -1);
                answer36.current = current;
                answer36.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer36;
            case 51:
                ConfigAnswer answer37 = new ConfigAnswer(51, R.string.iri_jasper_51_header, -1, null, -1);
                answer37.setCurrent(current);
                answer37.setOffLabel(R.string.iri_advanced_off);
                answer37.normalize();
                applyRangeSettings(responder, answer37);
                answer37.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer37;
            case 52:
                // Cases 52 to 54 build their lists through dedicated helpers; 53 and 54 pass no
                // description resource.
                ArrayList<IriOption> options23 = buildAdvanced209Options(options);
                ConfigAnswer answer38 = new ConfigAnswer(52, R.string.iri_advanced_209_title, R.string.iri_advanced_209_description, options23, -1);
                answer38.setCurrent(current);
                answer38.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer38;
            case 53:
                ArrayList<IriOption> options24 = buildJasper53Options(options);
                ConfigAnswer answer39 = new ConfigAnswer(53, R.string.iri_jasper_53_title, -1, options24, -1);
                answer39.setCurrent(current);
                answer39.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer39;
            case 54:
                ArrayList<IriOption> options25 = buildAdvanced215Options(options);
                ConfigAnswer answer40 = new ConfigAnswer(54, R.string.iri_advanced_215_title, -1, options25, -1);
                answer40.setCurrent(current);
                answer40.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer40;
            case 55:
                // Plain range seekbar with no unit label; applySeekbarRange uses the response
                // range when present, else the first and last possible value with step 1.
                ConfigAnswer answer41 = new ConfigAnswer(55, R.string.iri_jasper_55_title, -1, null, -1);
                answer41.setCurrent(current);
                applySeekbarRange(responder, answer41);
                answer41.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer41;
            case 56:
                // applySeekbarRange divides bounds, step and current by 0.01 for this id. Example:
                // raw current 15 shows as 1500, and with no range the step of 1 becomes 100.
                ConfigAnswer answer42 = new ConfigAnswer(56, R.string.iri_jasper_56_title, -1, null, R.string.square_feet);
                answer42.setCurrent(current);
                applySeekbarRange(responder, answer42);
                answer42.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer42;
            case 57:
                // Here the divisor is 0.2, so raw values grow fivefold: raw 10 shows as 50 and a
                // default step of 1 becomes 5.
                ConfigAnswer answer43 = new ConfigAnswer(57, R.string.iri_jasper_57_title, -1, null, R.string.cfm);
                answer43.setCurrent(current);
                applySeekbarRange(responder, answer43);
                answer43.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer43;
            case 59:
                // Percentage seekbar whose step is fixed at 10 and whose bounds always come from
                // the first and last possible values, even when the response carries a range.
                ConfigAnswer answer44 = new ConfigAnswer(59, R.string.iri_jasper_59_header, R.string.iri_advanced_223_description, null, R.string.percentage_symbol);
                answer44.setCurrent(current);
                applySeekbarRange(responder, answer44);
                answer44.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer44;
            case 60:
                ArrayList<IriOption> options26 = buildJasper60Options(options);
                ConfigAnswer answer45 = new ConfigAnswer(60, R.string.iri_jasper_60_header, -1, options26, -1);
                answer45.setCurrent(current);
                answer45.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer45;
            case 61:
                // current is converted for display only when non-zero; 0 is kept as is. Example:
                // Fahrenheit raw 3 gives 3 × 5 − 25 = −10; Celsius raw 20 gives 24.01, truncated
                // to 24 by the int cast. applyRangeSettings later converts the bounds with the
                // same factor and offset but leaves current alone.
                int tempUnit6 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer46 = new ConfigAnswer(61, R.string.iri_advanced_224_title, R.string.iri_jasper_61_header_details, null, tempUnit6);
                answer46.setCurrent(current != 0 ? (int) ((current * getDegreeScaleFactor(61)) + getTemperatureOffset(61)) : current);
                answer46.setOffLabel(R.string.iri_advanced_off);
                answer46.normalize();
                applyRangeSettings(responder, answer46);
                answer46.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer46;
            case 62:
                int tempUnit7 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer47 = new ConfigAnswer(62, R.string.iri_advanced_225_title, R.string.iri_jasper_62_subtitle, null, tempUnit7);
                // Same conversion with index 62's factor and offset: raw 2 in Fahrenheit shows 2 ×
                // 5 + 75 = 85.
                answer47.setCurrent(current != 0 ? (int) ((current * getDegreeScaleFactor(62)) + getTemperatureOffset(62)) : current);
                answer47.setOffLabel(R.string.iri_advanced_off);
                answer47.normalize();
                applyRangeSettings(responder, answer47);
                answer47.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer47;
            case 63:
                int tempUnit8 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer48 = new ConfigAnswer(63, R.string.iri_advanced_226_title, R.string.iri_jasper_62_subtitle, null, tempUnit8);
                // Index 63: raw 2 in Fahrenheit shows 2 × 5 + 60 = 70; this setting reuses the
                // subtitle resource of 62.
                answer48.setCurrent(current != 0 ? (int) ((current * getDegreeScaleFactor(63)) + getTemperatureOffset(63)) : current);
                answer48.setOffLabel(R.string.iri_advanced_off);
                answer48.normalize();
                applyRangeSettings(responder, answer48);
                answer48.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer48;
            case 65:
                // Settings 65 and 66 use the same hint resource as their unit label;
                // applyRangeSettings gives both a step of 3.
                ConfigAnswer answer49 = new ConfigAnswer(65, R.string.iri_jasper_65_header, -1, null, R.string.iri_jasper_65_hint);
                answer49.setCurrent(current);
                answer49.setOffLabel(R.string.iri_advanced_off);
                answer49.normalize();
                applyRangeSettings(responder, answer49);
                answer49.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer49;
            case 66:
                ConfigAnswer answer50 = new ConfigAnswer(66, R.string.iri_jasper_66_header, -1, null, R.string.iri_jasper_65_hint);
                answer50.setCurrent(current);
                answer50.setOffLabel(R.string.iri_advanced_off);
                answer50.normalize();
                applyRangeSettings(responder, answer50);
                answer50.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer50;
            case 67:
                ArrayList<IriOption> options27 = buildJasper67Options(options);
                ConfigAnswer answer51 = new ConfigAnswer(67, R.string.iri_jasper_67_title, -1, options27, -1);
                answer51.setCurrent(current);
                answer51.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer51;
            case 68:
                // Header depends on stored setting 67: only a value of 2 picks header_2; 1, 0 and
                // an unstored setting pick the plain header.
                int i4 = getCurrentValueOf(67);
                int a9 = i4 != 1 && i4 == 2 ? R.string.iri_jasper_68_header_2 : R.string.iri_jasper_68_header;
                // buildJasper68Options turns raw values into option ids that differ from them, for
                // example 6 becomes 1 and 12 becomes 2; setting 69 reuses the same list.
                ArrayList<IriOption> options28 = buildJasper68Options(options);
                ConfigAnswer answer52 = new ConfigAnswer(68, a9, -1, options28, -1);
                answer52.setCurrent(current);
                answer52.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer52;
            case 69:
                ArrayList<IriOption> options29 = buildJasper68Options(options);
                ConfigAnswer answer53 = new ConfigAnswer(69, R.string.iri_jasper_69_header, -1, options29, -1);
                answer53.setCurrent(current);
                answer53.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer53;
            case 71:
                // Texts depend on the device family in SetupState: BlackBeard gets a description
                // and no unit label, any other type no description and the jasper 70 unit label.
                ConfigAnswer answer54 = SetupState.INSTANCE.statType == StatType.BlackBeard ? new ConfigAnswer(71, R.string.iri_jasper_71_header, R.string.iri_inactive_backlight_level_description, null, -1) : new ConfigAnswer(71, R.string.iri_jasper_71_header, -1, null, R.string.iri_jasper_70_title_emea);
                answer54.setCurrent(current);
                applySeekbarRange(responder, answer54);
                answer54.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer54;
            case 72:
                // The device values 12 and 24 are kept as option ids for this setting.
                ArrayList<IriOption> options30 = buildJasper72Options(options);
                ConfigAnswer answer55 = new ConfigAnswer(72, R.string.iri_jasper_72_title, -1, options30, -1);
                answer55.setCurrent(current);
                answer55.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer55;
            case 73:
                ConfigAnswer answer56 = new ConfigAnswer(73, R.string.iri_jasper_73_header, R.string.iri_jasper_73_description, null, -1);
                answer56.setCurrent(current);
                applySeekbarRange(responder, answer56);
                answer56.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer56;
            case 74:
                ArrayList<IriOption> options31 = buildJasper74Options(options);
                ConfigAnswer answer57 = new ConfigAnswer(74, R.string.iri_jasper_74_header, -1, options31, -1);
                answer57.setCurrent(current);
                answer57.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer57;
            case 111:
                int tempUnit9 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                // Setpoint limit seekbars 111 and 112 take their bounds from applyDefaultRange,
                // index 1 to the last possible value with step 1.
                ConfigAnswer answer58 = new ConfigAnswer(111, R.string.iri_max_cool_setpoint_header, R.string.iri_max_cool_setpoint_description, null, tempUnit9);
                answer58.current = current;
                applyRangeSettings(responder, answer58);
                answer58.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer58;
            case 112:
                int tempUnit10 = ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit ? R.string.temperature_degree_fahrenheit_disaply_text : R.string.temperature_degree_celsius_display_text;
                ConfigAnswer answer59 = new ConfigAnswer(112, R.string.iri_min_heat_setpoint_header, R.string.iri_min_heat_setpoint_description, null, tempUnit10);
                answer59.current = current;
                applyRangeSettings(responder, answer59);
                answer59.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer59;
            case 123:
                ArrayList<IriOption> options32 = buildJasper123Options(options);
                ConfigAnswer answer60 = new ConfigAnswer(123, R.string.iri_jasper_123_header, -1, options32, -1);
                answer60.setCurrent(current);
                answer60.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer60;
            case 131:
                // Settings 131 and 134 are range seekbars without unit labels, both handled in
                // applySeekbarRange's shared group.
                ConfigAnswer answer61 = new ConfigAnswer(131, R.string.iri_active_backlight_level_header, R.string.iri_active_backlight_level_description, null, -1);
                answer61.current = current;
                applySeekbarRange(responder, answer61);
                answer61.viewType = DiyScreenType.SEEKBAR_VIEW;
                return answer61;
            case 132:
                ArrayList<IriOption> options33 = buildAdvancedModeOptions(options);
                ConfigAnswer answer62 = new ConfigAnswer(132, R.string.iri_advanced_0_title, R.string.iri_advanced_0_description, options33, -1);
                answer62.current = current;
                answer62.viewType = DiyScreenType.SELECTABLE_BUTTONS_VIEW;
                return answer62;
            case 134:
                ConfigAnswer answer63 = new ConfigAnswer(134, R.string.iri_active_backlight_remote_level_header, R.string.iri_active_backlight_remote_level_description, null, -1);
                answer63.setCurrent(current);
                applySeekbarRange(responder, answer63);
                answer63.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer63;
            case 135:
                ArrayList<IriOption> options34 = buildBlackbeard135Options(options);
                ConfigAnswer answer64 = new ConfigAnswer(135, R.string.iri_blackbeard_135_header, R.string.iri_blackbeard_135_description, options34, -1);
                answer64.setCurrent(current);
                answer64.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer64;
            case 136:
                // Settings 136 and 137 get a fresh empty option list and no range helper, so min,
                // max and step keep whatever ConfigAnswer starts with.
                ArrayList<IriOption> options35 = newEmptyList();
                ConfigAnswer answer65 = new ConfigAnswer(136, R.string.iri_blackbeard_136_header, -1, options35, -1);
                answer65.setCurrent(current);
                answer65.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer65;
            case 137:
                ArrayList<IriOption> options36 = newEmptyList();
                ConfigAnswer answer66 = new ConfigAnswer(137, R.string.iri_blackbeard_137_header, -1, options36, -1);
                answer66.setCurrent(current);
                answer66.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer66;
            case 141:
                ArrayList<IriOption> options37 = buildBlackbeard141Options(options);
                ConfigAnswer answer67 = new ConfigAnswer(141, R.string.iri_blackbeard_141_header, R.string.iri_blackbeard_141_description, options37, -1);
                answer67.setCurrent(current);
                answer67.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer67;
            case 142:
                // Unlike 136 and 137 the option list is null, and again no bounds are set here.
                ConfigAnswer answer68 = new ConfigAnswer(142, R.string.iri_blackbeard_142_header, -1, null, -1);
                answer68.setCurrent(current);
                answer68.setViewType(DiyScreenType.SEEKBAR_VIEW);
                return answer68;
            case 143:
                ArrayList<IriOption> options38 = buildYesNoOptions(options);
                ConfigAnswer answer69 = new ConfigAnswer(143, R.string.iri_turn_off_backlight_during_sleep_header, R.string.iri_turn_off_backlight_during_sleep_description, options38, -1);
                answer69.setCurrent(current);
                answer69.setViewType(DiyScreenType.SELECTABLE_BUTTONS_VIEW);
                return answer69;
            // Any index without a branch, such as 2, 3, 15 to 17, 19, 28, 31, 32, 43, 44, 58, 64
            // or 70, yields null, so callers must skip null before using the answer.
            default:
                return null;
        }
    }

    /**
     * Options for settings 68 and 69. The option id is not the raw value: 0 stays 0, 6 becomes 1
     * and 12 becomes 2, and values without a case are dropped.
     */
    public static ArrayList<IriOption> buildJasper68Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_advanced_off, false, options);
                    break;
                case 6:
                    JsonUtils.addOption(1, R.string.iri_jasper_51_value6, false, options);
                    break;
                case 12:
                    JsonUtils.addOption(2, R.string.iri_jasper_51_value12, false, options);
                    break;
                case 24:
                    JsonUtils.addOption(2, R.string.iri_jasper_50_value5, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Binary search over the first size elements of an ascending array, returning a matching index
     * or the bitwise complement of the insertion point. Example: [2, 5, 9], size 3, target 7: mid
     * 1 holds 5 < 7 so low becomes 2; mid 2 holds 9 > 7 so high becomes 1; the loop ends and ~2 =
     * −3 is returned, from which ~(−3) recovers 2. With duplicates any matching index may come
     * back; size 0 returns −1.
     */
    public static final int binarySearchInt(int size, int target, int[] sortedArray) {
        int i = 0;
        int i2 = size - 1;
        while (i <= i2) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE and wraps negative.
            int i3 = (i + i2) >>> 1;
            int i4 = sortedArray[i3];
            if (i4 < target) {
                i = i3 + 1;
            } else if (i4 <= target) {
                return i3;
            } else {
                i2 = i3 - 1;
            }
        }
        // ~low is −(low + 1), so even an insertion point of 0 gives −1, a value no found index can
        // take.
        return ~i;
    }

    /**
     * Options for setting 53, values 0 to 5, each added with a false flag.
     */
    public static ArrayList<IriOption> buildJasper53Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_53_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_53_value_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_jasper_53_value_2, false, options);
                    break;
                case 3:
                    JsonUtils.addOption(3, R.string.iri_jasper_53_value_3, false, options);
                    break;
                case 4:
                    JsonUtils.addOption(4, R.string.iri_jasper_53_value_4, false, options);
                    break;
                case 5:
                    JsonUtils.addOption(5, R.string.iri_jasper_53_value_5, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Same search as binarySearchInt for long values, with the array first in the parameter list.
     * Example: [10, 20, 30] with size 3 and key 20 returns 1; key 5 returns ~0 = −1.
     */
    public static final int binarySearchLong(long[] a, int size, long key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = a[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Options for setting 54; value 0 is added with a true flag and 1 with false.
     */
    public static ArrayList<IriOption> buildAdvanced215Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_advanced_215_0, true, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_advanced_215_1, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Theme gate run by obtainStyledAttributesChecked. When the boolean at index 1 of the
     * component's ThemeEnforcement attributes is set and the theme's isMaterialTheme attribute is
     * missing or resolves to a type 18 value with data 0, the theme must define materialAttrs. The
     * AppCompat check runs afterwards in every case, and a failed check throws
     * IllegalArgumentException.
     */
    public static void checkMaterialTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes);
        boolean isMaterialTheme = a.getBoolean(1, false);
        // Recycled as soon as its one boolean is read; the later checks obtain their own arrays.
        a.recycle();
        if (isMaterialTheme) {
            TypedValue materialThemeValue = new TypedValue();
            // A theme whose isMaterialTheme resolves to anything else skips the material check
            // entirely.
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, materialThemeValue, true)
                    || materialThemeValue.type == 18 && materialThemeValue.data == 0) {
                checkAppCompatTheme(context, materialAttrs, "Theme.MaterialComponents");
            }
        }
        checkAppCompatTheme(context, appCompatAttrs, "Theme.AppCompat");
    }

    /**
     * Options for setting 60, values 0 and 1, each added with a false flag.
     */
    public static ArrayList<IriOption> buildJasper60Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_60_header_option_1, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_60_header_option_2, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Ensures a text appearance is set. If the boolean at index 2 of ThemeEnforcement is false,
     * nothing is checked. Otherwise, when textAppearanceResIds are given, each is an index into
     * attributeSet and all must resolve to a resource id; when none are given, index 0 of
     * ThemeEnforcement must. Example: ids [0, 3] with nothing at index 3 stops at the second entry
     * and throws IllegalArgumentException.
     */
    public static void checkTextAppearance(Context context, AttributeSet attrs, int[] attributeSet, int defStyleAttr, int defStyleRes, int... textAppearanceResIds) {
        boolean result;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes);
        boolean z = false;
        if (!a.getBoolean(2, false)) {
            a.recycle();
            return;
        }
        if (textAppearanceResIds.length != 0) {
            TypedArray a2 = context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);
            int length = textAppearanceResIds.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    // −1 is the default passed in, so it marks an index with no resource; the
                    // first such index ends the scan with z still false.
                    if (a2.getResourceId(textAppearanceResIds[i], -1) != -1) {
                        i++;
                    } else {
                        // Both exits recycle the second array before leaving the loop; only a full
                        // pass sets z to true.
                        a2.recycle();
                        break;
                    }
                } else {
                    a2.recycle();
                    z = true;
                    break;
                }
            }
            result = z;
        } else {
            z = a.getResourceId(0, -1) != -1;
            result = z;
        }
        // The first array stays open until here because the no-ids branch reads index 0 from it.
        a.recycle();
        if (!result) {
            throw new IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
        }
    }

    /**
     * Options for setting 52, values 0 to 3, each added with a false flag.
     */
    public static ArrayList<IriOption> buildAdvanced209Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_advanced_none, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_advanced_209_1, false, options);
                    break;
                case 2:
                    JsonUtils.addOption(2, R.string.iri_advanced_209_2, false, options);
                    break;
                case 3:
                    JsonUtils.addOption(3, R.string.iri_advanced_209_3, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Requires the context's theme to define every attribute in attributeSet, stopping at the
     * first one without a value. The TypedArray is recycled before the exception, whose message
     * names themeName. Example: with appCompatAttrs, a theme that lacks colorPrimary fails with
     * the Theme.AppCompat message.
     */
    public static void checkAppCompatTheme(Context context, int[] attributeSet, String themeName) {
        boolean failed = false;
        TypedArray a = context.obtainStyledAttributes(attributeSet);
        int i = 0;
        while (true) {
            if (i >= attributeSet.length) {
                break;
            } else if (!a.hasValue(i)) {
                failed = true;
                break;
            } else {
                i++;
            }
        }
        a.recycle();
        if (failed) {
            throw new IllegalArgumentException(LogUtils.concatThree("The style on this component requires your app theme to be ", themeName, " (or a descendant)."));
        }
    }

    /**
     * Writes through Log.i only when logLevel is 4 or lower.
     */
    public static void logInfo(String tag, String msg) {
        if (logLevel <= 4) {
            Log.i(tag, msg);
        }
    }

    /**
     * Registers a library version (name and version) as a Firebase component in the version set.
     */
    public static Component<?> createLoggerComponent(String targetType, String eventInfo) {
        return LibraryVersionComponent.create(targetType, eventInfo);
    }

    /**
     * Checks the capabilities of one network: a null network or null capabilities give false,
     * otherwise the result is whether capability 16 is present. Every path logs through
     * FeatureFlags, including the final result under a fixed tag.
     */
    public static boolean hasInternetCapability(ConnectivityManager connectivityManager, Network network) {
        boolean result;
        if (network != null) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            FeatureFlags.log("Network capability -> " + capabilities);
            if (capabilities != null && capabilities.hasCapability(16)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            FeatureFlags.log("Empty network");
            result = false;
        }
        FeatureFlags.logWithTag("r7.b", "InternetStatus -> " + result);
        return result;
    }

    /**
     * Applies the overlay named by overlayAttrs. A 0 resource id, or a context that is already a
     * ContextThemeWrapper with that same theme, returns the context unchanged, so an already
     * wrapped context is not wrapped again. Otherwise the context is wrapped in the overlay, and a
     * theme named by the view's attributes is wrapped on top so it takes precedence.
     */
    public static Context wrapThemeContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context result;
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        if (themeOverlayId != 0 && (!(context instanceof ContextThemeWrapper)
                || ((ContextThemeWrapper) context).getThemeResId() != themeOverlayId)) {
            result = new ContextThemeWrapper(context, themeOverlayId);
            // Read through the overlay context, so values the overlay theme supplies count too;
            // index 1 is used only when index 0 resolves to 0, and when both are 0 the overlay
            // wrapper alone is returned.
            TypedArray a2 = result.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = a2.getResourceId(0, 0);
            int appCompatThemeId = a2.getResourceId(1, 0);
            a2.recycle();
            if (themeId == 0) {
                themeId = appCompatThemeId;
            }
            if (themeId != 0) {
                return new ContextThemeWrapper(result, themeId);
            }
            return result;
        }
        return context;
    }

    /**
     * Returns 0, 1 or 2. From Q on, fine plus background location gives 2, fine alone gives 1, and
     * no fine location gives 0 even if background is granted. Before Q there is no background
     * check, so the result never exceeds 1. A check result of 0 is treated as granted.
     */
    public static int getLocationPermissionState(Context context) {
        boolean fineLocationGranted = ColorResources.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean backgroundLocationGranted = ColorResources.checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0;
            if (fineLocationGranted) {
                if (backgroundLocationGranted) {
                    return 2;
                }
                return 1;
            }
        } else if (fineLocationGranted) {
            return 1;
        }
        return 0;
    }

    /**
     * Writes through Log.d only when logLevel is 3 or lower.
     */
    public static void logDebug(String tag, String msg) {
        if (logLevel <= 3) {
            Log.d(tag, msg);
        }
    }

    /**
     * After the first call the answer comes from watchFeature; the first call queries the package
     * manager of whichever context it gets. The cache is not locked, so two first calls on
     * different threads can both query and store.
     */
    public static boolean isWatchDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Boolean flag = watchFeature;
        if (flag == null) {
            watchFeature = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchFeature;
    }

    /**
     * Installs an insets listener that forwards each view and insets pair to
     * listener.onApplyInsets and returns its result. When the view is already attached,
     * ViewAttachHelper.dispatchAttached is called at once; otherwise a OneShotAttachListener is
     * added to act on the attach event.
     */
    public static void applyWindowInsets(View view, TaggedDelegate listener) {
        WeakHashMap views = ViewCompatState.viewStates;
        ViewUtils.RelativePadding initialPadding = new ViewUtils.RelativePadding(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, (insetsView, insets) -> listener.onApplyInsets(insetsView, insets));
        if (view.isAttachedToWindow()) {
            ViewAttachHelper.dispatchAttached(view);
        } else {
            view.addOnAttachStateChangeListener(new OneShotAttachListener());
        }
    }

    /**
     * True only when the "cn.google" system feature is present and the release is R or later; the
     * feature lookup is cached in cnGoogleFeature after the first call, while the release check
     * runs every time.
     */
    public static boolean isChinaDevice(Context context) {
        isWatchDevice(context);
        if (cnGoogleFeature == null) {
            cnGoogleFeature = context.getPackageManager().hasSystemFeature("cn.google");
        }
        return cnGoogleFeature && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Converts dp to pixels with the display density of the context's resources. Example: 16 dp at
     * a density of 2.0 gives 32.0 px; the float is not rounded.
     */
    public static float dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
    }

    /**
     * Moves WorkManager's database from the default database directory into the no-backup files
     * directory. Nothing happens unless the main database file exists there, even if sidecar files
     * remain. Each existing file is renamed to its new path; files missing on the old side are
     * skipped, and rename failures are only logged, never thrown.
     */
    public static final void migrateWorkDatabase(Context context) {
        Map safePairOf;
        File oldDatabasePath = context.getDatabasePath("androidx.work.workdb");
        if (oldDatabasePath.exists()) {
            Logger.get().debug(WORK_DB_TAG, "Migrating WorkDatabase to the no-backup directory");
            File oldDatabasePath2 = context.getDatabasePath("androidx.work.workdb");
            // Target paths look like <noBackupFilesDir>/androidx.work.workdb, and for the "-wal"
            // suffix <noBackupFilesDir>/androidx.work.workdb-wal.
            File newDatabasePath = new File(ContextCompat.getNoBackupFilesDir(context), "androidx.work.workdb");
            String[] suffixes = WORK_DB_SUFFIXES;
            int capacity = CommonUtils.nextCapacity(suffixes.length);
            // Sized from CommonUtils.nextCapacity with a floor of 16; LinkedHashMap keeps
            // insertion order, so the sidecar files are moved in suffix order.
            Map fileMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            for (String fileSuffix : suffixes) {
                fileMap.put(new File(oldDatabasePath2.getPath() + fileSuffix), new File(newDatabasePath.getPath() + fileSuffix));
            }
            Pair2 databasePair = new Pair2(oldDatabasePath2, newDatabasePath);
            // With the three fixed suffixes the map is never empty, so the main database is added
            // last to a copy and renamed after its journal, shm and wal files; the singleton
            // branch serves an empty suffix list.
            if (fileMap.isEmpty()) {
                safePairOf = CommonUtils.toSingletonMap(databasePair);
            } else {
                Map mutableMap = new LinkedHashMap(fileMap);
                safePairOf = mutableMap;
                mutableMap.put(oldDatabasePath2, newDatabasePath);
            }
            for (Map.Entry entry : (Set<Map.Entry>) safePairOf.entrySet()) {
                File current = (File) entry.getKey();
                File target = (File) entry.getValue();
                if (current.exists()) {
                    // An existing target only triggers a warning; the rename is still attempted.
                    if (target.exists()) {
                        Logger.get().warning(WORK_DB_TAG, "Over-writing contents of " + target);
                    }
                    // renameTo reports failure by returning false rather than throwing, so both
                    // outcomes end in a debug message.
                    String message = current.renameTo(target) ? "Migrated " + current + "to " + target : "Renaming " + current + " to " + target + " failed";
                    Logger.get().debug(WORK_DB_TAG, message);
                }
            }
        }
    }

    /**
     * Logs under the "Vision" tag only when that tag is loggable at level 6. If level 3 is
     * loggable as well, the exception goes to Log.e so its stack trace is printed; otherwise only
     * its string form is appended after ": ".
     */
    public static void logVisionError(String str, Object[] objArr, Exception exc) {
        if (Log.isLoggable("Vision", 6)) {
            if (Log.isLoggable("Vision", 3)) {
                Log.e("Vision", String.format(str, objArr), exc);
                return;
            }
            String message = String.format(str, objArr);
            String error = String.valueOf(exc);
            // Capacity is the message length plus 2 for the separator plus the exception text
            // length, so the builder never has to grow. Example: message "bad frame" (9) with
            // "java.io.IOException" (19) gives 30.
            int capacity = String.valueOf(message).length() + 2 + error.length();
            Log.e("Vision", new StringBuilder(capacity).append(message).append(": ").append(error).toString());
        }
    }

    /**
     * Runs checkMaterialTheme and then checkTextAppearance, either of which can throw
     * IllegalArgumentException, and only then returns the styled attributes; the caller owns the
     * returned TypedArray and must recycle it.
     */
    public static TypedArray obtainStyledAttributesChecked(Context context, AttributeSet attrs, int[] attributeSet, int defStyleAttr, int defStyleRes, int... textAppearanceResIds) {
        checkMaterialTheme(context, attrs, defStyleAttr, defStyleRes);
        checkTextAppearance(context, attrs, attributeSet, defStyleAttr, defStyleRes, textAppearanceResIds);
        return context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Null-tolerant equality: the same reference, including two nulls, is equal; a null first
     * argument against a non-null second is not; otherwise first.equals decides, so the order
     * matters when equals is not symmetric.
     */
    public static boolean equalsSafe(Object first, Object second) {
        if (first == second) {
            return true;
        }
        return first != null && first.equals(second);
    }

    /**
     * An EOF during peek means the input held no token, which yields JsonNull. An EOF
     * after that means a truncated document, which is reported as JsonSyntaxException.
     */
    public static JsonElement parseJsonElement(JsonReader reader) {
        boolean lenient = true;
        try {
            reader.peek();
            // Cleared only after peek returns, so an EOF from the read below is treated as
            // truncation.
            lenient = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (lenient) {
                return JsonNull.INSTANCE;
            }
            throw new JsonSyntaxException((Throwable) e);
        } catch (MalformedJsonException e2) {
            throw new JsonSyntaxException((Throwable) e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException((Throwable) e4);
        }
    }

    /**
     * Writes through Log.e only when logLevel is 6 or lower, so the initial value 7 silences it.
     */
    public static void logError(String str, String str2) {
        if (logLevel <= 6) {
            Log.e(str, str2);
        }
    }

    /**
     * Maps an integer code to a PorterDuff mode: 3 SRC_OVER, 5 SRC_IN, 9 SRC_ATOP, 14 MULTIPLY, 15
     * SCREEN and 16 ADD. Any other code, including the listed 4, 6 to 8 and 10 to 13, returns
     * defaultValue as given. Example: 5 gives SRC_IN, 7 gives defaultValue.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode defaultValue) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            default:
                return defaultValue;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
        }
    }

    /**
     * Same threshold as logError, 6, but passes the exception so its stack trace is logged.
     */
    public static void logErrorException(String str, String str2, Exception exc) {
        if (logLevel <= 6) {
            Log.e(str, str2, exc);
        }
    }

    /**
     * Sets seekbar bounds for ids whose fallback bounds start at index 1 of the possible values;
     * 61 to 63 prefer the response range. The id is read from settingItem, not from the response.
     * A response with current 0 and exactly [0] leaves the item untouched, and an unknown id
     * returns before active is touched.
     */
    public static void applyRangeSettings(DiySocketDeviceConfigurationMessageParser.ResponseCmd response, ConfigAnswer settingItem) {
        if (response.getCurrentValue() == 0 && response.getPossibleValues().size() == 1 && response.getPossibleValues().get(0).intValue() == 0) {
            return;
        }
        switch (settingItem.id) {
            case 22:
                // Worked example in Celsius, divisor 20: possible [0, 300, …, 600] with current
                // 440 give min 15, max 30, step 0.5 and current 22; in Fahrenheit the divisor is
                // 10 and the step 1.
                float multiplier = getValueMultiplier(22);
                settingItem.max = (int) (response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue() / multiplier);
                settingItem.min = (int) (response.getPossibleValues().get(1).intValue() / multiplier);
                settingItem.step = 10.0f / multiplier;
                settingItem.current = (int) (response.getCurrentValue() / multiplier);
                break;
            case 23:
                applyDefaultRange(response, settingItem);
                break;
            case 24:
                applyScaledRange(response, settingItem);
                break;
            case 25:
                applyScaledRange(response, settingItem);
                break;
            case 35:
                applyDefaultRange(response, settingItem);
                break;
            case 36:
            case 37:
            case 39:
            case 40:
            case 111:
            case 112:
                applyDefaultRange(response, settingItem);
                break;
            case 48:
                applyDefaultRange(response, settingItem);
                break;
            case 49:
                applyDefaultRange(response, settingItem);
                break;
            case 51:
                applyDefaultRange(response, settingItem);
                break;
            case 61:
            case 62:
            case 63:
                // Factor and offset follow the response's index, which equals settingItem.id for
                // answers built by createSettingItem.
                float degreeScaleFactor = getDegreeScaleFactor(response.getIndex());
                float temperatureOffset = getTemperatureOffset(response.getIndex());
                // Range ends are rounded first, then converted. Example in Fahrenheit for 62:
                // start 1 and end 3 give min 80 and max 90. Without a range the second and last
                // possible values are converted the same way.
                if (response.getResponseRange() != null) {
                    settingItem.min = (Math.round(response.getStartRange().floatValue()) * degreeScaleFactor) + temperatureOffset;
                    settingItem.max = (Math.round(response.getEndRange().floatValue()) * degreeScaleFactor) + temperatureOffset;
                } else {
                    settingItem.min = (response.getPossibleValues().get(1).intValue() * degreeScaleFactor) + temperatureOffset;
                    settingItem.max = (response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue() * degreeScaleFactor) + temperatureOffset;
                }
                if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
                    settingItem.step = 5.0f;
                } else {
                    settingItem.step = 2.5f;
                }
                break;
            case 65:
            case 66:
                // Step 3 for settings 65 and 66, with bounds from index 1 to the last possible
                // value.
                settingItem.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                settingItem.min = response.getPossibleValues().get(1).intValue();
                settingItem.step = 3.0f;
                break;
            default:
                return;
        }
        // Tests the raw response value, so for 22 a raw 5 that divides down to current 0 still
        // marks the item active; active is never cleared here.
        if (response.getCurrentValue() != 0) {
            settingItem.active = true;
        }
    }

    /**
     * Registers a library version whose version the extractor reads from the Context, which the
     * component declares as a required dependency.
     */
    public static Component<?> createTrackerComponent(String associatedLifecycleEvent, LibraryVersionComponent.VersionExtractor<Context> serviceRetriever) {
        return LibraryVersionComponent.fromContext(associatedLifecycleEvent, serviceRetriever);
    }

    /**
     * Bounds for the remaining seekbar ids. The ids handled by applyRangeSettings fall through to
     * default and change nothing here, so each id must go through the method that knows it. Unlike
     * applyRangeSettings, the possible-values fallback starts at index 0, and a response range
     * supplies rounded min, max and step.
     */
    public static void applySeekbarRange(DiySocketDeviceConfigurationMessageParser.ResponseCmd response, ConfigAnswer item) {
        switch (item.id) {
            case 22:
            case 23:
            case 24:
            case 25:
            case 35:
            case 36:
            case 37:
            case 39:
            case 48:
            case 49:
            case 51:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66:
            default:
                return;
            case 26:
            case 27:
            case 29:
            case 30:
            case 33:
            case 34:
            case 131:
            case 134:
                // Example: a range of 1.4 to 5.6 with step 0.6 gives min 1, max 6 and step 1;
                // without a range, possible [0, 1, 2, 3] gives 0 to 3 with step 1.
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue());
                    item.max = Math.round(response.getEndRange().floatValue());
                    item.step = Math.round(response.getStepCounter().floatValue());
                    return;
                }
                item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                item.min = response.getPossibleValues().get(0).intValue();
                item.step = 1.0f;
                return;
            case 55:
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue());
                    item.max = Math.round(response.getEndRange().floatValue());
                    item.step = Math.round(response.getStepCounter().floatValue());
                    return;
                }
                item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                item.min = response.getPossibleValues().get(0).intValue();
                item.step = 1.0f;
                return;
            case 56:
                // For 56, rounding happens before the division by 0.01: a range of 10 to 50 with
                // step 5 gives 1000, 5000 and 500, and current is converted too, raw 20 becoming
                // 2000.
                float multiplier2 = getValueMultiplier(56);
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue()) / multiplier2;
                    item.max = Math.round(response.getEndRange().floatValue()) / multiplier2;
                    item.step = Math.round(response.getStepCounter().floatValue()) / multiplier2;
                } else {
                    item.min = response.getPossibleValues().get(0).intValue() / multiplier2;
                    item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue() / multiplier2;
                    item.step = 1.0f / multiplier2;
                }
                item.current = (int) (response.getCurrentValue() / multiplier2);
                return;
            case 57:
                // For 57 the divisor is 0.2: a range of 0 to 40 with step 2 gives 0, 200 and 10,
                // and raw current 8 becomes 40.
                float multiplier3 = getValueMultiplier(57);
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue()) / multiplier3;
                    item.max = Math.round(response.getEndRange().floatValue()) / multiplier3;
                    item.step = Math.round(response.getStepCounter().floatValue()) / multiplier3;
                } else {
                    item.min = response.getPossibleValues().get(0).intValue() / multiplier3;
                    item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue() / multiplier3;
                    item.step = 1.0f / multiplier3;
                }
                item.current = (int) (response.getCurrentValue() / multiplier3);
                return;
            case 59:
                // Always uses the first and last possible values, ignoring any response range,
                // with step 10.
                item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                item.min = response.getPossibleValues().get(0).intValue();
                item.step = 10.0f;
                return;
            case 71:
                // Settings 71 and 73 follow the same rules as the shared group above.
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue());
                    item.max = Math.round(response.getEndRange().floatValue());
                    item.step = Math.round(response.getStepCounter().floatValue());
                    return;
                }
                item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                item.min = response.getPossibleValues().get(0).intValue();
                item.step = 1.0f;
                return;
            case 73:
                if (response.getResponseRange() != null) {
                    item.min = Math.round(response.getStartRange().floatValue());
                    item.max = Math.round(response.getEndRange().floatValue());
                    item.step = Math.round(response.getStepCounter().floatValue());
                    return;
                }
                item.max = response.getPossibleValues().get(response.getPossibleValues().size() - 1).intValue();
                item.min = response.getPossibleValues().get(0).intValue();
                item.step = 1.0f;
                return;
        }
    }

    /**
     * Returns the advertising id and an opt-out flag. When COLLECT_ADVERTISING_ID is false, or the
     * lookup throws, the result is a null id with opt-out true. An id that is null, empty or made
     * only of '0' and '-' characters is replaced by null, which also keeps opt-out true; only a
     * kept id takes its flag from the info's enabled field.
     */
    public static AdInfo getAdvertisingInfo(Context context) {
        Pair idAndOptOutPair;
        AppSettings.getInstance();
        boolean booleanValue = (Boolean) ConfigKey.COLLECT_ADVERTISING_ID.getValue();
        String advertisingId = null;
        boolean optedOutFromTracking = true;
        if (booleanValue) {
            try {
                ZoneReference advertisingInfo = AdvertisingIdProvider.getInfo(context);
                String advertisingId2 = advertisingInfo.id;
                Boolean optedOutFromTracking2 = advertisingInfo.enabled;
                if (advertisingId2 == null || TextUtils.isEmpty(advertisingId2) || advertisingId2.matches("^([0\\-])*$")) {
                    advertisingId2 = null;
                }
                idAndOptOutPair = new Pair(advertisingId2, optedOutFromTracking2);
            } catch (Exception e) {
                LogLevel2.log(LogLevel2.WARN, "Failed to get advertising info", e);
                idAndOptOutPair = null;
            }
            if (idAndOptOutPair != null) {
                advertisingId = (String) idAndOptOutPair.first;
                if (advertisingId != null) {
                    optedOutFromTracking = ((Boolean) idAndOptOutPair.second).booleanValue();
                }
            }
        }
        return new AdInfo(advertisingId, optedOutFromTracking);
    }

    /**
     * Looks up the attribute res in the platform Animation_Activity style and returns the resource
     * id it holds, or −1 when the style does not set it; res must be an attribute id, not an
     * animation id.
     */
    public static int resolveAnimationResource(Context context, int res) {
        TypedArray a = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{res});
        int resourceId = a.getResourceId(0, -1);
        a.recycle();
        return resourceId;
    }

    /**
     * Returns 0 for a setting that is not in the store, so callers cannot tell an unstored setting
     * from a stored 0; createSettingItem relies on this default for settings 7 and 67.
     */
    public static int getCurrentValueOf(int settingId) {
        ConfigAnswer item = ConfigQuestionStore.INSTANCE.answers.get(settingId);
        if (item == null) {
            return 0;
        }
        return item.current;
    }

    /**
     * Writes with a fixed tag through Log.v only when logLevel is 2 or lower, so it is silent at
     * every higher threshold.
     */
    public static void logVerbose(String str) {
        if (logLevel <= 2) {
            Log.v("AppCenter", str);
        }
    }

    /**
     * Reads the release number reflectively: first the string field SDK parsed as an int, then, if
     * reflection or parsing fails, the int field SDK_INT. Each failure is logged as a warning, and
     * if both fail the method returns 3.
     */
    public static int getSdkInt() {
        try {
            return Integer.parseInt((String) Build.VERSION.class.getField("SDK").get(null));
        } catch (Exception e) {
            LogLevel2.log(LogLevel2.WARN, "Caught exception", e);
            try {
                return Build.VERSION.class.getField("SDK_INT").getInt(null);
            } catch (Exception e2) {
                LogLevel2.log(LogLevel2.WARN, "Caught exception", e2);
                return 3;
            }
        }
    }

    /**
     * Writes through Log.w only when logLevel is 5 or lower.
     */
    public static void logWarn(String tag, String msg) {
        if (logLevel <= 5) {
            Log.w(tag, msg);
        }
    }

    /**
     * Returns this package's versionName; a missing attribute logs a warning and yields "unknown".
     * NameNotFoundException for the app's own package is wrapped in RuntimeException rather than
     * turned into a value.
     */
    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            String str = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            if (str == null) {
                LogLevel2.log(LogLevel2.WARN, "versionName was null--is a versionName attribute set in the Android Manifest?", null);
                str = "unknown";
            }
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same threshold as logWarn, 5, but passes the throwable so its stack trace is logged.
     */
    public static void logWarningWithThrowable(String tag, String message, Throwable e) {
        if (logLevel <= 5) {
            Log.w(tag, message, e);
        }
    }

    /**
     * Options for setting 123. The loop variable is an Integer that the switch unboxes, so a null
     * element throws NullPointerException; raw 0 and 1 keep their values as ids.
     */
    public static ArrayList<IriOption> buildJasper123Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (Integer value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_123_value_1, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_123_value_2, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Serializes through Gson's JsonElement adapter; a JsonNull value is written as JSON null, and
     * write errors propagate as IOException.
     */
    public static void writeJsonElement(JsonElement value, JsonWriter out) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(out, value);
    }

    /**
     * Options for setting 72; the device values 12 and 24 are kept as option ids.
     */
    public static ArrayList<IriOption> buildJasper72Options(List<Integer> possibleValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : possibleValues) {
            switch (value) {
                case 12:
                    JsonUtils.addOption(12, R.string.iri_jasper_72_value_12, false, options);
                    break;
                case 24:
                    JsonUtils.addOption(24, R.string.iri_jasper_72_value_24, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Creates the preferences once through ServiceProvider(0, context).call() and returns the same
     * instance afterwards. The lock is the SharedPreferences class object, so other code locking
     * on it contends with this. If call() throws, the exception reaches the caller and preferences
     * stays null, so the next call tries again; the first successful call's context is the one
     * used.
     */
    public static SharedPreferences getSharedPreferences(Context context) throws Exception {
        SharedPreferences sharedPreferences;
        synchronized (SharedPreferences.class) {
            if (preferences == null) {
                preferences = (SharedPreferences) new ServiceProvider(0, context).call();
            }
            sharedPreferences = preferences;
        }
        return sharedPreferences;
    }

    /**
     * Same list as the inline options of createSettingItem's case 9: 0, 1 and 2, each flagged when
     * it equals currentOption.
     */
    public static ArrayList<IriOption> buildBasic15Options(int currentOption, List<Integer> potentialValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : potentialValues) {
            switch (value) {
                case 0:
                    options.add(new IriOption(0, R.string.iri_basic_none, currentOption == value));
                    break;
                case 1:
                    options.add(new IriOption(1, R.string.iri_basic_15_1, currentOption == value));
                    break;
                case 2:
                    options.add(new IriOption(2, R.string.iri_basic_15_2, currentOption == value));
                    break;
            }
        }
        return options;
    }

    /**
     * Returns the package that owns a known string resource, which can differ from the application
     * package; when the resource can't be found it falls back to the application's package name.
     */
    public static String getResourcePackageName2(Context context) {
        String str;
        try {
            str = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException unused) {
            str = context.getPackageName();
        }
        return str;
    }

    /**
     * Options for setting 74, values 0 and 1, each added with a false flag.
     */
    public static ArrayList<IriOption> buildJasper74Options(List<Integer> supportedValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : supportedValues) {
            switch (value) {
                case 0:
                    JsonUtils.addOption(0, R.string.iri_jasper_74_value_0, false, options);
                    break;
                case 1:
                    JsonUtils.addOption(1, R.string.iri_jasper_74_value_1, false, options);
                    break;
            }
        }
        return options;
    }

    /**
     * Same result as equalsSafe, written as a single expression.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Returns a new raw list on each call, so callers can add to it independently;
     * createSettingItem uses it for settings 136 and 137.
     */
    public static ArrayList newEmptyList() {
        return new ArrayList();
    }

    /**
     * Accepts exactly the four codes priorityToString can name, 100, 102, 104 and 105; any other
     * value makes Preconditions.checkArgument throw IllegalArgumentException with the code
     * formatted into the message.
     */
    public static void validatePriority(int priority) {
        boolean z;
        if (priority == 100 || priority == 102 || priority == 104) {
            z = true;
        } else {
            z = priority == 105;
        }
        Preconditions.checkArgument(z, "priority %d must be a Priority.PRIORITY_* constant", priority);
    }

    /**
     * Reads one attribution value from another app's content provider. The app counts as installed
     * only if getPackageInfo succeeds; any throwable there gives null without a query. Otherwise
     * the first row's "aid" column is returned, while no cursor, no rows or a logged query
     * exception give null. The cursor is closed in finally on every path.
     */
    public static String getFacebookAttributionId(Context context) {
        boolean isInstalled = false;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            isInstalled = true;
        } catch (Throwable unused) {
        }
        if (!isInstalled) {
            return null;
        }
        String attributionId = null;
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            cursor = contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), new String[]{"aid"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                attributionId = cursor.getString(cursor.getColumnIndex("aid"));
            }
        } catch (Exception e) {
            LogLevel2.log(LogLevel2.WARN, "Error reading FB attribution", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attributionId;
    }

    /**
     * Name for one of the four accepted priority codes; any other code throws
     * IllegalArgumentException without a message, so run validatePriority first when a message is
     * wanted.
     */
    public static String priorityToString(int priority) {
        if (priority == 100) {
            return "HIGH_ACCURACY";
        }
        if (priority == 102) {
            return "BALANCED_POWER_ACCURACY";
        }
        if (priority == 104) {
            return "LOW_POWER";
        }
        if (priority == 105) {
            return "PASSIVE";
        }
        throw new IllegalArgumentException();
    }

    /**
     * Same list as the inline options of createSettingItem's case 10: 0, 1 and 2, each flagged
     * when it equals currentOption.
     */
    public static ArrayList<IriOption> buildBasic16Options(int currentOption, List<Integer> potentialValues) {
        ArrayList<IriOption> options = new ArrayList<>();
        for (int value : potentialValues) {
            switch (value) {
                case 0:
                    options.add(new IriOption(0, R.string.iri_basic_none, currentOption == value));
                    break;
                case 1:
                    options.add(new IriOption(1, R.string.iri_basic_16_1, currentOption == value));
                    break;
                case 2:
                    options.add(new IriOption(2, R.string.iri_basic_16_2, currentOption == value));
                    break;
            }
        }
        return options;
    }

    /**
     * The only instance member; subclasses supply the connection, and a RemoteException reaches
     * the caller unchanged.
     */
    public abstract DeviceConnection getConnection() throws RemoteException;
}
