package app.lyric;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;
import alerts.AlertsDataSource;
import app.analytics.device.AmplitudeEventBase;
import app.api.HomeApiFacade;
import app.context.AppContext;
import app.support.AppUtils;
import app.binding.ComponentFactory;
import app.location3.LocationApiCalls;
import com.honeywell.granite.restclient.base.RequestCallback;
import app.binding.EncoderRegistrar;
import auth.biometric.BiometricCryptoUtils;
import ble.BleChangeListener;
import bufferoverflow.OverflowException;
import app.callback3.ResultCallback;
import app.core.MessengerIpcClient;
import app.card.SortableCard;
import cardshadow.RoundRectDrawable;
import cardshadow.RoundRectHelper;
import com.google.android.gms.common.api.Api.ClientKey;
import codec.EnvelopeException;
import codec.JsonStringCodec;
import codec.MessageCodec;
import codec.MethodCodec;
import codecext.CodecExtension;
import app.collections.CollectionUtils;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.geofence.LyricFenceValues;
import com.honeywell.granite.services.model.GeofenceCardSelector;
import com.polidea.multiplatformbleadapter.Device;
import com.solnetro.granite.framework.diy.model.flutter.FlutterBLEScanResModel;
import com.solnetro.granite.graniteui.presentation.activity.appupgrade.AppUpgradeDialogActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinActivity;
import com.solnetro.granite.graniteui.presentation.activity.securitypin.SecurityPinDialogActivity;
import contractor2.ContractorAccessConfirmationFragment;
import app.ui.dispatch.DispatchCallback;
import velvevel.DrPageState;
import velvevel.DrWebFragment;
import emptystatus.EmptyLogStatus;
import diagnostics.ExceptionLogger;
import app.analytics.events.MenuTargetAttr;
import app.analytics.events.ProBrandKey;
import app.analytics.events.TappedProBrandEvent;
import app.features.FeatureFlags;
import flow.DataSerializer;
import flow.PreferenceReadException;
import device.flutter.FlutterDeviceBridge;
import device.flutter.ResponseCallback;
import fluttermodel.FlutterStatusModel;
import app.flutter.surface.FoldType;
import app.flutter.surface.PostureState;
import app.delegate.FusedLocationClient;
import fusedlocation.LocationTaskCallback;
import app.geofence5.GeofenceEditFragment;
import app.geofence10.GeofenceMapFragment;
import app.lyric.util.AppHelper;
import renmevex.DismissListener;
import listfactory.ListFactory;
import locationpermission.LocationPermission;
import app.model.LocationManager2;
import app.model.LocationModel;
import logging.Logger2;
import logmodel.LogStatus;
import logging2.LogStore;
import app.rx.blocking.ConnectAction;
import overflow.OverflowHandler;
import permissioncallback.PermissionCallback;
import permissionerror.PermissionException;
import permissionerror.PermissionStatus;
import auth.SecurityPinListener;
import app.push.notification.ProCancelClickListener;
import app.push.notification.ProContactClickListener;
import proanalytics.ProAnalyticsStatus;
import pro.consent.FileInfo;
import androidx.datastore.preferences.PreferencesProto.PreferenceMap;
import androidx.datastore.preferences.PreferencesProto.StringSet;
import androidx.datastore.preferences.PreferencesProto.Value;
import androidx.datastore.preferences.PreferencesProto.Value.ValueCase;
import app.provisioning.ConnectionState2;
import provisioning.ProvisioningCallback;
import app.provisioning.ProvisioningStatus;
import androidx.core.app.ActivityCompat;
import compat.ColorResources;
import securekey.PhoneSecureKey;
import security.SecurityPinUtils;
import diy.device.session.DeviceListener;
import diy.device.session.DeviceStatus;
import app.settings2.PrivacyPolicyFragment;
import support.Preconditions;
import app.tasks.Continuation;
import app.tasks.Task;
import textdirection.DirectionalityConstants;
import textdirection.DirectionalityType;
import textdirection.TextDirectionResolver;
import transport.DoubleMessage;
import transport.DoubleSerializer;
import transport.DoubleValue;
import transport.IntMessage;
import transport.IntSerializer;
import transport.IntValue;
import transport.ListMessage;
import transport.ListSerializer;
import transport.ListValue;
import transport.LongMessage;
import transport.LongSerializer;
import transport.LongValue;
import transport.NullMessage;
import transport.NullSerializer;
import transport.NullValue;
import transport.StringMessage;
import transport.StringSerializer;
import transport.StringValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import prefs.PreferenceManager2;

/**
 * Implements many unrelated callback and codec interfaces in one type; because it declares no
 * instance fields, its interface methods behave the same on any instance, and the static helpers
 * need no instance at all.
 */
