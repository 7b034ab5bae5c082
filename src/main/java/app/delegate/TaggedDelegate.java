/*
 * Acts as one adapter object for many unrelated callback and helper interfaces, routing each call
 * to the object held in target. Most methods cast target to the type they need, so an instance
 * works only with the methods that match what it was built with, and a mismatched call fails at
 * the cast. The kind field picks branches in handleError, onSuccess and dispatch, and in the
 * one-argument constructor decides which helper becomes target. Groups of methods serve location
 * delivery, camera alert settings, device inclusion and exclusion screens, UPC-A barcode encoding,
 * image data storage, remote map calls, JSON encoding and analytics.
 */
package app.delegate;

import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import app.common.ActionCallback;
import callback.ZWaveResultCallback;
import dialog.DialogParams;
import support.Preconditions;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.vision.b1_2;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.components.ComponentDiscoveryService;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.ItemMap;

import app.adapter2.SettingsAdapter;
import app.alerts5.CameraAlertSettingsFragment;
import app.analytics3.AppLogger;
import app.analytics3.AppServices;
import app.analytics3.EventBuffer;
import app.analytics3.EventRecorder;
import app.analytics3.LogEmitter;
import app.analytics3.ServiceHolder;
import app.analytics6.TaggedEvent;
import app.diy.sensor.SensorPlacementFragment3;
import com.google.zxing.common.BitMatrix;
import app.callback.ReadyCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import androidx.collection.ArrayMap;
import app.descriptor.DescriptorListener;
import discovery.DiscoveredAutomationDevice;
import app.diy3.JsonUtils;
import app.deviceflow.LogUtils;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import app.events.OnEventListener;
import app.image.ImageDimensions;
import common.BinderProxy;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import logging.Logger2;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import app.lyric.compat.OnApplyInsetsListener;
import app.lyric2.DisplayState;
import app.lyric2.LyricCallback;
import app.maps.delegate.ParcelConstants;
import app.messaging.MessageChannel;
import app.progress.ProgressListener;
import app.reflect.types.AlertDialogData;
import app.solratec.ConnectWifiFragment;
import app.security2.DurationField;
import app.security2.ResetWifiAnalytics;
import app.text.CancelableFontCallback;
import app.text.TypefaceListener;
import app.ui.actions.DialogActionHandler;
import app.ui.progress.ProgressDialogs;
import app.ui.text.Marker;
import com.google.android.material.internal.CollapsingTextHelper;
import app.ui.widget.GifFrameListener;
import diy.geofence.AnimationLayoutListener;
import activitylog.DialogActionCallback;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.BarcodeFormat;
import barcode.writer.Encoder;
import map.binder.ProjectionProxy;
import map.binder.UiSettingsProxy;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.NavigationListener;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import app.alarm.AlertCategory;
import zwave.diy.DeviceProvisioningFragment;
import zwave.exclusion.ZWaveExclusionFragment;
import zwave.exclusion.ZWaveExclusionRequestFragment;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveModel;
import elletia.DiyZwavePinFragment;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TaggedDelegate implements ActionCallback, EventRecorder, OnApplyInsetsListener, Marker,
        ProgressListener, TypefaceListener, NavigationListener, DescriptorListener, Encoder, GifFrameListener,
        LyricCallback, ReadyCallback, ListenerHolder.Notifier, ZWaveResultCallback {

    /**
     * Chooses the branch in handleError, onSuccess and dispatch: 26, 27 and 28 select the pin,
     * exclusion and exclusion-request screens, any other value the provisioning screen, and 0 in
     * dispatch means availability instead of a location.
     */
    public int kind;
    /**
     * The object the working methods act on; its runtime type has to match the method called, as
     * no constructor checks it against kind.
     */
    public Object target;

    /**
     * Stores kind and target as given; the Parcelable overload does the same with its arguments in
     * the other order.
     */
    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedDelegate(Parcelable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 21 leaves target null. Kind 22 makes an EAN-13 writer for encode(). Every other kind gets
     * a fresh MessageChannel for setImageData() and requireImageData().
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21: {
                target = null;
                break;
            }
            case 22: {
                target = new EAN13Writer();
                break;
            }
            default: {
                target = new MessageChannel();
            }
        }

    }

    /**
     * Uses kind 19 with the ComponentDiscoveryService class object itself as target.
     */
    public TaggedDelegate() {
        this(19, ComponentDiscoveryService.class);
    }

    /**
     * Only configures the given behavior and keeps no reference to it, so target stays null and
     * kind is 18.
     */
    public TaggedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 18;
        // getClass() throws NullPointerException for a null behavior before any setter runs.
        swipeDismissBehavior.getClass();
        // Each distance is clamped into 0..1, which leaves these constants unchanged: max(0, 0.1)
        // is 0.1 and min(0.1, 1) is 0.1, so the start and end distances are 0.1 and 0.6.
        swipeDismissBehavior.setStartAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.1f), 1.0f));
        swipeDismissBehavior.setEndAlphaSwipeDistance(Math.min(Math.max(0.0f, 0.6f), 1.0f));
        swipeDismissBehavior.setSwipeDirection(0);
    }

    /**
     * target must be a ServiceHolder whose logger passes AppServices.requireInitialized before any
     * emitter is read.
     */
    public final void sendEvent(final int priority, final String message, final List args, final boolean isPrimary, final boolean isSecondary) {
        int type = priority;
        AppLogger logger = ((ServiceHolder) target).appServices.logger;
        AppServices.requireInitialized(logger);
        // Levels 1 and 4 pick their emitter by the two flags.
        LogEmitter emitter;
        // The switch is on priority minus one: priority 1 takes baseEmitter, 2 a flag-chosen
        // primary, secondary or tertiary emitter, 4 thirdEmitter, 5 a flag-chosen marked emitter,
        // and 3 or any other value fallbackEmitter.
        switch (type - 1) {
            default:
                emitter = logger.fallbackEmitter;
                break;
            case 0:
                emitter = logger.baseEmitter;
                break;
            case 1:
                // isPrimary wins over isSecondary; with isPrimary false, isSecondary false gives
                // the secondary emitter and true the tertiary one, so priority 2 with (false,
                // true) logs through tertiaryEmitter.
                emitter = isPrimary ? logger.primaryEmitter : (!isSecondary ? logger.secondaryEmitter : logger.tertiaryEmitter);
                break;
            case 3:
                emitter = logger.thirdEmitter;
                break;
            case 4:
                emitter = isPrimary ? logger.primaryMarkedEmitter : (!isSecondary ? logger.secondaryMarkedEmitter : logger.tertiaryMarkedEmitter);
                break;
        }
        // At most three arguments are passed on: sizes 1 to 3 use the matching method, and an
        // empty list or one with four or more items logs the message alone.
        switch (args.size()) {
            case 3: {
                emitter.logWithThree(message, args.get(0), args.get(1), args.get(2));
                break;
            }
            case 2: {
                emitter.logWithTwo(message, args.get(0), args.get(1));
                break;
            }
            case 1: {
                // logWithOne takes the argument before the message, unlike the two- and
                // three-argument forms.
                emitter.logWithOne(args.get(0), message);
                break;
            }
            default: {
                emitter.logMessage(message);
            }
        }
    }

    public final int getCount() {
        return ((b1_2) target).n();
    }

    // MessageChannel: ensures image data is present before usage.
    public final MessageChannel requireImageData() {
        Object obj = target;
        // Either a buffer or a bitmap is enough; with neither, the channel's pendingMessage goes
        // to JsonUtils.logFailure before the exception is thrown.
        if (((MessageChannel) obj).imageBuffer == null && ((MessageChannel) obj).imageBitmap == null) {
            JsonUtils.logFailure(((MessageChannel) obj).pendingMessage);
            throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
        }

        return (MessageChannel) obj;
    }

    @Override
    public int getHeightPx() {
        // Measured height of the button; Android reports 0 until the view has been through a
        // measure pass.
        return ((ExtendedFloatingActionButton) target).getMeasuredHeight();
    }

    /**
     * Any IOException from writeJson is dropped, so the result holds whatever was written up to
     * the failure, possibly an empty string.
     */
    public final String serializeToString(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            writeJson(object, stringWriter);
        } catch (IOException ignored) {
        }

        return stringWriter.toString();
    }

    /**
     * Kind 25: the settings save failed (AlertSettingsCallback reports it so); same as an update error.
     */
    @Override
    public void onError(LyricError error) {
        onUpdateError(error);
    }

    @Override
    public void onUpdateError(LyricError error) {
        // The error text is read from the fragment before close() runs, and the progress dialog is
        // dismissed in between.
        ToastUtils.showLongToast(((CameraAlertSettingsFragment) target).getString(R.string.update_alert_setting_str_error));
        ProgressDialogs.dismiss();
        ((CameraAlertSettingsFragment) target).close();
    }

    /**
     * Passes all five values unchanged to the EventBuffer target.
     */
    @Override
    public void recordEvent(final String eventName, final int eventCategory, final Throwable exception, final byte[] payload, final Map attributes) {
        ((EventBuffer) target).record(eventName, eventCategory, exception, payload, attributes);
    }

    /**
     * Uses the encoders registered on the JsonDataEncoderBuilder target; the encoder closes and
     * flushes its JSON writer, so everything written reaches the writer.
     */
    public final void writeJson(Object object, Writer writer) throws IOException {
        JsonDataEncoderBuilder jsonWriterConfig = (JsonDataEncoderBuilder) target;
        jsonWriterConfig.build().encode(object, writer);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map hints) {
        // Only UPC-A is accepted; it is encoded as the EAN-13 code formed by putting a 0 in front
        // of its 12 digits.
        if (barcodeFormat == BarcodeFormat.UPC_A) {
            EAN13Writer eanEncoder = (EAN13Writer) target;
            // Eleven digits get a computed check digit appended, twelve are taken as already
            // including one, and any other length is rejected.
            if (contents.length() == 11) {
                // Append the UPC-A check digit.
                int checksum = 0;
                for (int i = 0; i < 11; ++i) {
                    // Digits at even positions count three times, odd ones once; for 03600029145
                    // the sum is 3*(0+6+0+2+1+5) + (3+0+0+9+4) = 58.
                    checksum += (contents.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
                }
                // (1000 - 58) % 10 gives check digit 2, so the code becomes 036000291452; with
                // digits the sum is at most 207, so 1000 keeps the difference positive.
                contents = JsonUtils.toStringBuilder(contents).append((1000 - checksum) % 10).toString();
            } else if (contents.length() != 12) {
                throw new IllegalArgumentException("Requested contents should be 11 or 12 digits long, but got " + contents.length());
            }
            // The zero prefix gives the 13-digit string the EAN-13 writer target encodes, e.g.
            // 0036000291452.
            return eanEncoder.encode(LogUtils.concatTwo("0", contents), BarcodeFormat.EAN_13, width, height, hints);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat);
    }

    /**
     * target is an AnimationLayoutListener whose own target is the sensor placement screen. The
     * spinner is hidden and the GIF is shown.
     */
    @Override
    public void showAnimation() {
        ((SensorPlacementFragment3) ((AnimationLayoutListener) target).target).progressBar.setVisibility(View.GONE);
        ((SensorPlacementFragment3) ((AnimationLayoutListener) target).target).gifImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Kind 23: the GIF is decoded, so the spinner gives way to the animation.
     */
    @Override
    public void onGifDecoded() {
        showAnimation();
    }

    /**
     * The GIF restarts by itself after this call; its end needs nothing done here.
     */
    @Override
    public void onAnimationEnded() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public int getWidthPx() {
        // Measured width, with the same zero-before-measure rule as getHeightPx.
        return ((ExtendedFloatingActionButton) target).getMeasuredWidth();
    }

    /**
     * Same steps as onUpdateError, but with the fetch-error text.
     */
    @Override
    public void onWarning(LyricError lyricError) {
        ToastUtils.showLongToast(((CameraAlertSettingsFragment) target).getString(R.string.fetch_alert_setting_str_error));
        ProgressDialogs.dismiss();
        ((CameraAlertSettingsFragment) target).close();
    }

    /**
     * Dismisses the progress dialog and closes the screen without any toast.
     */
    @Override
    public void onReady() {
        ProgressDialogs.dismiss();
        ((CameraAlertSettingsFragment) target).close();
    }

    /**
     * Stores the received settings on the fragment, then fills the per-category settings and the
     * list from them.
     */
    @Override
    public void onResult(AlertDialogData alertDialogData) {
        ((CameraAlertSettingsFragment) target).settingsRequest = alertDialogData;
        // Each of the three categories is read only if present in the item map at
        // settingsRequest.third; a missing one leaves the fragment's previous setting in place, a
        // present one is replaced by a new DisplayState built from the map's entry.
        if (((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).isExists(AlertCategory.STATUS_CHANGE)) {
            ((CameraAlertSettingsFragment) target).statusSetting = new DisplayState((DisplayState) ((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).get(AlertCategory.STATUS_CHANGE));
        }
        if (((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).isExists(AlertCategory.MOTION_DETECTED)) {
            ((CameraAlertSettingsFragment) target).motionSetting = new DisplayState((DisplayState) ((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).get(AlertCategory.MOTION_DETECTED));
        }
        if (((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).isExists(AlertCategory.PEOPLE_DETECTION)) {
            ((CameraAlertSettingsFragment) target).faceSetting = new DisplayState((DisplayState) ((ItemMap) ((CameraAlertSettingsFragment) target).settingsRequest.third).get(AlertCategory.PEOPLE_DETECTION));
        }
        ((CameraAlertSettingsFragment) target).getClass();
        // The progress dialog is dismissed before the list is built or refreshed.
        ProgressDialogs.dismiss();
        // The first result creates the adapter and attaches it to the recycler view; later results
        // only replace its items, so the view keeps the same adapter.
        if (((CameraAlertSettingsFragment) target).adapter == null) {
            ((CameraAlertSettingsFragment) target).adapter = new SettingsAdapter(((CameraAlertSettingsFragment) target).buildAlertItems(), ((CameraAlertSettingsFragment) target));
            ((CameraAlertSettingsFragment) target).recyclerView.setAdapter(((CameraAlertSettingsFragment) target).adapter);
        } else {
            ((CameraAlertSettingsFragment) target).adapter.setListItems(((CameraAlertSettingsFragment) target).buildAlertItems());
        }
    }

    @Override
    public void onItemReselected(MenuBuilder menuEntry) {

    }

    /**
     * Capacity must cover width*height, e.g. 640x480 needs at least 307200; the check uses
     * capacity, not the remaining bytes.
     */
    public final void setImageData(int width, int height, ByteBuffer imageBuffer) {
        if (imageBuffer.capacity() >= width * height) {
            ((MessageChannel) target).imageBuffer = imageBuffer;
            // The buffer is stored and the dimensions object is updated in place; on the failing
            // path neither changes.
            ImageDimensions imageDimension = (ImageDimensions) ((MessageChannel) target).dimensions;
            imageDimension.width = width;
            imageDimension.height = height;
            return;
        }
        throw new IllegalArgumentException("Invalid image data size.");
    }

    /**
     * Sends the flag as 1 or 0 over the UI settings binder.
     */
    public final void setUiOptionEnabled(boolean enabled) {
        try {
            BinderProxy proxy = (UiSettingsProxy) target;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeInt(enabled ? 1 : 0);
            // Transaction 5 of the remote UI settings.
            proxy.transact(parcel, 5);
        } catch (RemoteException e) {
            // RemoteException is rethrown unchecked as RuntimeRemoteException, so callers need no
            // checked handling.
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Returns false whatever item is chosen; the getClass() call only fails fast on a null target.
     */
    @Override
    public boolean onNavigate(MenuBuilder menuEntry, MenuItem menuItem) {
        ((NavigationView) target).getClass();
        return false;
    }

    /** A device action's failure told as ZWaveResultCallback (the inclusion stop of kind 29): as handleError. */
    @Override
    public void onFailure(LyricError error) {
        handleError(error);
    }

    /**
     * Shows or records a failure for the screen picked by kind; 26, 27 and 28 have their own
     * branches and any other kind is treated as the provisioning screen.
     */
    @Override
    public void handleError(LyricError error) {
        switch (kind) {
            // Provisioning screen: progress is dismissed and a non-cancelable error dialog with a
            // single OK button is shown, with a DialogActionCallback tied to this delegate and
            // that dialog.
            default: {
                ((DeviceProvisioningFragment) target).getClass();
                ProgressDialogs.dismiss();
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = ((DeviceProvisioningFragment) target).getString(R.string.diy_nw_problem_during_device_polling_title);
                dialogParams.message = ((DeviceProvisioningFragment) target).getString(R.string.diy_device_inclusion_cancel_error_message);
                dialogParams.buttons = new DialogButton(((DeviceProvisioningFragment) target).getString(R.string.err_dialog_ok), null, null);
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
                dialogFragment.dialogListener = new DialogActionCallback(this, 25, dialogFragment);
                dialogFragment.setCancelable(false);
                dialogFragment.show(((DeviceProvisioningFragment) target).getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            // Pin screen: the same dialog pattern with the pin error texts, reacting through a
            // DialogActionHandler on the fragment.
            case 26: {
                ((DiyZwavePinFragment) target).getClass();
                ProgressDialogs.dismiss();
                DiyZwavePinFragment pinFragment = (DiyZwavePinFragment) target;
                pinFragment.getClass();
                DialogParams dialogParams = new DialogParams();
                dialogParams.title = pinFragment.getString(R.string.diy_zwave_device_pin_error_title);
                dialogParams.message = pinFragment.getString(R.string.diy_zwave_device_pin_error_message);
                dialogParams.buttons = new DialogButton(pinFragment.getString(R.string.err_dialog_ok), null, null);
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
                // The dialog is kept on the fragment as viewModel and shown through that field.
                pinFragment.viewModel = dialogFragment;
                dialogFragment.dialogListener = new DialogActionHandler(pinFragment, 17);
                dialogFragment.setCancelable(false);
                pinFragment.viewModel.show(pinFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            // Exclusion screen: the error and the Failed state are stored first, so they persist
            // even when the fragment is not resumed; handleFailure runs only while it is resumed,
            // and this branch dismisses no progress dialog.
            case 27: {
                Logger2.logInfo(ZWaveExclusionFragment.logTag, "onFailure");
                ((ZWaveExclusionFragment) target).error = error;
                ((ZWaveExclusionFragment) target).exclusionState = OperationResult.Failed;
                ZWaveExclusionFragment zWaveExclusionFragment = (ZWaveExclusionFragment) target;
                if (((ZWaveExclusionFragment) target).resumed) {
                    zWaveExclusionFragment.handleFailure();
                    return;
                }
                return;
            }
            // Exclusion request screen: progress is dismissed and Failed stored in every case; the
            // toast and handleFailure come only while resumed.
            case 28: {
                Logger2.logInfo(ZWaveExclusionRequestFragment.logTag, "Exclusion failed");
                ((ZWaveExclusionRequestFragment) target).getClass();
                ProgressDialogs.dismiss();
                ((ZWaveExclusionRequestFragment) target).exclusionState = OperationResult.Failed;
                ZWaveExclusionRequestFragment zWaveExclusionRequestFragment = (ZWaveExclusionRequestFragment) target;
                if (((ZWaveExclusionRequestFragment) target).resumed) {
                    ToastUtils.showLongToast(((ZWaveExclusionRequestFragment) target).getString(R.string.diy_device_exclusion_mode_error_message) );
                    zWaveExclusionRequestFragment.handleFailure();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        CollapsingTextHelper textStyleTarget = (CollapsingTextHelper) target;
        // The helper cancels any pending font callback first. It takes the typeface, and
        // recalculates, only when it differs from the current one, so a repeated delivery of
        // the same font does nothing.
        textStyleTarget.setCollapsedTypeface(typeface);
    }

    /**
     * Kind 0 hands target as a LocationAvailability to a LocationCallback; any other kind hands it
     * as a Location to a LocationListener, so the listener's type must match the kind.
     */
    @Override
    public void dispatch(Object listener) {
        switch (kind) {
            case 0: {
                ((LocationCallback) listener).onLocationAvailability((LocationAvailability) target);
                return;
            }
        }
        ((LocationListener) listener).onLocationChanged((Location) target);
    }

    /**
     * The location transports hand this to their listener holder, which calls it on the
     * listener's looper.
     */
    @Override
    public final void notifyListener(Object listener) {
        dispatch(listener);
    }

    @Override
    public final void onNotifyListenerFailed() {
        // The holder's listener was cleared before delivery; the value is dropped.
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Mirrors handleError per kind: the provisioning screen dismisses progress and calls
     * cancelAndExit, the pin screen dismisses progress and moves on with navigateToNext.
     */
    @Override
    public void onSuccess() {
        switch (kind) {
            default: {
                ((DeviceProvisioningFragment) target).getClass();
                ProgressDialogs.dismiss();
                ((DeviceProvisioningFragment) target).cancelAndExit();
                return;
            }
            case 26: {
                ((DiyZwavePinFragment) target).getClass();
                ProgressDialogs.dismiss();
                ((DiyZwavePinFragment) target).navigateToNext();
                return;
            }
            // The device stored on the exclusion screen is the first item of ZwaveModel's pending
            // list at this moment; Success is set before the resumed check, as in handleError.
            case 27: {
                Logger2.logInfo(ZWaveExclusionFragment.logTag, "onSuccess");
                DiscoveredAutomationDevice discoveredDevice = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
                ((ZWaveExclusionFragment) target).deviceInfo = discoveredDevice;
                ((ZWaveExclusionFragment) target).exclusionState = OperationResult.Success;
                ZWaveExclusionFragment exclusionFragment = (ZWaveExclusionFragment) target;
                if (((ZWaveExclusionFragment) target).resumed) {
                    exclusionFragment.handleSuccess();
                    return;
                }
                return;
            }
            // Progress is dismissed and Success stored regardless of state; handleSuccess runs
            // only while resumed, and unlike the failure path no toast is shown.
            case 28: {
                Logger2.logInfo(ZWaveExclusionRequestFragment.logTag, "Exclusion Success");
                ((ZWaveExclusionRequestFragment) target).getClass();
                ProgressDialogs.dismiss();
                ((ZWaveExclusionRequestFragment) target).exclusionState = OperationResult.Success;
                ZWaveExclusionRequestFragment requestFragment = (ZWaveExclusionRequestFragment) target;
                if (((ZWaveExclusionRequestFragment) target).resumed) {
                    requestFragment.handleSuccess();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insetsCompat) {
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
        layout.getClass();
        // The layout's own insets listener keeps the insets only when it fits system windows,
        // and lays itself out again only when they changed.
        ViewCompat.dispatchApplyWindowInsets(layout, insetsCompat);
        // The returned insets have their system window part consumed.
        return insetsCompat.consumeSystemWindowInsets();
    }

    public final Point toScreenLocation(LatLng latLng) {
        // A null LatLng fails in checkNotNull before any binder call is made.
        Preconditions.checkNotNull(latLng);
        try {
            BinderProxy proxy = (ProjectionProxy) target;
            Parcel parcel = proxy.obtainParcel();
            ParcelConstants.writeLatLng(parcel, latLng);
            // Transaction 2 of the projection binder returns a reply holding a strong binder for
            // the result object.
            Parcel reply = proxy.transactForResult(parcel, 2);
            IObjectWrapper wrappedResult = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
            // The reply is recycled once the binder has been read out, since nothing else is
            // needed from it.
            reply.recycle();
            return (Point) ObjectWrapper.unwrap(wrappedResult);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Hides the description and progress views, records how long the step took, and finishes the
     * activity.
     */
    public final void finishVerification(boolean verified) {
        ((ConnectWifiFragment) target).descriptionText.setVisibility(View.GONE);
        ((ConnectWifiFragment) target).progressBar.setVisibility(View.GONE);
        ((ConnectWifiFragment) target).session.d().clearAll();
        TaggedEvent event;
        // The analytics singleton is created lazily under the class lock, so concurrent calls here
        // share one instance.
        synchronized (ResetWifiAnalytics.class) {
            if (ResetWifiAnalytics.instance == null) ResetWifiAnalytics.instance = new ResetWifiAnalytics();
            event = ResetWifiAnalytics.instance;
        }
        event.getClass();
        // Elapsed whole seconds since the event's timestamp, truncated: 125,900 ms gives 125.
        final int durationSeconds = (int) ((System.currentTimeMillis() - event.timestamp) / 1000L);
        event.tags.put(DurationField.DURATION, String.valueOf(durationSeconds));
        event.tagEvent();
        ((ConnectWifiFragment) target).finishActivity();
        // finishActivity runs in both cases; an unverified result also shows a toast and closes
        // the fragment.
        if (!verified) {
            ((ConnectWifiFragment) target).descriptionText.setVisibility(View.GONE);
            ((ConnectWifiFragment) target).progressBar.setVisibility(View.GONE);
            ToastUtils.showLongToast("verification not done");
            ((ConnectWifiFragment) target).close();
        }
    }

    public final void addEventListener(OnEventListener onEventListener) {
        h1_2 sdk = (h1_2) target;
        sdk.getClass();
        d1_2 wrapper;
        // The duplicate check and the add happen under one lock on sdk.c, so racing callers cannot
        // add the same listener twice; equality is by equals on each pair's first element.
        synchronized (sdk.c) {
            for (int i = 0; i < sdk.c.size(); ++i) {
                if (onEventListener.equals(((Pair) sdk.c.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new d1_2(onEventListener);
            sdk.c.add(new Pair(onEventListener, wrapper));
        }
        // When sdk.f is set, registration is tried on the calling thread first, and success
        // returns at once.
        if (sdk.f != null) {
            try {
                sdk.f.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException ex) {
                // Any of the listed exceptions is only logged, and control falls through to the
                // call below.
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when sdk.f is null or direct registration threw; the wrapper is passed to sdk.b
        // inside a new s0_2 with argument 1.
        sdk.b(new s0_2(sdk, wrapper, 1));
    }

    /**
     * Reads every row of the query into a map from column 0 to column 1; a later row overwrites an
     * earlier one with the same key.
     */
    public final Object queryAllAsMap() {
        k3_2 cache = (k3_2) target;
        Cursor cursor = cache.a.query(cache.b, k3_2.i, null, null, null);
        // A null cursor or zero rows yields Collections.emptyMap(), which is immutable, so callers
        // must not add to the result.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            final int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map<String, String> map;
            // Small results use the compact map.
            if (count <= 256) map = new ArrayMap<String, String>(count);
            else map = new HashMap<String, String>(count, 1.0f);
            // Above 256 rows the HashMap is sized to the row count with load factor 1.0, so it
            // never resizes: 300 rows get a 512-slot table with threshold 512.
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every exit from the try, including the zero-row return and
            // exceptions.
            cursor.close();
        }
    }
}