public final class LyricHelper implements DataSerializer, BleChangeListener, ProvisioningCallback, EncoderRegistrar,
        SecurityPinListener, ListFactory, MethodCodec, MessageCodec, LogStore, OverflowHandler, TextDirectionResolver,
        CodecExtension, PhoneSecureKey, LocationTaskCallback, Continuation {

    public static final int DEFAULT_MODE = 0;

    public static LyricHelper cachedInstance;

    /**
     * These constants differ only by identity, since no instance carries state of its own.
     */
    public static final LyricHelper INSTANCE = new LyricHelper();

    public static final LyricHelper INSTANCE_D = new LyricHelper();

    public static final LyricHelper INSTANCE_E = new LyricHelper();

    public static final LyricHelper INSTANCE_F = new LyricHelper();

    public static final LyricHelper INSTANCE_O = new LyricHelper();

    public static final LyricHelper INSTANCE_S = new LyricHelper();

    public static final LyricHelper INSTANCE_X = new LyricHelper();

    /**
     * The envelope and method-call codec methods all call encodeMessage or decodeMessage on this
     * instance rather than on this, so they share one JSON path whichever instance they are
     * invoked on.
     */
    public static final LyricHelper INSTANCE_Y = new LyricHelper();

    public static final LyricHelper INSTANCE_Z = new LyricHelper();

    public static final LyricHelper INSTANCE_A = new LyricHelper();

    public static final LyricHelper INSTANCE_B = new LyricHelper();

    public static final LyricHelper INSTANCE_C = new LyricHelper();

    public static final LyricHelper INSTANCE_DD = new LyricHelper();

    public static final LyricHelper INSTANCE_EE = new LyricHelper();

    public static final LyricHelper INSTANCE_FF = new LyricHelper();

    public static final LyricHelper INSTANCE_G = new LyricHelper();

    public static final LyricHelper INSTANCE_H = new LyricHelper();

    public LyricHelper() {
    }

    public LyricHelper(int mode) {
        if (mode != 1) {
            Charset charset = JsonStringCodec.UTF8;
        }
    }

    public LyricHelper(Rect a, FoldType b, PostureState c) {
    }

    /**
     * Fetches the states of countryCode; the callback (a ResponseDispatcher of kind 5 holding this
     * helper) stores them under the country.
     */
    public void getStateCodes(String countryCode, RequestCallback callback) {
        // A fresh LocationApiCalls is created on each call; the result reaches the caller only
        // through callback, and nothing is returned here.
        new LocationApiCalls().getStateCodes(countryCode, callback);
    }

    public LyricHelper(Rect a, FoldType b) {
        PostureState posture = PostureState.UNKNOWN;
    }

    /**
     * Packs the partner URL, title and page state into the fragment's arguments under the keys
     * partnerUrl, title and pageState; arguments, unlike constructor parameters, are kept by the
     * fragment manager when the fragment is recreated.
     */
    public static DrWebFragment newPartnerPageFragment(String partnerUrl, String title, DrPageState drPageState) {
        DrWebFragment drDetailVpcPageFragment = new DrWebFragment();
        Bundle args = new Bundle();
        args.putString("partnerUrl", partnerUrl);
        args.putString("title", title);
        args.putSerializable("pageState", drPageState);
        drDetailVpcPageFragment.setArguments(args);
        return drDetailVpcPageFragment;
    }

    /**
     * The Locale goes in as a Serializable under the key country.
     */
    public static PrivacyPolicyFragment newCountryFragment(Locale location) {
        PrivacyPolicyFragment countryBottomSheetFragment = new PrivacyPolicyFragment();
        Bundle args = new Bundle();
        args.putSerializable("country", location);
        countryBottomSheetFragment.setArguments(args);
        return countryBottomSheetFragment;
    }

    /**
     * Both resource ids are boxed as Integers and stored with putSerializable, so readers must use
     * these exact prefixed keys.
     */
    public static ContractorAccessConfirmationFragment newContractorAccessConfirmationFragment(int notificationResId, int locationResId) {
        ContractorAccessConfirmationFragment fragment = new ContractorAccessConfirmationFragment();
        Bundle args = new Bundle();
        args.putSerializable("ContractorAccessConfirmationFragment.Notification", notificationResId);
        args.putSerializable("ContractorAccessConfirmationFragment.Location", locationResId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the screen type in two places: as an intent extra and on SecurityPinActivity's static
     * field, which changes as soon as the intent is built, before any activity starts; a later
     * call overwrites the static value even if an earlier intent is still pending.
     */
    public static Intent createSecurityPinIntent(Context context, int screenType) {
        Intent intent = new Intent(context, SecurityPinActivity.class);
        intent.putExtra("screenType", screenType);
        SecurityPinActivity.screenType = screenType;
        return intent;
    }

    /**
     * Builds the permission list from what getLocationPermissions reports as requested, may append
     * background location, then asks the system; the outcome arrives in the activity's
     * permission-result callback under request code 109, while callback is used only when the
     * activity is null.
     */
    public static void requestLocationPermissions(Activity activity, PermissionCallback callback) {
        // Without an activity nothing can be requested, so the callback gets activityMissing and
        // the method returns before any permission is inspected.
        if (activity == null) {
            callback.onError(PermissionStatus.activityMissing);
            return;
        }

        int api = Build.VERSION.SDK_INT;

        // Throws PermissionException, unchecked through sneakyThrow, when neither fine nor coarse
        // location is reported as requested, so nothing is requested in that case.
        ArrayList<String> permissions = getLocationPermissions(activity);

        // Background location is a separate permission only from API 29 (Q); below that the
        // foreground list is requested alone.
        if (api >= Build.VERSION_CODES.Q) {
            // Background location is only requested when declared and currently granted while in use
            boolean requested =
                    BiometricCryptoUtils.hasRequestedPermission(
                            activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (requested) {
                // Example: fine granted and background declared but not granted gives whileInUse,
                // so background is appended; with background already granted the status is always
                // and the list stays foreground-only; with nothing granted the status is denied
                // and nothing is appended.
                LocationPermission status = getLocationPermissionStatus(activity);
                if (status == LocationPermission.whileInUse) {
                    permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                }
            }
        }

        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 109);
    }

    /**
     * Reads the shared ProAnalyticsStatus from DismissListener, changes only its analyticsEnabled
     * flag, and hands the whole object to FeatureFlags.applyAnalytics; the outcome reaches res
     * through a DispatchCallback built with 0.
     */
    public static void setAnalyticsStatus(Boolean analyticsStatus, ResultCallback res) {
        Logger2.log("ProAnalyticStatusLogic: setAnalyticsStatus");
        new DismissListener(12);
        ProAnalyticsStatus proAnalyticsStatus = DismissListener.getProAnalytics();
        // Rejects a null status before it is written into the shared object.
        Preconditions.checkNotNull(analyticsStatus);
        proAnalyticsStatus.analyticsEnabled = analyticsStatus;
        FeatureFlags.applyAnalytics(proAnalyticsStatus, new DispatchCallback(0, res));
    }

    /**
     * Shows a dialog that back or an outside touch cannot dismiss; the only ways out are one of
     * the items, handled by ProContactClickListener, or the cancel button, handled by
     * ProCancelClickListener, and both receive proDetail and screenType.
     */
    public static void showProPopup(FragmentActivity context, FileInfo proDetail, boolean screenType) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(proDetail, "proDetail");

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        // The title resource is a format string filled with proDetail.title.
        String name = context.getString(R.string.pro_popup_title, proDetail.title);
        builder.setTitle(name);
        builder.setCancelable(false);
        ProContactClickListener clickListener = new ProContactClickListener(context, proDetail, screenType);
        // Item positions follow the string-array resource, and the click listener receives the
        // position of the tapped item.
        builder.setItems(context.getResources().getTextArray(R.array.pro_popup_items), clickListener);
        builder.setNegativeButton(R.string.cancel_txt, new ProCancelClickListener(proDetail, screenType));
        builder.create().show();
    }

    /**
     * Fills properties on the shared TappedProBrandEvent.INSTANCE in three steps, pro id, then
     * screen and option, then device info, and tracks it once at the end; all three locals name
     * that same object.
     */
    public static void logProDetails(FileInfo proDetail, boolean isDashboard, String option) {
        AmplitudeEventBase proIdEvent = TappedProBrandEvent.INSTANCE;
        String proId = proDetail.key;
        // The pro id goes into the event's extras, when they exist, and into its user properties,
        // but only when the key is non-empty; a JSON failure is logged and the method carries on.
        if (!TextUtils.isEmpty(proId)) {
            try {
                JSONObject extras = TappedProBrandEvent.proBrandExtras;
                if (extras != null) {
                    extras.put(ProBrandKey.PRO_ID.toString(), proId);
                }
                proIdEvent.userProperties.put(ProBrandKey.PRO_ID.toString(), proId);
            } catch (JSONException e) {
                ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
            }
        }

        AmplitudeEventBase proBrand = TappedProBrandEvent.INSTANCE;
        // isDashboard picks the DASHBOARD value, otherwise DEVICE.
        String screenType = isDashboard ? MenuTargetAttr.DASHBOARD.toString() : MenuTargetAttr.DEVICE.toString();
        String companyName = proDetail.title;
        try {
            proBrand.userProperties.put(ProBrandKey.SCREEN_TYPE.toString(), screenType);
            proBrand.userProperties.put(ProBrandKey.COMPANY_NAME.toString(), companyName);
            proBrand.userProperties.put(ProBrandKey.OPTION_USED.toString(), option);
        } catch (JSONException e) {
            ExceptionLogger.logException(e, new StringBuilder("toJson():"), e);
        }
        // The currently selected card supplies the device type and card names; its fields are read
        // directly, so getCurrent must return a card here.
        SortableCard card = GeofenceCardSelector.INSTANCE.getCurrent();
        AmplitudeEventBase tappedProBrand = TappedProBrandEvent.INSTANCE;
        tappedProBrand.putDeviceInfo(card.deviceType.name(), card.card.name());

        // Tracking sends the accumulated user properties together with the shared extras object.
        tappedProBrand.trackEventWithGroup(tappedProBrand.userProperties, TappedProBrandEvent.proBrandExtras);
    }

    /**
     * Produces a JSON array of {id, name} objects in input order; an empty array gives "[]", and
     * because JSONObject.put drops a key whose value is null, a device without a name yields only
     * its id.
     */
    public static String serializeBleDevices(Device[] bleDevices) throws JSONException {
        JSONArray jsonDevices = new JSONArray();
        for (Device device : bleDevices) {
            Log.d("h1.i", "try to parse json " + device.toString());
            JSONObject result = new JSONObject();
            result.put("id", device.id);
            result.put("name", device.name);
            jsonDevices.put(result);
        }
        return jsonDevices.toString();
    }

    /**
     * Sends the new fence to the server through HomeApiFacade using the stored location's geofence
     * id; a fresh GeofenceEditFragment is the request callback, with fragment stored as its
     * fenceCallback (null when called from enableGeofence).
     */
    public static void updateGeofence(
            Integer locationId, Double latitude, Double longitude, int radius, boolean isFenceEnabled, GeofenceMapFragment fragment) {
        // The location must already exist in the store under the decimal string of locationId, for
        // example 42 is looked up as "42"; its geofence supplies the id to update.
        LocationModel loc = LocationManager2.INSTANCE.locationStore.getLocation(String.valueOf(locationId));
        GeofenceEditFragment gfragment = new GeofenceEditFragment();

        int mLocationId = locationId;
        String mGeofenceId = loc.geofence.geoFenceID;
        Integer mRadius = radius;
        HomeApiFacade homeApiFacade = new HomeApiFacade();
        gfragment.fenceCallback = fragment;
        // Latitude and longitude are narrowed to float, so precision beyond about seven
        // significant digits is lost; a null Integer or Double argument throws
        // NullPointerException on unboxing.
        homeApiFacade.updateGeofence(mLocationId, mGeofenceId, isFenceEnabled, latitude.floatValue(), longitude.floatValue(), mRadius, gfragment);
    }

    /**
     * Resets stored state: the use counter to 0, the explicit-logout and first-launch flags to
     * false, and the last MFA prompt time to now, formatted dd/MM/yyyy HH:mm:ss.
     */
    public static final void initPreferenceDefaults() {
        SecurityPinListener pinHandler = SecurityPinDialogActivity.dialogAuthState;
        (PreferenceManager2.getInstance().storage).putInt(0, "PreferenceManager.appUseCounter");

        // Each write goes through the SharedPrefManager of the PreferenceManager2 singleton;
        // putInt and putBoolean take the value before the key, while putString takes the key
        // first.
        SharedPrefManager storage = PreferenceManager2.getInstance().storage;
        Boolean disabled = Boolean.FALSE;
        storage.putBoolean(disabled, "PreferenceManager.isUserLogoutExplicitly");

        (PreferenceManager2.getInstance().storage)
                .putBoolean(disabled, "PreferenceManager.isAppLaunchedFirstTime");

        PreferenceManager2 appState = PreferenceManager2.getInstance();
        String now = AlertsDataSource.formatDate(AlertsDataSource.now(), "dd/MM/yyyy HH:mm:ss");
        appState.storage.putString("PreferenceManager.lastTimeMfaPromptShown", now);
    }

    /**
     * Classifies location access as denied, whileInUse or always, starting from the same
     * foreground list that requestLocationPermissions uses and refining with background location
     * on API 29 and above.
     */
    public static LocationPermission getLocationPermissionStatus(Context context) {
        ArrayList<String> permissions = getLocationPermissions(context);

        int count = 0;
        // One granted foreground permission is enough, so the loop stops at the first grant and
        // count ends as 0 or 1.
        for (String permission : permissions) {
            int status = ColorResources.checkPermission(context, permission);
            if (status == PackageManager.PERMISSION_GRANTED) {
                count++;
                break;
            }
        }

        if (count <= 0) {
            return LocationPermission.denied;
        }

        int api = Build.VERSION.SDK_INT;

        // Before API 29 a foreground grant also covers background use, so any grant counts as
        // always.
        if (api < Build.VERSION_CODES.Q) {
            return LocationPermission.always;
        }

        boolean requested =
                BiometricCryptoUtils.hasRequestedPermission(
                        context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // When background location is not requested at all, whileInUse is the best possible
        // result.
        if (!requested) {
            return LocationPermission.whileInUse;
        }

        // Example on API 29 and above: coarse granted with background declared and granted gives
        // always; background declared but refused gives whileInUse.
        int status =
                ColorResources.checkPermission(
                        context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        if (status == PackageManager.PERMISSION_GRANTED) {
            return LocationPermission.always;
        }

        return LocationPermission.whileInUse;
    }

    /**
     * Toggles the selected location's fence and default flag in the local model, then pushes its
     * stored latitude, longitude and radius to the server with the new enabled state and no
     * fragment callback.
     */
    public static void enableGeofence(Boolean isChecked) {
        LyricFenceValues values;
        LocationManager2 locationManager2 = LocationManager2.INSTANCE;
        LocationModel locationModel = locationManager2.locationStore.getLocation(locationManager2.getSelectedLocation().locationId);
        // Both flags are set on the stored model before the request is sent, and nothing here
        // reverts them.
        locationModel.isDefault = isChecked;
        locationModel.geofence.values.isFenceEnabled = isChecked;
        Logger2.logDebug("h1.i", "enableGeofence: lat =" + locationModel.geofence.values.mLatitude + " : long = " + locationModel.geofence.values.mLongitude + " : rad = " + locationModel.geofence.values.mRadius + " : enable = " + isChecked);
        // The location id is held as a string and must be a decimal integer, or parseInt throws
        // NumberFormatException; if the radius is a floating value, intValue truncates it, for
        // example 150.7 becomes 150.
        Integer locationId = Integer.parseInt(locationModel.locationId);
        values = locationModel.geofence.values;
        updateGeofence(locationId, values.mLatitude, values.mLongitude, values.mRadius.intValue(), isChecked, null);
    }

    /**
     * Gets an analytics status.
     */
    public static String getAnalyticsStatus() {
        // Reads the shared ProAnalyticsStatus afresh on each call; the result is "true" or "false"
        // from String.valueOf, or "" when no status exists.
        Logger2.log("ProAnalyticStatusLogic: getAnalyticsStatus");
        new DismissListener(12);
        ProAnalyticsStatus proAnalyticsStatus = DismissListener.getProAnalytics();
        if (proAnalyticsStatus != null) {
            Logger2.log("ProAnalyticStatusLogic: getAnalyticsStatus return:" +
                    proAnalyticsStatus.analyticsEnabled);
            return String.valueOf(proAnalyticsStatus.analyticsEnabled);
        } else {
            Logger2.log("ProAnalyticStatusLogic: getAnalyticsStatus  return Empty");
            return "";
        }
    }

    /**
     * Lists the foreground location permissions reported as requested, fine first and then coarse,
     * so a returned list holds one or two entries and is never empty.
     */
    public static ArrayList<String> getLocationPermissions(Context context) {
        try {
            boolean fine =
                    BiometricCryptoUtils.hasRequestedPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            boolean coarse =
                    BiometricCryptoUtils.hasRequestedPermission(
                            context, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (!fine && !coarse) {
                // The catch below rethrows this unchanged through sneakyThrow, so callers see
                // PermissionException without a throws clause.
                throw new PermissionException();
            }

            ArrayList<String> permissions = new ArrayList<>();
            if (fine) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (coarse) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            return permissions;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Appends the app's own package name as the id query parameter, for example a base P and
     * package com.example give P?id=com.example; the caller supplies the store base address.
     */
    public static Intent createPlayStoreIntent(AppUpgradeDialogActivity activity, String app) {
        String url = String.format("%s?id=%s", app, activity.getPackageName());
        Uri uri = Uri.parse(url);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Writes each file as a top-level entry named by its bare file name, so two files with the
     * same name from different folders collide and ZipOutputStream throws ZipException on the
     * second; the zip stream stays open for the caller to finish.
     */
    public static void addFilesToZip(ZipOutputStream zipOutputStream, File[] files) throws IOException {
        // Files are copied in 1024-byte chunks, for example a 2500-byte file is written as 1024,
        // 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        for (File file : files) {
            FileInputStream fis = new FileInputStream(file);
            try {
                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                int length;
                // read returns -1 at end of file, which the > 0 test also treats as the end; an
                // empty file gives an entry with no data.
                while ((length = fis.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, length);
                }
                zipOutputStream.closeEntry();
            } catch (Throwable itemThrowable) {
                try {
                    throw itemThrowable;
                } finally {
                    Preconditions.closeQuietly(fis, itemThrowable);
                }
            }
            // On success the input stream is closed here, before the next file is opened.
            Preconditions.closeQuietly(fis, null);
        }
    }

    /**
     * Checks if the user has given the location permission.
     */
    public static boolean hasLocationPermission(Context context) {
        // Either foreground-only or background access counts, so only denied yields false.
        LocationPermission status = LyricHelper.getLocationPermissionStatus(context);
        return status == LocationPermission.whileInUse || status == LocationPermission.always;
    }

    /**
     * Marks the PIN flow active first, then launches the touch-verify screen only when biometric
     * hardware is present, enrolled and enabled in preferences; every other case falls back to
     * SecurityPinUtils.checkSecurityOnLaunch.
     */
    public static void checkFingerprintAndLaunch(Activity parentactivity) {
        // Check if fingerprint authentication is available and enrolled.
        // If yes, allow the user to try authentication; if not, fall back to the security check.
        SecurityPinUtils.pinFlowActive = true;

        if (AppUtils.isBiometricAvailable() && AppUtils.isBiometricEnrolled()) {
            // Biometric is available and user is enrolled
            if (PreferenceManager2.getInstance().isFingerprintEnabled()) {
                (PreferenceManager2.getInstance().storage)
                        .putBoolean(Boolean.FALSE, "PreferenceManager.isAppLaunchedFirstTime");
                // Before launching, the first-launch flag has been cleared and MFA is marked
                // enabled next.
                Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Start the Touch verify screen");
                SecurityPinUtils.markMfaEnabled();
                // The screen is reached by an implicit action limited with setPackage to the
                // package named by AppContext.instance.firmware, and FLAG_ACTIVITY_NEW_TASK lets
                // it start as its own task.
                Intent intent = new Intent("com.honeywell.granite.services.domain.LAUNCH_TOUCH_ID_ACTION");
                intent.setPackage(AppContext.instance.firmware);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parentactivity.startActivity(intent);

            } else {
                Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Fingerprint HW available on device, but not enabled");
                SecurityPinUtils.checkSecurityOnLaunch(parentactivity);
            }
        } else {
            // Biometric not present
            Logger2.logInfo("com.honeywell.android.arena.util.LyricSecurityAlertUtils", "Fingerprint HW not available on device");
            SecurityPinUtils.checkSecurityOnLaunch(parentactivity);
        }
    }

    /**
     * Parses a PreferenceMap protobuf from input and rebuilds each entry under a PreferencesKey in
     * a MutablePreferences; it is the reading side of writePreferences, covering the same seven
     * value kinds.
     */
    public MutablePreferences readPreferences(FileInputStream input) {
        try {
            PreferenceMap preferencesProto;
            try {
                preferencesProto = PreferenceMap.parseFrom(input);
            } catch (InvalidProtocolBufferException exception) {
                throw new PreferenceReadException(exception);
            }
            MutablePreferences createdPrefs = new MutablePreferences(false);
            createdPrefs.checkNotFrozen();

            Map preferencesMap = preferencesProto.getPreferencesMap();
            Preconditions.checkNotNullExpressionValue(preferencesMap, "preferencesProto.preferencesMap");
            for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
                String name = (String) entry.getKey();
                Value value = (Value) entry.getValue();

                PreferencesKey prefKey;
                Preconditions.checkNotNullExpressionValue(name, "name");
                Preconditions.checkNotNullExpressionValue(value, "value");
                // Each entry holds one oneof kind; a null case or VALUE_NOT_SET aborts the whole
                // read, so one bad entry fails the file.
                ValueCase valueCase = value.getValueCase();
                if (valueCase == null) {
                    throw new PreferenceReadException("Value case is null.");
                }
                switch (valueCase) {
                    case BOOLEAN:
                        createdPrefs.set(new PreferencesKey(name), value.getBoolean());
                        break;
                    case FLOAT:
                        createdPrefs.set(new PreferencesKey(name), value.getFloat());
                        break;
                    case DOUBLE:
                        createdPrefs.set(new PreferencesKey(name), value.getDouble());
                        break;
                    case INTEGER:
                        createdPrefs.set(new PreferencesKey(name), value.getInteger());
                        break;
                    case LONG:
                        createdPrefs.set(new PreferencesKey(name), value.getLong());
                        break;
                    case STRING:
                        prefKey = new PreferencesKey(name);
                        String string = value.getString();
                        Preconditions.checkNotNullExpressionValue(string, "value.string");
                        createdPrefs.set(prefKey, string);
                        break;
                    // A string set is stored in protobuf as a list of strings and turned back into
                    // a Set with CollectionUtils.toSet.
                    case STRING_SET:
                        prefKey = new PreferencesKey(name);
                        List stringsList = value.getStringSet().getStringsList();
                        Preconditions.checkNotNullExpressionValue(stringsList, "value.stringSet.stringsList");
                        createdPrefs.set(prefKey, CollectionUtils.toSet(stringsList));
                        break;
                    case VALUE_NOT_SET:
                        throw new PreferenceReadException("Value not set.");
                }
            }

            // The result wraps a copy of the parsed map in a new LinkedHashMap, inside a
            // MutablePreferences created with true, so later changes to createdPrefs do not reach
            // it.
            Map preferencesMap2 = Collections.unmodifiableMap(createdPrefs.preferencesMap);
            Preconditions.checkNotNullExpressionValue(preferencesMap2, "unmodifiableMap(preferencesMap)");
            LinkedHashMap mutableCopy = new LinkedHashMap(preferencesMap2);
            return new MutablePreferences(mutableCopy, true);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Brings the card background drawable in line with the new radius and the view's current
     * compat-padding and corner-overlap settings, recomputing its bounds and redrawing only when
     * one of them differs, then always recomputes the shadow padding.
     */
    public void setCardRadius(MessengerIpcClient cardViewDelegate, float radius) {
        RoundRectDrawable background = (RoundRectDrawable) ((CardView) cardViewDelegate.data).getBackground();
        boolean useCompatPadding = ((CardView) cardViewDelegate.data).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) cardViewDelegate.data).getPreventCornerOverlap();
        if (radius != background.radius || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        updateCardPadding(cardViewDelegate);
    }

    /**
     * Without compat padding the card gets no shadow padding; otherwise the horizontal padding is
     * the radius, plus (1 - COS_45) times the shadow size when corner overlap is prevented, and
     * the vertical padding comes from RoundRectHelper.calculateVerticalPadding, both rounded up.
     */
    public void updateCardPadding(MessengerIpcClient cardViewDelegate) {
        if (!((CardView) cardViewDelegate.data).getUseCompatPadding()) {
            cardViewDelegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundRectDrawable background = (RoundRectDrawable) ((CardView) cardViewDelegate.data).getBackground();
        float radius = background.radius;
        float shadowSize = background.shadowSize;
        float left;
        if (((CardView) cardViewDelegate.data).getPreventCornerOverlap()) {
            left = (float) ((1.0 - RoundRectHelper.COS_45) * shadowSize + radius);
        } else {
            int mode = RoundRectHelper.paddingMode;
            left = radius;
        }
        // Example: overlap prevention off and radius 8.3 give left 8.3, so the padding is 9 on the
        // left and the right.
        int i = (int) Math.ceil(left);
        int ceil = (int) Math.ceil(RoundRectHelper.calculateVerticalPadding(radius, shadowSize, ((CardView) cardViewDelegate.data).getPreventCornerOverlap()));
        // Left equals right and top equals bottom, so the padding is symmetric.
        cardViewDelegate.setShadowPadding(i, ceil, i, ceil);
    }

    /**
     * Serializes the preferences map into a PreferenceMap protobuf, converting each value by its
     * runtime type; t must be a MutablePreferences, or the cast throws ClassCastException.
     */
    public void writePreferences(Object t, OutputStream output) throws IOException {
        Preferences data = (Preferences) t;
        Map preferencesMap = Collections.unmodifiableMap(((MutablePreferences) data).preferencesMap);
        Preconditions.checkNotNullExpressionValue(preferencesMap, "unmodifiableMap(preferencesMap)");

        PreferenceMap.Builder preferencesBuilder = PreferenceMap.newBuilder();

        for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
            Value protoValue;
            PreferencesKey key = (PreferencesKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            // Type tests run in a fixed order, Boolean, Float, Double, Integer, Long, String, Set;
            // any other type, such as a Short, throws IllegalStateException naming its class.
            if (value instanceof Boolean) {
                Value.Builder newBuilder = Value.newBuilder();
                boolean booleanValue = (Boolean) value;
                newBuilder.setBoolean(booleanValue);
                protoValue = newBuilder.build();
            } else if (value instanceof Float) {
                Value.Builder newBuilder2 = Value.newBuilder();
                float floatValue = ((Number) value).floatValue();
                newBuilder2.setFloat(floatValue);
                protoValue = newBuilder2.build();
            } else if (value instanceof Double) {
                Value.Builder newBuilder3 = Value.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                newBuilder3.setDouble(doubleValue);
                protoValue = newBuilder3.build();
            } else {
                if (value instanceof Integer) {
                    Value.Builder newBuilderInc = Value.newBuilder();
                    int intValue = ((Number) value).intValue();
                    newBuilderInc.setInteger(intValue);
                    protoValue = newBuilderInc.build();
                } else if (value instanceof Long) {
                    Value.Builder newBuilderInc2 = Value.newBuilder();
                    long longValue = ((Number) value).longValue();
                    newBuilderInc2.setLong(longValue);
                    protoValue = newBuilderInc2.build();
                } else if (value instanceof String) {
                    Value.Builder newBuilderInc3 = Value.newBuilder();
                    String stringValue = (String) value;
                    newBuilderInc3.setString(stringValue);
                    protoValue = newBuilderInc3.build();
                } else if (value instanceof Set) {
                    // The set's elements are passed to addAllStrings, so they must all be non-null
                    // strings.
                    Value.Builder newBuilderInc4 = Value.newBuilder();
                    StringSet.Builder newBuilderInc5 = StringSet.newBuilder();
                    Set set = (Set) value;
                    newBuilderInc5.addAllStrings(set);
                    newBuilderInc4.setStringSet(newBuilderInc5);
                    protoValue = newBuilderInc4.build();
                } else {
                    throw new IllegalStateException(Preconditions.formatMessage(value.getClass().getName(), "PreferencesSerializer does not support type: "));
                }
            }

            // These getClass calls act only as null checks: a null builder or key name throws
            // NullPointerException here.
            preferencesBuilder.getClass();
            name.getClass();
            preferencesBuilder.putPreferences(name, protoValue);
        }
        MessageLite preferencesProto = preferencesBuilder.build();
        int serializedSize = preferencesProto.getSerializedSize();
        // The output buffer is the message size capped at 4096 bytes, for example 10000 bytes uses
        // 4096 and 300 bytes uses 300.
        int i = serializedSize > 4096 ? 4096 : serializedSize;

        CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(output, i);
        preferencesProto.writeTo(codedOutputStream);

        // Flushing pushes buffered bytes to output; the output stream itself is not closed here.
        codedOutputStream.flush();
    }

    /**
     * Encodes any value as JSON text: null gives null, a String from toJsonValue is quoted so hi
     * becomes "hi" with its quotes, and anything else, such as a JSONObject or a number, uses its
     * toString.
     */
    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        final Object jsonValue = AppHelper.toJsonValue(message);
        if (jsonValue instanceof String) {
            return JsonStringCodec.encodeString(JSONObject.quote((String) jsonValue));
        } else {
            return JsonStringCodec.encodeString(jsonValue.toString());
        }
    }

    /**
     * A success envelope is a one-element JSON array holding the result, the shape decodeEnvelope
     * unwraps; for example 5 becomes [5].
     */
    @Override
    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return INSTANCE_Y.encodeMessage(
                new JSONArray().put(AppHelper.toJsonValue(result)));
    }

    /**
     * Never returns normally: every overflow is reported as OverflowException.
     */
    @Override
    public boolean handleOverflow() throws OverflowException {
        throw new OverflowException("Overflowed buffer");
    }

    /**
     * Registers twelve type-to-serializer bindings, a Value and a Message class for each of null,
     * int, long, double, string and list, each pair sharing one serializer instance.
     */
    @Override
    public void configure(ComponentFactory factory) {
        ComponentFactory registry = factory;
        registry.create(NullValue.class, NullSerializer.INSTANCE);
        registry.create(NullMessage.class, NullSerializer.INSTANCE);
        registry.create(IntValue.class, IntSerializer.INSTANCE);
        registry.create(IntMessage.class, IntSerializer.INSTANCE);
        registry.create(LongValue.class, LongSerializer.INSTANCE);
        registry.create(LongMessage.class, LongSerializer.INSTANCE);
        registry.create(DoubleValue.class, DoubleSerializer.INSTANCE);
        registry.create(DoubleMessage.class, DoubleSerializer.INSTANCE);
        registry.create(StringValue.class, StringSerializer.INSTANCE);
        registry.create(StringMessage.class, StringSerializer.INSTANCE);
        registry.create(ListValue.class, ListSerializer.INSTANCE);
        registry.create(ListMessage.class, ListSerializer.INSTANCE);
    }

    /**
     * Wraps a call as the JSON object {"method": name, "args": arguments}, taking the name from
     * holder, which must be a String, and the arguments from source; decodeMethodCall reverses
     * this.
     */
    @Override
    public ByteBuffer encodeMethodCall(ConnectAction methodCall) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", (String) methodCall.holder);
            jsonObject.put("args", AppHelper.toJsonValue(methodCall.source));
            return INSTANCE_Y.encodeMessage(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Returns the direction of the first strongly directional character among the first length
     * characters, scanning from index 0: left-to-right and its embedding and override marks give
     * 1, right-to-left, Arabic included, and its marks give 0.
     */
    @Override
    public int resolveTextDirection(CharSequence text, int length) {
        int end = 0 + length;
        // 0 = right-to-left, 1 = left-to-right, 2 = unknown
        int result = 2;
        int i = 0;
        // Neutral or weak characters such as spaces and digits leave result at 2, so scanning
        // continues; for example "  abc" skips two spaces and stops at a with 1, length 0 or an
        // all-neutral prefix returns 2, and a length past the text's end throws on charAt.
        while (i < end && result == 2) {
            byte dir = Character.getDirectionality(text.charAt(i));
            DirectionalityType unused = DirectionalityConstants.defaultInstance;
            // The codes are the Character.DIRECTIONALITY constants: 0 left-to-right, 14 and 15
            // left-to-right embedding and override; 1 right-to-left, 2 right-to-left Arabic, 16
            // and 17 right-to-left embedding and override.
            if (dir == 0 || dir == 14 || dir == 15) {
                result = 1;
            } else if (dir == 1 || dir == 2 || dir == 16 || dir == 17) {
                result = 0;
            } else {
                result = 2;
            }
            i++;
        }
        return result;
    }

    /**
     * The error envelope has the three-element shape [code, message, details] that decodeEnvelope
     * turns back into an EnvelopeException.
     */
    @Override
    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage) {
        // The element order is fixed: the code, the message, then null details.
        return INSTANCE_Y.encodeMessage(
                new JSONArray()
                        .put(AppHelper.toJsonValue(errorCode))
                        .put(AppHelper.toJsonValue(errorMessage))
                        .put(AppHelper.toJsonValue(null)));
    }

    /**
     * Returns a new empty list; index is only its initial capacity, so a negative value throws
     * IllegalArgumentException.
     */
    @Override
    public ArrayList fetchEntries(int index) {
        return new ArrayList<>(index);
    }

    /**
     * An event envelope has three elements: event as given, then name and result converted with
     * toJsonValue.
     */
    @Override
    public ByteBuffer encodeEventEnvelope(String event, String name, Object result) {
        return INSTANCE_Y.encodeMessage(
                new JSONArray()
                        .put(event)
                        .put(AppHelper.toJsonValue(name))
                        .put(AppHelper.toJsonValue(result)));
    }

    /**
     * Decodes the bytes to a string and parses exactly one JSON value; characters left after it,
     * as in "1 2", or unparsable text raise IllegalArgumentException, while a null buffer gives
     * null.
     */
    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        } else {
            try {
                final String json = JsonStringCodec.decodeString(message);
                final JSONTokener tokenizer = new JSONTokener(json);
                final Object value = tokenizer.nextValue();
                if (tokenizer.more()) {
                    throw new IllegalArgumentException("Invalid JSON");
                }
                return value;
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON", e);
            }
        }
    }

    /**
     * Expects a JSON object with a string method field: a missing method makes get throw
     * JSONException, reported as invalid JSON, and a non-string method or non-object input is an
     * invalid method call; missing or JSON null args become null arguments.
     */
    @Override
    public ConnectAction decodeMethodCall(ByteBuffer methodCall) {
        try {
            final Object json = INSTANCE_Y.decodeMessage(methodCall);
            if (json instanceof JSONObject) {
                final JSONObject object = (JSONObject) json;
                final Object method = object.get("method");
                Object arguments = object.opt("args");
                if (arguments == JSONObject.NULL) {
                    arguments = null;
                }
                if (method instanceof String) {
                    return new ConnectAction((String) method, arguments);
                }
            }
            throw new IllegalArgumentException("Invalid method call: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Accepts two shapes: [result], returning the result with JSON null mapped to null, and [code,
     * message, details] with a string code and a string or null message, which is always thrown as
     * EnvelopeException; a null buffer, any other length or other element types give
     * IllegalArgumentException.
     */
    @Override
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            final Object json = INSTANCE_Y.decodeMessage(envelope);
            if (json instanceof JSONArray) {
                final JSONArray array = (JSONArray) json;
                if (array.length() == 1) {
                    final Object result = array.opt(0);
                    return result == JSONObject.NULL ? null : result;
                }
                if (array.length() == 3) {
                    final Object code = array.get(0);
                    Object message = array.opt(1);
                    if (message == JSONObject.NULL) {
                        message = null;
                    }
                    final Object details = array.opt(2);
                    // Example: ["E1", null, {}] throws EnvelopeException with code E1, no message
                    // and {} as details, while [1, "m", null] is rejected because the code is not
                    // a string.
                    if (code instanceof String && (message == null || message instanceof String)) {
                        throw new EnvelopeException(
                                (String) code,
                                (String) message,
                                details == JSONObject.NULL ? null : details);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid envelope: " + json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    /**
     * Mirrors the provisioning link state into the static callback and listener of
     * FlutterDeviceBridge; each is checked for null, so with nothing registered the call only
     * logs.
     */
    public void onConnectionStateChanged(ConnectionState2 state) {
        Logger2.log("[ASYNC] connectionStateChanged:  " + state);
        switch (state) {
            // On connect, the communication logic is marked alive and the listener receives a
            // status whose code is "connected".
            case connected: {
                CommonCommunicationLogic callback = FlutterDeviceBridge.callback;
                if (callback != null) {
                    callback.setIsConnectionAlive(diy.device.session.ConnectionState2.Connected);
                }
                FlutterStatusModel status = new FlutterStatusModel();
                status.code = "connected";
                ResponseCallback listener = FlutterDeviceBridge.listener;
                if (listener != null) {
                    listener.onResponse(status);
                }
                break;
            }
            // Disconnect and reconnect are handled alike: the link is marked Disconnected and the
            // socket listener, when present, is told the device is Disconnected.
            case disconnected:
            case reconnecting: {
                CommonCommunicationLogic callback = FlutterDeviceBridge.callback;
                if (callback != null) {
                    callback.setIsConnectionAlive(diy.device.session.ConnectionState2.Disconnected);
                }
                CommonCommunicationLogic currentCallback = FlutterDeviceBridge.callback;
                if (currentCallback != null) {
                    DeviceListener diySocketCommunicationListener = currentCallback.getDiySocketCommunicationListener();
                    if (diySocketCommunicationListener != null) {
                        diySocketCommunicationListener.onDeviceStatus(diy.device.session.ConnectionState2.Disconnected);
                    }
                }
                break;
            }
            // Any other state is only logged.
            default:
                Logger2.log("[ASYNC] connectionStateChanged: " + state.name());
                break;
        }
    }

    /**
     * Wall-clock time, so it can jump when the device clock changes.
     */
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Only wifiCredentialsInvalid is forwarded, as a DeviceStatus built with 12, to the socket
     * listener when the bridge's callback and that listener both exist; every other code is only
     * logged.
     */
    public void onDeviceError(final ProvisioningStatus code) {
        Logger2.log("[ASYNC] deviceError:  " + code.name());
        if (code == ProvisioningStatus.wifiCredentialsInvalid) {
            CommonCommunicationLogic callback = FlutterDeviceBridge.callback;
            if (callback != null) {
                DeviceListener diySocketCommunicationListener = callback.getDiySocketCommunicationListener();
                if (diySocketCommunicationListener != null) {
                    diySocketCommunicationListener.onMessageReceived(new DeviceStatus(12));
                }
            }
        } else {
            Logger2.log("[ASYNC] deviceStatus:  " + code.name());
        }
    }

    /**
     * The success counterpart: wifiCredentialsValid is forwarded as a DeviceStatus built with 10
     * under the same null checks, and other codes are only logged.
     */
    public void onDeviceStatus(final ProvisioningStatus code) {
        Logger2.log("[ASYNC] deviceStatus:  " + code.name());
        if (code == ProvisioningStatus.wifiCredentialsValid) {
            CommonCommunicationLogic callback = FlutterDeviceBridge.callback;
            if (callback != null) {
                DeviceListener diySocketCommunicationListener = callback.getDiySocketCommunicationListener();
                if (diySocketCommunicationListener != null) {
                    diySocketCommunicationListener.onMessageReceived(new DeviceStatus(10));
                }
            }
        } else {
            Logger2.log("[ASYNC] deviceStatus:  " + code.name());
        }
    }

    /**
     * Turns the scan-result JSON into a FlutterBLEScanResModel for the bridge's listener; a null
     * or empty string gives an empty model instead of a parse, and parsing runs before the
     * listener check.
     */
    public void onDiscoveredDevices(String devices) {
        Logger2.log("[ASYNC] discoveredDevices: ".concat(devices));
        FlutterBLEScanResModel model;
        if (TextUtils.isEmpty(devices)) {
            model = new FlutterBLEScanResModel();
        } else {
            model = FlutterDeviceBridge.jsonParser.fromJson(FlutterBLEScanResModel.class, devices);
        }
        ResponseCallback listener = FlutterDeviceBridge.listener;
        if (listener != null) {
            Preconditions.checkNotNullExpressionValue(model, "model");
            listener.onResponse(model);
        }
    }

    @Override
    public Object then(Task task) {
        ClientKey clientKey = FusedLocationClient.CLIENT_KEY;
        return null;
    }

    /**
     * Returns a new EmptyLogStatus on each call, so callers never get null.
     */
    @Override
    public LogStatus getStatus() {
        return new EmptyLogStatus();
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and nothing
        // is ever returned.
        throw (T) thrown;
    }
}
