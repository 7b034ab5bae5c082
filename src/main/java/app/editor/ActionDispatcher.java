/*
 * Routes callbacks from many unrelated sources, such as dialog buttons, REST and Z-Wave command
 * results, time pickers, PIN delete keys, temperature choosers, schedule lists and Flutter
 * platform-channel hooks, to the screens and objects they act on. Each instance holds a kind,
 * which picks the branch in the methods that switch on it, and a target, which each method that
 * uses it casts to the type it needs. The two must match the interface the instance is registered
 * as, and the same kind number means different things in different methods. Methods without a
 * switch read only target, and onAttached is the only method that replaces it.
 */
package app.editor;

import app.error.HasReadableName;
import com.honeywell.granite.restclient.base.EmptyResponse;
import network.ErrorResponse;
import app.geo.ComponentHost;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import io.flutter.plugin.platform.v_2;
import androidx.fragment.app.DialogFragment;

import comfort.ComfortListener;
import comfort.SensorDetailFactory;
import comfort.TemperatureSelectionListener;

import app.model.SmartCueAlert;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.TemperatureChooserLayout;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.utils.CircularList;
import com.honeywell.granite.framework.utils.LyricTime;
import com.honeywell.granite.framework.utils.Temperature;
import com.honeywell.granite.graniteui.presentation.activity.dashboard.DashBoardActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.microsoft.appcenter.crashes.Crashes;

import app.analytics5.DeviceListKey;
import app.analytics5.DehumAwayReport;
import app.analytics5.DehumAwayResultAttribute;
import app.analytics5.ImportDevicesEvent;
import app.analytics5.ImportErrorValue;
import app.analytics5.ThermostatStatus;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.FileNotFoundException;
import org.json.JSONException;
import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.tasks2.ThermostatFragment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.thermostat.events.ThermostatScheduleEvent;
import app.thermostat.events.ThermostatEventKey;
import app.thermostat.events.ThermostatEditEvent;
import app.thermostat.events.SetPointTracker;
import app.thermostat.events.DiyTccImportField;
import app.thermostat.events.LocationFetchResultValue;
import app.thermostat.events.ThermostatActionValue;
import app.thermostat.events.DiyTccFinalisingEvent;
import app.thermostat.events.DiyTccImportEvent;

import app.runtime.VacationCallback;
import app.runtime.StatDeviceLogic;

import callback3.VarArgsFunction;
import callback3.ObjectBiFunction;
import callback3.ObjectCallback;
import callback3.VoidCallback;

import app.diy3.JsonUtils;

import app.thermostat.model.ThermostatMode;
import app.thermostat.model.DayOfWeek;

import app.schedule.AutomationType;
import app.schedule.EditMode;
import app.schedule.HoldType;
import app.schedule.ListRowType;
import app.schedule.ScheduleItem;
import model.sections.SectionGroup;
import app.schedule4.ItemList;
import schedule5.ScheduleRecord;
import app.state2.ScreenState;
import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.event.rebate.CommonResponse;
import app.event.rebate.QrCodeValidatedEvent;
import app.analytics.device.AmplitudeEventBase;
import app.analytics6.TaggedEvent;
import app.zwave5.ZwaveLockController;
import app.devicestate2.DeviceStateManager;
import app.devicestate2.DeviceRegistry;
import devicecache.DeviceCache;
import thermostat.ThermostatDevice;
import app.diy.stat.StatInstallFragment;
import app.diy.pairing2.EvrilixReconnectFragment;
import ex.WifiSelectionFragment;
import app.diy.wifi2.DiyStatWifiConfigFragment;
import app.diy.wifi3.WifiConnectedFragment;
import app.diy.registration4.RegistrationFragment;
import app.diy.compatibility.IriCompatibilityFragment;
import app.diy.connect.SelectLocationFragment;
import diy.location.LocationNamingLogic;
import diy.pin.PinAuthFragment;
import app.devicesetup.AddNewDeviceFragment;
import app.face4.FaceNamingFragment;
import app.face4.PeopleDetectionFragment;
import app.settings2.DataConsentFragment;
import app.schedule6.EditGeofenceFragment;
import app.schedule8.ScheduleCallback;
import app.schedule9.ScheduleEditFragment;
import app.schedule11.TimeScheduleFragment;
import geofence.ui.GeofenceIntroFragment;
import app.geofence10.GeofenceSettingsFragment;
import app.geofence10.BaseLocationFragment;
import app.camera.overlay.CameraOverlayProgressDialog;
import app.camera.overlay.DismissCallback;
import app.camera.overlay.MessageDialogFragment;
import consent.ConsentCallback;
import app.camera.overlay.DialogButton;
import app.camera.settings2.CameraSettings;
import app.camera.settings3.CameraModeFragment;
import app.camera.status.CameraSetupTracker;
import app.camera.status.DiyFlowValue;
import camera.diy.scanqr.CameraDiyScanQrFragment;
import app.activityhistory.ContactDetailsForm;
import app.activityhistory.InviteUserFragment;
import app.activityhistory.LocationDetailFragment;
import app.location.LocationLogic;
import app.api.HomeApiFacade;
import app.login.LoginFragment;
import app.zwave.diy.ZWaveLearnModeFragment;
import app.zwave.diy.ZWaveLearnProgressFragment;
import zwave.fix.ZWaveFixRequestFragment;
import discovery.DiscoveredAutomationDevice;
import zwave3.ControllerDetailsFragment;
import zwave3.DismissClickListener;
import zwave3.DialogClickDispatcher;
import zwave3.ZWaveUtilityFragment;
import zwave4.ReplaceDeviceFragment;
import zwave.flow.OperationResult;
import zwave.flow.ZwaveFlowStep;
import zwave.flow.ZwaveModel;
import app.provisioning.CommandRequest;
import lannovex.PelvoVikDeviceSelectionFragment;
import pelvovik.login.PelvovikAuthFragment;
import app.marketplace3.MarketplaceWebViewFragment;
import app.alerts3.ThermostatSettingsFragment2;
import app.offer.analytics.OfferViewedAttribute;
import app.offer.analytics.OfferViewedValue;
import app.offer.analytics.PlatformOfferViewedEvent;
import app.lyric.LyricHelper;
import app.lyric.util.AppHelper;
import ui.navigation.PaneListener;
import lyric.callback.LyricCallback;
import lyric.callback.LyricStateListener;
import app.ui.widget.GifFrameListener;
import app.ui.widget.DeleteKeyListener;
import diy.geofence.AnimationLayoutListener;
import toast.ToastHolder;
import dialog.DialogParams;
import app.callbacks2.ProgressListener;
import app.ui.progress.ProgressDialogs;
import ui.dialog.DialogListener;
import app.ui.dialog.DialogListenerPlaceholder;
import support.Preconditions;
import renmevex.DismissListener;
import app.vacation.VacationSettingsFragment;
import customschedule.CustomScheduleDaysFragment;
import app.veltania.AddFaceFragment;
import tcc.TccLinkAccountFragment;
import app.setup.model2.DeviceImportResult;
import app.alerts.presenter.PagingPresenter;
import app.obvovik.AlertAdapter;
import app.push.ActivityHistoryHandler;
import app.model3.NotificationStatus;
import app.analytics3.StatApiLayer;
import device.api.ServiceSelector;
import logging.Logger2;
import command.CommandRequestType;
import com.honeywell.granite.restclient.base.RequestCallback;
import app.results.ResultListener;

import app.bridge.channel.PluginChannel;
import app.bridge.deviceinfo.DeviceInfoHandler;
import app.bridge.events.BridgeChannel;
import app.bridge.events.BridgeReply;
import app.bridge.lifecycle.HostCallback;
import app.zwave.locale.LocaleUpdater;
import app.bridge.messaging.MessageHandler;
import app.bridge.messaging.Messenger;
import app.bridge.messaging.TextCodec;
import app.bridge.platform.ClipboardFormat;
import app.bridge.platform.HapticType;
import app.bridge.platform.OverlayKind;
import app.bridge.platform.SoundEffect;
import app.bridge.platform.SystemBarMode;
import app.bridge.plugin.BridgePlugin;
import app.bridge.system.SystemChannelHandler;
import app.bridge.text.EmojiChecker;
import app.bridge.text.VariantChecker;
import callback.ZWaveResultCallback;
import app.callback.FixAllCallback;
import prefs.PreferenceManager2;
import timepicker.TimeSetListener;

/**
 * Several interfaces share method names such as call, onError and onSuccess, and their overloads
 * are told apart only by parameter list. onSuccess(HasReadableName) and onError(HasReadableName,
 * ErrorResponse) feed into the onSuccess() and onFailure branches chosen by kind.
 */
public final class ActionDispatcher
        implements RequestCallback, LyricCallback, GifFrameListener, DeleteKeyListener, DialogListenerPlaceholder,
        SystemChannelHandler, ComfortListener, SensorDetailFactory, comfort.ItemCounter, ProgressListener, VacationCallback,
        TemperatureSelectionListener, ResultListener, BridgePlugin, MessageHandler, EmojiChecker, VariantChecker,
        VarArgsFunction, ObjectCallback, HostCallback, DialogListener, ZWaveResultCallback, FixAllCallback, TimeSetListener, ConsentCallback {

    /**
     * Selects the branch in the switching methods. A number is read separately by each method:
     * kind 17 is the QR scan fragment for dialog clicks, the geofence end-time picker for
     * onTimeSet and a six-argument call for call.
     */
    public int kind;
    /**
     * The object the callbacks act on. It stays null until the two-argument constructor sets it or
     * onAttached replaces it, and its runtime type must match the cast in whichever method is
     * invoked, or a ClassCastException follows.
     */
    public Object target;

    /**
     * Leaves target null, so only methods that do not read target can run until target is
     * assigned.
     */
    public ActionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(final Object... args) {
        // Only kind 15 returns a value. It hands exactly two arguments to target as an
        // ObjectBiFunction. Kinds 16 and 17 and the default branch check the argument count first,
        // so a wrong count raises IllegalArgumentException even when target is null.
        switch (kind) {
            case 10: {
                // Kinds 10 to 13 check target first and then read args by fixed index with no
                // length check. A shorter array raises ArrayIndexOutOfBoundsException at the first
                // missing index.
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                final Object fifth = args[4];
                final Object sixth = args[5];
                final Object seventh = args[6];
                final Object eighth = args[7];
                final Object ninth = args[8];
                throw null;
            }
            case 11: {
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                throw null;
            }
            case 12: {
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                final Object fifth = args[4];
                throw null;
            }
            case 13: {
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                final Object fifth = args[4];
                final Object sixth = args[5];
                final Object seventh = args[6];
                throw null;
            }
            case 15:
                if (args.length != 2) {
                    throw new IllegalArgumentException("Func2 expecting 2 arguments.");
                }
                // The result of the two-argument call is returned unchanged. A target that is not
                // an ObjectBiFunction fails with ClassCastException here.
                return ((ObjectBiFunction) target).call(args[0], args[1]);
            case 16: {
                if (args.length != 4) {
                    throw new IllegalArgumentException("Func4 expecting 4 arguments.");
                }
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                throw null;
            }
            case 17: {
                if (args.length != 6) {
                    throw new IllegalArgumentException("Func6 expecting 6 arguments.");
                }
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                final Object fifth = args[4];
                final Object sixth = args[5];
                throw null;
            }
            default: {
                // Reached by every kind not listed above, for example 20 from the list-view
                // constructor. It needs exactly eight arguments.
                if (args.length != 8) {
                    throw new IllegalArgumentException("Func8 expecting 8 arguments.");
                }
                JsonUtils.checkNotNull(target);
                final Object first = args[0];
                final Object second = args[1];
                final Object third = args[2];
                final Object fourth = args[3];
                final Object fifth = args[4];
                final Object sixth = args[5];
                final Object seventh = args[6];
                final Object eighth = args[7];
                throw null;
            }
        }
    }

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Prepares an instance for buildScheduleSummaries. target starts as a new CircularList that
     * the method fills with grouped ScreenState entries.
     */
    public ActionDispatcher() {
        kind = 15;
        target = new CircularList();
    }

    /**
     * Kind 20 with the list view as target. In call, this kind falls to the default branch and
     * needs eight arguments.
     */
    public ActionDispatcher(final StickyListHeadersListView stickyListHeadersListView) {
        this(20, stickyListHeadersListView);
    }
    /**
     * ObjectCallback hook. The argument is ignored and target is invoked as a VoidCallback with no
     * arguments.
     */
    @Override
    public void call(final Object o) {
        ((VoidCallback) target).call();
    }

    // Digits 0-9, '#' and '*'.
    public static boolean isDialKeyCode(int i) {
        // Compares character codes: '5' is 53 and passes, and 'A' is 65 and fails.
        return (48 <= i && i <= 57) || i == 35 || i == 42;
    }

    public void playClickSound(final SoundEffect soundEffect) {
        final v_2 platformPlugin = (v_2) target;
        // Only SoundEffect.CLICK produces a sound, played on the decor view of the Activity cast
        // from f_3. Every other effect returns without touching the view.
        if (soundEffect == SoundEffect.CLICK) {
            ((Activity) platformPlugin.f_3).getWindow().getDecorView().playSoundEffect(0);
        }
    }

    /**
     * Clears one PIN box and puts focus on it; n must be a valid pinBoxes index.
     * isNavigatingBack is true only while setText and requestFocus run. Any new step that should
     * see the flag set belongs between the two assignments.
     */
    public void clearPinDigit(final int n) {
        final PinAuthFragment pinAuthFragment = (PinAuthFragment) target;
        pinAuthFragment.isNavigatingBack = true;
        EditText editText = (EditText) pinAuthFragment.pinBoxes.get(n);
        editText.setText("");
        editText.requestFocus();
        pinAuthFragment.isNavigatingBack = false;
        final int pinLength = PinAuthFragment.FIRST_INDEX;
        LogUtils.logWithNumber("Keycode del detected in pin index: ", n, "f");
    }

    public void applyOverlayFlags(final ArrayList list) {
        final v_2 platformPlugin = (v_2) target;
        // Start from full-screen flags, then clear the hide flags of each requested overlay.
        int n;
        // An empty list keeps 5894 as it is. Any non-empty list starts from 1798, and only the
        // bits below are removed. Example: [TOP_OVERLAYS] gives 1798 & ~4 = 1794,
        // [BOTTOM_OVERLAYS] gives 1798 - 512 - 2 = 1284, and both together give 1280. The two
        // start values equal the IMMERSIVE_STICKY and LEAN_BACK values in applySystemBarMode.
        if (list.size() == 0) {
            n = 5894;
        } else {
            n = 1798;
        }
        // A repeated entry changes nothing, because clearing the same bits twice gives the same
        // value. Kinds other than the two named leave n as it is.
        for (int i = 0; i < list.size(); ++i) {
            final OverlayKind o = (OverlayKind) list.get(i);
            switch (o) {
                case TOP_OVERLAYS: {
                    n &= ~4;
                    break;
                }
                case BOTTOM_OVERLAYS: {
                    n = n & ~0x200 & ~2;
                    break;
                }
                default:
                    break;
            }
        }
        // The value is written before n() is called, the same two closing steps that
        // applySystemBarMode takes.
        platformPlugin.e = n;
        platformPlugin.n();
    }

    public void applySystemBarMode(final SystemBarMode mode) {
        final v_2 platformPlugin = (v_2) target;
        int flags;
        // Each mode maps to one fixed value. EDGE_TO_EDGE is applied only at API level Q or later.
        // On older versions, as for any unlisted mode, the method returns before writing, so the
        // plugin keeps its previous value.
        if (mode == SystemBarMode.LEAN_BACK) {
            flags = 1798;
        }
        else if (mode == SystemBarMode.IMMERSIVE) {
            flags = 3846;
        }
        else if (mode == SystemBarMode.IMMERSIVE_STICKY) {
            flags = 5894;
        }
        else if (mode == SystemBarMode.EDGE_TO_EDGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            flags = 1792;
        }
        else {
            return;
        }
        platformPlugin.e = flags;
        platformPlugin.n();
    }

    public void onTemperatureChanged(
            final ThermostatMode thermostatMode, final Temperature temperature, final Temperature temperature2) {
        // temperature is the new heat setpoint and temperature2 the new cool setpoint.
        // thermostatMode decides which of them is checked, sent and announced.
        final ThermostatFragment thermostatFragment = (ThermostatFragment) this.target;
        Logger2.log("temperatureChanged old heatTemperature : " + thermostatFragment.thermostat.heatLowSetpoint.degrees + ": coolTemperature : " + thermostatFragment.thermostat.coolLowSetpoint.degrees + ": Thermostat mode :" + thermostatFragment.thermostat.heatCoolMode);
        Logger2.log("temperatureChanged new heatTemperature : " + temperature.degrees + ": coolTemperature : " + temperature2.degrees + " mode : " + thermostatMode);
        // Logging and the status snapshot happen before any setpoint changes, so they record the
        // old values.
        SetPointTracker.getInstance().logThermostatState(thermostatFragment.thermostat, false);
        final ThermostatStatus instance = ThermostatStatus.INSTANCE;
        instance.updateFromThermostat(thermostatFragment.thermostat);
        Temperature temperature3;
        // Only Heat and Cool change anything. For any other mode temperature3 stays null and the
        // method returns after logging, without sending an update or hiding the ACO view.
        switch (thermostatMode) {
            case Heat: {
                // An unchanged heat value counts as no change: the ACO view is hidden and nothing
                // is sent, even if the cool value differs. Example: in Heat mode, heat 20 to 20
                // with cool 24 to 25 sends nothing.
                if (thermostatFragment.thermostat.heatLowSetpoint.degrees == temperature.degrees) {
                    thermostatFragment.hideAcoView();
                    return;
                }
                temperature3 = new Temperature(temperature);
                // When the device is opt-outable and the new value is not allowed, the popup is
                // shown and both stored setpoints stay as they were.
                if (StatApiLayer.isOptOutable(thermostatFragment.thermostat.deviceId) && !StatApiLayer.isSetpointAllowed(thermostatFragment.thermostat.deviceId, temperature3, thermostatMode)) {
                    thermostatFragment.showDrPopup(true);
                    return;
                }
                // Both setpoints are stored, not just the one for the mode, so in Heat mode the
                // cool value from the chooser is written too.
                thermostatFragment.thermostat.heatLowSetpoint = new Temperature(temperature);
                thermostatFragment.thermostat.coolLowSetpoint = new Temperature(temperature2);
                break;
            }
            case Cool: {
                // Mirrors the Heat branch, keyed on the cool setpoint taken from temperature2. An
                // unchanged cool value stops here.
                if (thermostatFragment.thermostat.coolLowSetpoint.degrees == temperature2.degrees) {
                    thermostatFragment.hideAcoView();
                    return;
                }
                temperature3 = new Temperature(temperature2);
                if (StatApiLayer.isOptOutable(thermostatFragment.thermostat.deviceId) && !StatApiLayer.isSetpointAllowed(thermostatFragment.thermostat.deviceId, temperature3, thermostatMode)) {
                    thermostatFragment.showDrPopup(true);
                    return;
                }
                thermostatFragment.thermostat.coolLowSetpoint = new Temperature(temperature2);
                thermostatFragment.thermostat.heatLowSetpoint = new Temperature(temperature);
                break;
            }
            default: {
                temperature3 = null;
                break;
            }
        }
        if (temperature3 == null) {
            return;
        }
        // Only the setpoint for the active mode is logged, tagged, sent and announced, although
        // both were stored on the thermostat above.
        SetPointTracker.getInstance().logSetPointChange(temperature3);
        SetPointTracker.getInstance().tagEvent();
        instance.updateSetpoints(temperature3);
        // The service is picked by the thermostat's device type and receives the whole thermostat
        // together with the active setpoint.
        ServiceSelector.instance.getServiceFor(thermostatFragment.thermostat.deviceType).sendBulkUpdate(thermostatFragment.thermostat, temperature3);
        // Under a vacation hold, a progress dialog and the updating-vacation status text are shown
        // and the adhoc button is hidden. Otherwise the schedule status is refreshed.
        if (thermostatFragment.thermostat.holdType == HoldType.VACATION_HOLD) {
            final String string = thermostatFragment.getString(R.string.progress_saving_vacation);
            ProgressDialogs.show(thermostatFragment.getContext(), string, false);
            thermostatFragment.scheduleStatus.setVisibility(View.VISIBLE);
            thermostatFragment.scheduleStatus.setText(thermostatFragment.getResources().getText(R.string.view_status_updating_vacation_adhoc_text));
            thermostatFragment.adhocButton.setVisibility(View.GONE);
        } else {
            thermostatFragment.updateScheduleStatus();
        }
        thermostatFragment.updateTemperatureViews();
        thermostatFragment.updateUI();
        // The spoken text is the fixed resource prefix followed by the formatted value of
        // temperature3.
        Preconditions.announce(thermostatFragment.getContext(), thermostatFragment.getResources().getString(R.string.accessibility_text_temperature_set) + temperature3.formatValue());
        thermostatFragment.hideAcoView();
    }

    public void performHaptic(final HapticType hapticType) {
        final View decorView = ((Activity) ((v_2) this.target).f_3).getWindow().getDecorView();
        // Each HapticType maps to one fixed feedback constant on the Activity's decor view. A type
        // not listed produces no feedback.
        switch (hapticType) {
            case STANDARD: {
                decorView.performHapticFeedback(0);
                break;
            }
            case LIGHT_IMPACT: {
                decorView.performHapticFeedback(1);
                break;
            }
            case MEDIUM_IMPACT: {
                decorView.performHapticFeedback(3);
                break;
            }
            case HEAVY_IMPACT: {
                decorView.performHapticFeedback(6);
                break;
            }
            case SELECTION_CLICK: {
                decorView.performHapticFeedback(4);
                break;
            }
            default:
                break;
        }
    }

    // Groups schedule items that share the same periods and builds a day summary such as "Mon - Fri,Sun".
    public void buildScheduleSummaries(final List list) {
        // Sorting first, by the items' own compareTo, fixes the order in which members join each
        // group. The summary pass below finds runs of consecutive days by walking those members in
        // order.
        Collections.sort(list);
        final Iterator iterator = list.iterator();
        Object groups;
        // Groups already in target are kept, because nothing here clears them. Each item joins the
        // first group in which every member reports sameItems with it, and a group with no members
        // matches any item.
        while (true) {
            final boolean hasNext = iterator.hasNext();
            // Reassigned on every pass so that, once the loop exits, groups still refers to target
            // for the summary pass.
            groups = this.target;
            if (!hasNext) {
                break;
            }
            final ItemList item = (ItemList) iterator.next();
            final AbstractCollection collection = (CircularList) groups;
            final Iterator groupIterator = collection.iterator();
            ScreenState screenState;
            int matches;
            do {
                if (!groupIterator.hasNext()) {
                    screenState = null;
                    break;
                }
                screenState = (ScreenState) groupIterator.next();
                final Iterator memberIterator = screenState.utils.iterator();
                while (true) {
                    if (!memberIterator.hasNext()) {
                        matches = 1;
                        break;
                    }
                    if (!((ItemList) memberIterator.next()).sameItems(item)) {
                        matches = 0;
                        break;
                    }
                }
            } while (matches == 0);
            // When no group matches, a new ScreenState is appended at the end, so groups keep the
            // order in which their first item appeared.
            if (screenState == null) {
                screenState = new ScreenState();
                collection.add(screenState);
            }
            screenState.utils.add(item);
        }
        for (final ScreenState screenState4 : (Iterable<ScreenState>) (CircularList) groups) {
            // The summary is rebuilt from empty for every group, including groups kept from an
            // earlier call.
            screenState4.sessionId = "";
            int n = 0;
            while (true) {
                final CircularList utils = screenState4.utils;
                if (n >= utils.size()) {
                    break;
                }
                // Each step writes one run of consecutive days: its first day, then " - " and its
                // last day when the run has more than one day. A comma separates runs. Example:
                // members Mon, Tue, Wed, Fri, Sun give "Mon - Wed,Fri,Sun", Mon and Tue give "Mon
                // - Tue", and a lone Fri gives "Fri".
                DayOfWeek dayOfWeek = ((ItemList) utils.get(n)).type;
                if (screenState4.sessionId.length() > 0) {
                    screenState4.sessionId = JsonUtils.concat(new StringBuilder(), screenState4.sessionId, ",");
                }
                screenState4.sessionId = screenState4.sessionId + ((ItemList) utils.get(n)).type.toString();
                int n2 = n + 1;
                // Advances n2 while the next member's day isNextOf the run's last day. dayOfWeek
                // ends as the last day of the run, and n then jumps to the first member after the
                // run.
                for (; n2 < utils.size() && ((ItemList) utils.get(n2)).type.isNextOf(dayOfWeek); dayOfWeek = ((ItemList) utils.get(n2)).type, n2++) {}
                if (dayOfWeek != ((ItemList) utils.get(n)).type) {
                    screenState4.sessionId = screenState4.sessionId + " - " + dayOfWeek.toString();
                }
                n = n2;
            }
            final String summary = screenState4.sessionId;
            final AppContext appContext = AppContext.INSTANCE;
            // A summary equal, ignoring case, to the everyday check string is replaced by the
            // everyday title string.
            if (summary.equalsIgnoreCase(appContext.getContext().getString(R.string.everday_schedule_title_check))) {
                screenState4.sessionId = appContext.getContext().getString(R.string.create_timed_schedule_everyday);
            }
        }
    }

    @Override
    public void onCommandSuccess(final CommandRequestType commandRequestType) {
        // These two idle-state hooks only log a debug line and change no state.
        Logger2.logDebug(ZwaveLockController.TAG, "onCommandSuccess() in IdleState");
    }

    @Override
    public void onCommandFailed(final CommandRequestType commandRequestType, final LyricError lyricError) {
        Logger2.logDebug(ZwaveLockController.TAG, "onCommandFailed() in IdleState");
    }

    /** The lock controller's idle state (kind 3) passes a command's outcome to the result hooks above. */
    @Override
    public void onStart(final CommandRequestType commandRequestType) {
        onCommandSuccess(commandRequestType);
    }

    @Override
    public void onError(final CommandRequestType commandRequestType, final LyricError lyricError) {
        onCommandFailed(commandRequestType, lyricError);
    }

    /** In the idle state no command is in flight (LockTransitionState answers true while one is). */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onResult(final Object update) {
        Logger2.logDebug(ZwaveLockController.TAG, "onSecurityDeviceUpdateReceived() in IdleState");
        final String updatedDeviceId = ((DeviceStateManager) update).deviceId;
        final ZwaveLockController zwaveLockController = (ZwaveLockController) this.target;
        // Updates for other devices are ignored, and the id match ignores case. If the registry no
        // longer has the device, removal is reported. Otherwise the controller's device is
        // refreshed from the registry before the listener is told, and that refresh happens even
        // when listener is null.
        if (updatedDeviceId.equalsIgnoreCase(zwaveLockController.deviceId)) {
            if (DeviceRegistry.getInstance().getDevice(zwaveLockController.deviceId) == null) {
                final LyricStateListener listener = zwaveLockController.listener;
                if (listener != null) {
                    listener.onSecurityDeviceRemoved();
                }
            } else {
                zwaveLockController.device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(zwaveLockController.deviceId);
                final LyricStateListener listener = zwaveLockController.listener;
                if (listener != null) {
                    listener.onSecurityDeviceUpdated();
                }
            }
        }
    }

    @Override
    public void doNegativeClick() {
        final int kind = this.kind;
        final Object target = this.target;
        // Negative-button handling per kind. Kinds 2, 4, 7 to 11, 14, 15, 19 to 23, 25, 26 and 28,
        // and any other value, do nothing here.
        switch (kind) {
            case 27: {
                final AddNewDeviceFragment addNewDeviceFragment = (AddNewDeviceFragment) target;
                Logger2.logInfo("[DIYREG-SelectDevice]", "View Action -> " + addNewDeviceFragment.getString(R.string.cancel_txt));
                Logger2.logInfo("[DIYREG-END]", "DIY Ends due to no internet connection");
                final DiyBaseActivity diyBaseActivity = (DiyBaseActivity) addNewDeviceFragment.getActivity();
                // Without an attached activity the DIY flow is not finished, and only the two log
                // lines remain.
                if (diyBaseActivity != null) {
                    diyBaseActivity.finishDIY();
                    return;
                }
                break;
            }
            case 24: {
                Logger2.logInfo("[DIYREG-Registration]", "View Action -> Cancel");
                ((RegistrationFragment) target).onDIYCanceled();
                break;
            }
            case 18: {
                final CameraModeFragment cameraModeFragment = (CameraModeFragment) target;
                // Sets a new CameraSettings built from modeSettings on the device and redraws. The
                // positive button does the same and then also opens the geofence settings pane.
                cameraModeFragment.device.eventHandler = new CameraSettings(cameraModeFragment.modeSettings);
                cameraModeFragment.updateUI();
                break;
            }
            case 17: {
                final CameraDiyScanQrFragment cameraDiyScanQrFragment = (CameraDiyScanQrFragment) target;
                // Retry path: the error dialog closes, the QR scan restarts, the failure is
                // reported with RETRY, and the shared event's retryCount grows by one per click.
                cameraDiyScanQrFragment.errorDialog.dismiss();
                cameraDiyScanQrFragment.flowLogic.readQrCode();
                final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
                tracker.reportScanFailed(DiyFlowValue.SCANFAILED.toString(), DiyFlowValue.RETRY.toString());
                final QrCodeValidatedEvent qrCodeEvent = QrCodeValidatedEvent.getInstance();
                ++qrCodeEvent.retryCount;
                break;
            }
            case 16: {
                final PeopleDetectionFragment peopleDetectionFragment = (PeopleDetectionFragment) target;
                if (peopleDetectionFragment.getActivity() != null) {
                    peopleDetectionFragment.getActivity().finish();
                    return;
                }
                break;
            }
            case 13: {
                final PelvovikAuthFragment pelvovikAuthFragment = (PelvovikAuthFragment) target;
                final int defaultCode = PelvovikAuthFragment.DEFAULT_CODE;
                final DialogFragment infoDialog = pelvovikAuthFragment.infoDialog;
                // Only the info dialog is dismissed and the fragment stays open, unlike the
                // positive button. With no dialog, nothing happens.
                if (infoDialog != null) {
                    infoDialog.dismiss();
                    return;
                }
                break;
            }
            case 12: {
                final PelvoVikDeviceSelectionFragment pelvoVikDeviceSelectionFragment = (PelvoVikDeviceSelectionFragment) target;
                final String tag = PelvoVikDeviceSelectionFragment.TAG;
                final DialogFragment infoDialog2 = pelvoVikDeviceSelectionFragment.infoDialog;
                // Dismisses the info dialog if present and always goes back one step, whereas the
                // positive button only dismisses.
                if (infoDialog2 != null) {
                    infoDialog2.dismiss();
                }
                pelvoVikDeviceSelectionFragment.navigateToPrevious();
                break;
            }
            case 6: {
                (PreferenceManager2.getInstance().storage).putBoolean2(Boolean.TRUE, "PreferenceManager.isSkiplocationpopup");
                break;
            }
            case 5: {
                ((AddFaceFragment) target).finishCapture();
                break;
            }
            case 3: {
                ((CameraOverlayProgressDialog) target).linkedDialog.dismiss();
                break;
            }
            case 1: {
                // For kind 1, the three buttons pass 0 (positive), 1 (negative) and 2 (neutral) to
                // Crashes.notifyUserConfirmation.
                Crashes.notifyUserConfirmation(1);
                break;
            }
            case 0: {
                final AmplitudeEventBase instance = DehumAwayReport.INSTANCE;
                final String string = CommonResponse.CANCEL.toString();
                // Records CANCEL as the CTA user property. A JSONException from put is logged, not
                // thrown. No DehumAway command is sent, unlike with the positive button.
                if (string != null) {
                    try {
                        instance.userProperties.put(DehumAwayResultAttribute.CTA.toString(), string);
                    } catch (JSONException e) {
                        LogUtils.logException(e, new StringBuilder("toJson():"), e);
                    }
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void doNeutralClick() {
        final int kind = this.kind;
        // Only kind 1 reacts. Every other kind ignores the neutral button.
        switch (kind) {
            case 1: {
                Crashes.notifyUserConfirmation(2);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void doPositiveClick() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            // The default branch serves every kind not listed, for example 29 or any negative
            // value, and clears all smart-cue alerts on a PagingPresenter target.
            default: {
                Logger2.logInfo("RenvoRioAlertsFragment", "showClearAllAlertsConfirmationDialog(), positive button clicked.");
                final PagingPresenter smartCueAlertsFragment = (PagingPresenter) target;
                final java.util.List alerts = smartCueAlertsFragment.alerts;
                if (alerts != null) {
                    // changeAllSmartCueAlertStatus is called once, with the first alert's id and
                    // NotificationStatus.Dismiss. It is called only when the list and its first
                    // entry are non-null.
                    final SmartCueAlert smartCueAlert = (SmartCueAlert) alerts.get(0);
                    if (smartCueAlert != null) {
                        final long alertId = smartCueAlert.id;
                        final ActivityHistoryHandler callback = new ActivityHistoryHandler();
                        new GraniteRestFacade().changeAllSmartCueAlertStatus(alertId, NotificationStatus.Dismiss, callback);
                    }
                }
                // The local list is cleared right after the request is started, without waiting
                // for its result, and the adapter is pointed at that same emptied list before the
                // page is reported loaded.
                final java.util.Collection alertsToClear = smartCueAlertsFragment.alerts;
                if (alertsToClear != null) {
                    alertsToClear.clear();
                }
                final AlertAdapter adapter = smartCueAlertsFragment.adapter;
                if (adapter != null) {
                    adapter.alerts = smartCueAlertsFragment.alerts;
                    adapter.notifyDataSetChanged();
                }
                smartCueAlertsFragment.onPageLoaded();
                break;
            }
            case 28: {
                Logger2.logInfo("[DIYREG-LocationNaming]", "View Action -> OK");
                final SelectLocationFragment selectLocationFragment = (SelectLocationFragment) target;
                final LocationNamingLogic flowLogic = selectLocationFragment.getFlowLogic();
                // A missing flow logic passes null to navigateToNext.
                selectLocationFragment.navigateToNext((flowLogic != null) ? flowLogic.getNextLogicFor(FlowStep.Zipcode) : null);
                break;
            }
            case 27: {
                final AddNewDeviceFragment addNewDeviceFragment = (AddNewDeviceFragment) target;
                Logger2.logInfo("[DIYREG-SelectDevice]", "View Action -> " + addNewDeviceFragment.getString(R.string.dialog_retry_text));
                final int noFeature = AddNewDeviceFragment.NO_FEATURE;
                // Retry reloads the device list, while the negative button for this kind finishes
                // the DIY flow.
                addNewDeviceFragment.loadDeviceList();
                break;
            }
            case 26: {
                Logger2.logInfo("[DIYREG-Configure]", "Dialog Action -> onDIYCanceled");
                ((WifiConnectedFragment) target).onDIYCanceled();
                break;
            }
            case 25: {
                final CustomScheduleDaysFragment customScheduleDaysFragment = (CustomScheduleDaysFragment) target;
                final CustomScheduleDaysFragment instance = CustomScheduleDaysFragment.INSTANCE;
                customScheduleDaysFragment.close();
                break;
            }
            case 24: {
                Logger2.logInfo("[DIYREG-Registration]", "View Action -> RETRY");
                final RegistrationFragment registrationFragment = (RegistrationFragment) target;
                final int initialState = RegistrationFragment.INITIAL_STATE;
                registrationFragment.startRegistration();
                break;
            }
            case 23: {
                Logger2.logInfo("[DIYREG-Configure]", "Dialog Action -> onDIYCanceled");
                ((DiyStatWifiConfigFragment) target).onDIYCanceled();
                break;
            }
            case 22: {
                ((DiyStepFragment) target).onDIYCanceled();
                break;
            }
            case 21: {
                Logger2.logInfo("[DIYREG-Configure]", "Dialog Action -> onDIYCanceled");
                ((EvrilixReconnectFragment) target).onDIYCanceled();
                break;
            }
            case 20: {
                ((IriCompatibilityFragment) target).onDIYCanceled();
                break;
            }
            case 19: {
                final MarketplaceWebViewFragment marketplaceWebViewFragment = (MarketplaceWebViewFragment) target;
                // cancelled is set and END_STATE is tagged BACK on the offer event before
                // navigating on.
                marketplaceWebViewFragment.cancelled = true;
                final TaggedEvent offerEvent = PlatformOfferViewedEvent.getInstance();
                final OfferViewedValue back = OfferViewedValue.BACK;
                offerEvent.tags.put(OfferViewedAttribute.END_STATE, back.toString());
                marketplaceWebViewFragment.navigateToNext();
                break;
            }
            case 18: {
                final CameraModeFragment cameraModeFragment = (CameraModeFragment) target;
                cameraModeFragment.device.eventHandler = new CameraSettings(cameraModeFragment.modeSettings);
                cameraModeFragment.updateUI();
                ((BaseActivity) cameraModeFragment.getActivity()).updateDetailPane(new GeofenceSettingsFragment());
                break;
            }
            case 17: {
                final CameraDiyScanQrFragment cameraDiyScanQrFragment = (CameraDiyScanQrFragment) target;
                // OK ends the flow: the DIY flow is cancelled, the failure is reported with OK,
                // and the validation event records ERROR with a timeout message. The negative
                // branch instead rescans.
                cameraDiyScanQrFragment.errorDialog.dismiss();
                cameraDiyScanQrFragment.onDIYCanceled();
                final CameraSetupTracker tracker = CameraSetupTracker.getInstance();
                tracker.reportScanFailed(DiyFlowValue.SCANFAILED.toString(), DiyFlowValue.OK.toString());
                QrCodeValidatedEvent.getInstance().submitResult(CommonResponse.ERROR.toString(), "QRCode Scan Timeout");
                break;
            }
            case 16: {
                final PeopleDetectionFragment peopleDetectionFragment = (PeopleDetectionFragment) target;
                final int defaultState = PeopleDetectionFragment.DEFAULT_STATE;
                peopleDetectionFragment.close();
                break;
            }
            case 15: {
                ((FaceNamingFragment) target).dialog.dismiss();
                break;
            }
            case 14: {
                ((WifiSelectionFragment) target).navigateToNext();
                break;
            }
            case 13: {
                final PelvovikAuthFragment pelvovikAuthFragment = (PelvovikAuthFragment) target;
                final int defaultCode = PelvovikAuthFragment.DEFAULT_CODE;
                final DialogFragment infoDialog = pelvovikAuthFragment.infoDialog;
                if (infoDialog != null) {
                    // The info dialog is dismissed when present, then the fragment closes. The
                    // negative button stops after the info dialog.
                    infoDialog.dismiss();
                }
                pelvovikAuthFragment.close();
                break;
            }
            case 12: {
                final PelvoVikDeviceSelectionFragment pelvoVikDeviceSelectionFragment = (PelvoVikDeviceSelectionFragment) target;
                final String tag = PelvoVikDeviceSelectionFragment.TAG;
                final DialogFragment infoDialog2 = pelvoVikDeviceSelectionFragment.infoDialog;
                if (infoDialog2 != null) {
                    // Only dismisses, and returns early when the dialog exists. The negative
                    // button also navigates back.
                    infoDialog2.dismiss();
                    return;
                }
                break;
            }
            case 11: {
                final LocationDetailFragment locationDetailFragment = (LocationDetailFragment) target;
                final String string = locationDetailFragment.getString(R.string.str_loading);
                // Shows a loading dialog, then deletes the location for the current user id from
                // RestClientConfig. The LocationLogic callback has its callback field pointed at
                // the fragment.
                ProgressDialogs.show(locationDetailFragment.getContext(), string, true);
                final String locationId = locationDetailFragment.location.locationId;
                final LocationLogic callback = new LocationLogic();
                final HomeApiFacade api = new HomeApiFacade();
                callback.callback = locationDetailFragment;
                api.deleteLocation(locationId, RestClientConfig.getInstance().mUserID, callback);
                break;
            }
            case 10: {
                final InviteUserFragment inviteUserFragment = (InviteUserFragment) target;
                final int defaultType = InviteUserFragment.DEFAULT_TYPE;
                inviteUserFragment.close();
                break;
            }
            case 9: {
                final ContactDetailsForm contactDetailsForm = (ContactDetailsForm) target;
                Logger2.logInfo(contactDetailsForm.logTag, "Action -> Yes");
                // finishOnConfirm chooses between ending the whole activity and only closing the
                // form.
                if (contactDetailsForm.finishOnConfirm) {
                    contactDetailsForm.finishActivity();
                } else {
                    contactDetailsForm.close();
                }
            }
            case 8:
            case 7: {
                break;
            }
            case 6: {
                final LoginFragment loginFragment = (LoginFragment) target;
                // Opens the system location-source settings with request code 1000, only while the
                // fragment is attached. Because the activity starts it, the result goes to the
                // activity's onActivityResult.
                if (loginFragment.getActivity() != null) {
                    loginFragment.getActivity().startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1000);
                    break;
                }
                break;
            }
            case 5: {
                final AddFaceFragment addFaceFragment = (AddFaceFragment) target;
                addFaceFragment.finishCapture();
                final Intent intent = new Intent("android.settings.SETTINGS");
                // Capture is finished first, and the settings screen is launched with NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addFaceFragment.startActivity(intent);
                break;
            }
            case 4: {
                final GeofenceSettingsFragment geofenceSettingsFragment = (GeofenceSettingsFragment) target;
                // isResumed is set before setGeofenceEnabled(FALSE) runs, so anything that call
                // reaches already sees the flag true.
                geofenceSettingsFragment.isResumed = true;
                geofenceSettingsFragment.setGeofenceEnabled(Boolean.FALSE);
                break;
            }
            case 3: {
                final CameraOverlayProgressDialog cameraOverlayProgressDialog = (CameraOverlayProgressDialog) target;
                final DismissCallback cancelListener = cameraOverlayProgressDialog.cancelListener;
                if (cancelListener != null) {
                    // The optional cancel listener runs first, then all linked dialogs close.
                    cancelListener.dismiss();
                }
                cameraOverlayProgressDialog.dismissLinkedDialogs();
                break;
            }
            case 2: {
                final GeofenceIntroFragment geofenceIntroFragment = (GeofenceIntroFragment) target;
                // consentShown is set before the geofence flow starts.
                geofenceIntroFragment.consentShown = true;
                geofenceIntroFragment.startGeofenceFlow();
                break;
            }
            case 1: {
                Crashes.notifyUserConfirmation(0);
                break;
            }
            case 0: {
                final AmplitudeEventBase instance = DehumAwayReport.INSTANCE;
                // Records ENABLED as the CTA property, then sends updateDeHumAway(true) with the
                // device's category locationId and deviceId. A failed JSON step does not stop the
                // request.
                final String string2 = CommonResponse.ENABLED.toString();
                if (string2 != null) {
                    try {
                        instance.userProperties.put(DehumAwayResultAttribute.CTA.toString(), string2);
                    } catch (JSONException e) {
                        LogUtils.logException(e, new StringBuilder("toJson():"), e);
                    }
                }
                final ThermostatDevice device = ((ThermostatSettingsFragment2) target).device;
                final String deviceId = device.deviceId;
                final String categoryId = device.category.locationId;
                final CommandRequest commandRequest = CommandRequest.getInstance();
                new GraniteRestFacade().updateDeHumAway(true, categoryId, deviceId, commandRequest);
                break;
            }
        }
    }

    /**
     * Returns the first clip item as text. It returns null when there is no clip, the format is
     * neither null nor PLAIN_TEXT, reading needs a permission, or a URI item cannot be opened as
     * text.
     */
    public CharSequence getClipboardText(final ClipboardFormat format) {
        final Object activity = ((v_2) this.target).f_3;
        final ClipboardManager clipboardManager = (ClipboardManager) ((Activity) activity).getSystemService("clipboard");
        final boolean hasPrimaryClip = clipboardManager.hasPrimaryClip();
        CharSequence coerceToText = null;
        if (hasPrimaryClip) {
            try {
                final ClipData primaryClip = clipboardManager.getPrimaryClip();
                if (primaryClip != null && (format == null || format == ClipboardFormat.PLAIN_TEXT)) {
                    final ClipData.Item item = primaryClip.getItemAt(0);
                    if (item.getUri() != null) {
                        final android.content.res.AssetFileDescriptor assetFd = ((Activity) activity).getContentResolver().openTypedAssetFileDescriptor(item.getUri(), "text/*", null);
                        if (assetFd != null) {
                            try {
                                assetFd.close();
                            } catch (java.io.IOException ignored) {
                            }
                        }
                    }
                    coerceToText = item.coerceToText((Activity) activity);
                }
            } catch (SecurityException ex) {
                // A SecurityException is logged and the result stays null.
                Log.w("PlatformPlugin", "Attempted to get clipboard data that requires additional permission(s).\nSee the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\nhttps://developer.android.com/guide/topics/permissions/overview", ex);
            } catch (FileNotFoundException ex2) {
                coerceToText = null;
            }
        }
        return coerceToText;
    }

    @Override
    public void onAttached(final ComponentHost componentHost) {
        // componentHost supplies the messenger through extraRef and the context through sourceRef.
        // target is replaced by the new channel, so the instance's earlier target is lost. The
        // channel's handler is built with the context's PackageManager.
        final Messenger messenger = (Messenger) componentHost.extraRef;
        final Context context = (Context) componentHost.sourceRef;
        this.target = new PluginChannel(messenger, "dev.fluttercommunity.plus/device_info");
        context.getContentResolver();
        final PackageManager packageManager = context.getPackageManager();
        final DeviceInfoHandler handler = new DeviceInfoHandler(packageManager);
        ((PluginChannel) this.target).setHandler(handler);
    }

    /**
     * Reloads the device from DeviceCache using the Device_Id argument, copies the saved vacation
     * onto it and stores it back. The hot-water hold is copied only when zoneConfig exists.
     */
    @Override
    public void onSuccess2() {
        // The progress dialog closes first, and the fragment closes last, after the device has
        // been stored in the registry.
        ProgressDialogs.dismiss();
        final VacationSettingsFragment vacationSettingsFragment = (VacationSettingsFragment) this.target;
        final String deviceId = vacationSettingsFragment.getArguments().getString("Device_Id");
        final devicecache.DeviceRegistry deviceStore = DeviceCache.registry;
        vacationSettingsFragment.device = (ThermostatDevice) deviceStore.getDevice(deviceId);
        vacationSettingsFragment.device.status = vacationSettingsFragment.pendingChange;
        deviceStore.addItem(vacationSettingsFragment.device);
        if (vacationSettingsFragment.device.zoneConfig != null) {
            vacationSettingsFragment.device.zoneConfig.dhwActive = vacationSettingsFragment.holdEnabled;
        }
        vacationSettingsFragment.close();
    }

    @Override
    public int getValueDescriptionRes() {
        return R.string.ventilation_timer_value_desc_text_dialog_mode;
    }

    /** The ventilation timer widget reads its title resource here (ItemCounter's index). */
    @Override
    public int getSelectedIndex() {
        return getTitleRes();
    }

    /** The ventilation timer widget reads its value description resource here (ItemCounter's count). */
    @Override
    public int getCount() {
        return getValueDescriptionRes();
    }

    // Parses tags of the form language[-Script][-COUNTRY] and looks the string up in that locale.
    public String getLocalizedString(final String key, final String localeTag) {
        final LocaleUpdater localeUpdater = (LocaleUpdater) this.target;
        Context context = localeUpdater.context;
        // A null tag keeps the base context. Example: "zh_Hant_TW" splits into zh, Hant and TW;
        // the four-letter second part is the script, so the country is read from index 2. "en-US"
        // has no script and gives country US. A country part of length 0, 1 or more than 3, such
        // as the empty trailing part in "en-", is dropped.
        if (localeTag != null) {
            final String[] parts = localeTag.replace('_', '-').split("-", -1);
            final String language = parts[0];
            int countryIndex = 1;
            String script;
            if (parts.length > 1 && parts[1].length() == 4) {
                script = parts[1];
                countryIndex = 2;
            } else {
                script = "";
            }
            final String country = parts.length > countryIndex && parts[countryIndex].length() >= 2 && parts[countryIndex].length() <= 3 ? parts[countryIndex] : "";
            // Without a script, the plain Locale constructor is used. With one, Locale.Builder is
            // used, which throws IllformedLocaleException for an ill-formed part, such as a
            // four-character second part that is not all letters.
            final Locale locale = script.isEmpty() ? new Locale(language, country) : new Locale.Builder().setLanguage(language).setRegion(country).setScript(script).build();
            final Configuration configuration = new Configuration(localeUpdater.context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context = localeUpdater.context.createConfigurationContext(configuration);
        }
        // The package name comes from the base context, so the lookup stays in the app's own
        // package whatever the locale. An unknown key gives identifier 0 and a null result.
        final String packageName = localeUpdater.context.getPackageName();
        final int identifier = context.getResources().getIdentifier(key, "string", packageName);
        return identifier != 0 ? context.getResources().getString(identifier) : null;
    }

    @Override
    public void onError(final LyricError lyricError) {
        // Vacation save failure: the progress dialog closes, and the fragment and error go to
        // VacationSettingsFragment.callSuperOnPostData.
        ProgressDialogs.dismiss();
        VacationSettingsFragment.callSuperOnPostData((VacationSettingsFragment) this.target, lyricError);
    }

    @Override
    public void onFailure(final LyricError lyricError) {
        final int kind = this.kind;
        final Object target = this.target;
        // Failure handling per kind. The default branch covers kind 3, every kind above 8 and
        // negative kinds, and shows an error dialog on a ReplaceDeviceFragment.
        switch (kind) {
            default: {
                final ReplaceDeviceFragment replaceDeviceFragment = (ReplaceDeviceFragment) target;
                final String tag = ReplaceDeviceFragment.TAG;
                ProgressDialogs.dismiss();
                final DialogParams dialogParams = new DialogParams();
                dialogParams.title = replaceDeviceFragment.getString(R.string.diy_nw_problem_during_device_polling_title);
                dialogParams.message = replaceDeviceFragment.getString(R.string.device_replace_cancel_error_message);
                dialogParams.buttons = new DialogButton(replaceDeviceFragment.getString(R.string.err_dialog_ok), null, null);
                final MessageDialogFragment dialog = MessageDialogFragment.newInstance(dialogParams);
                // The dialog cannot be cancelled, and its clicks go to a DialogClickDispatcher
                // built with this instance and code 2. The learn-progress branch below uses code
                // 1.
                dialog.dialogListener = new DialogClickDispatcher(this, 2, dialog);
                dialog.setCancelable(false);
                dialog.show(replaceDeviceFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            case 8: {
                final ZWaveLearnProgressFragment zWaveLearnProgressFragment = (ZWaveLearnProgressFragment) target;
                final String logTag = ZWaveLearnProgressFragment.LOG_TAG;
                ProgressDialogs.dismiss();
                final DialogParams dialogParams2 = new DialogParams();
                dialogParams2.title = zWaveLearnProgressFragment.getString(R.string.diy_nw_problem_during_device_polling_title);
                dialogParams2.message = zWaveLearnProgressFragment.getString(R.string.diy_device_learn_cancel_error_message);
                dialogParams2.buttons = new DialogButton(zWaveLearnProgressFragment.getString(R.string.err_dialog_ok), null, null);
                final MessageDialogFragment dialog2 = MessageDialogFragment.newInstance(dialogParams2);
                dialog2.dialogListener = new DialogClickDispatcher(this, 1, dialog2);
                dialog2.setCancelable(false);
                dialog2.show(zWaveLearnProgressFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                return;
            }
            case 7: {
                Logger2.logInfo(ZWaveLearnModeFragment.LOG_TAG, "Learn Mode failed");
                final ToastHolder mainHandler = ToastUtils.mainHandler;
                final ZWaveLearnModeFragment zWaveLearnModeFragment = (ZWaveLearnModeFragment) target;
                ToastUtils.showLongToast(zWaveLearnModeFragment.getString(R.string.device_fix_mode_error_message));
                // The failed state is stored in every case. The move to the device list happens
                // only when isResumed is true.
                zWaveLearnModeFragment.requestState = OperationResult.Failed;
                ProgressDialogs.dismiss();
                if (zWaveLearnModeFragment.isResumed) {
                    zWaveLearnModeFragment.goToDeviceListing();
                }
                return;
            }
            case 6: {
                Logger2.logInfo(ZWaveFixRequestFragment.TAG, "Fix Mode failed");
                final ToastHolder mainHandler2 = ToastUtils.mainHandler;
                final ZWaveFixRequestFragment zWaveFixRequestFragment = (ZWaveFixRequestFragment) target;
                ToastUtils.showLongToast(zWaveFixRequestFragment.getString(R.string.device_fix_mode_error_message));
                zWaveFixRequestFragment.fixStatus = OperationResult.Failed;
                ProgressDialogs.dismiss();
                if (zWaveFixRequestFragment.resumed) {
                    zWaveFixRequestFragment.navigateToDeviceListing();
                }
                return;
            }
            case 5: {
                Logger2.logInfo(ZWaveUtilityFragment.TAG, "initiateFactoryReset failed");
                final ZWaveUtilityFragment zWaveUtilityFragment = (ZWaveUtilityFragment) target;
                // Nothing happens unless the fragment is added and attached. The failure dialog is
                // kept in presenter, and the button states are refreshed after it is shown.
                if (zWaveUtilityFragment.isAdded() && zWaveUtilityFragment.getActivity() != null) {
                    ProgressDialogs.dismiss();
                    if (zWaveUtilityFragment.getActivity() != null) {
                        final DialogParams dialogParams3 = new DialogParams();
                        dialogParams3.title = zWaveUtilityFragment.getString(R.string.zwave_device_factory_reset_failure_title);
                        dialogParams3.buttons = new DialogButton(zWaveUtilityFragment.getString(R.string.err_dialog_ok), null, null);
                        (zWaveUtilityFragment.presenter = MessageDialogFragment.newInstance(dialogParams3)).dialogListener = new DismissClickListener(zWaveUtilityFragment, 1);
                        zWaveUtilityFragment.presenter.setCancelable(false);
                        zWaveUtilityFragment.presenter.show(zWaveUtilityFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                    }
                    zWaveUtilityFragment.refreshButtonStates();
                }
                return;
            }
            case 4: {
                Logger2.logInfo(ControllerDetailsFragment.TAG, "ControllerDetails failed");
                ProgressDialogs.dismiss();
                final ControllerDetailsFragment controllerDetailsFragment = (ControllerDetailsFragment) target;
                // The progress dialog is dismissed in every case, but the toast shows only while
                // the fragment is added.
                if (controllerDetailsFragment.isAdded()) {
                    final ToastHolder mainHandler3 = ToastUtils.mainHandler;
                    ToastUtils.showLongToast(controllerDetailsFragment.getString(R.string.zwave_controller_fetch_detail_mode_error_message));
                }
                return;
            }
            case 2: {
                Logger2.logInfo(ZWaveInclusionFragment.TAG, "onFailure");
                final ZWaveInclusionFragment zWaveInclusionFragment = (ZWaveInclusionFragment) target;
                // Inclusion shows its error dialog at once. Exclusion (kind 1) stores the same
                // status and error but shows the dialog only while resumed.
                zWaveInclusionFragment.status = OperationResult.Failed;
                zWaveInclusionFragment.error = lyricError;
                zWaveInclusionFragment.showErrorDialog();
                return;
            }
            case 1: {
                Logger2.logInfo(ZWaveExclusionFragment.TAG, "onFailure");
                final ZWaveExclusionFragment zWaveExclusionFragment = (ZWaveExclusionFragment) target;
                zWaveExclusionFragment.error = lyricError;
                zWaveExclusionFragment.status = OperationResult.Failed;
                if (zWaveExclusionFragment.resumed) {
                    zWaveExclusionFragment.showErrorDialog();
                }
                return;
            }
            case 0: {
                ProgressDialogs.dismiss();
                final CustomNamingFragment customNamingFragment = (CustomNamingFragment) target;
                // The progress dialog always closes. The toast and completeNaming run only when
                // the fragment is added, attached and visible, so a failed rename still completes
                // the naming step.
                if (customNamingFragment.isAdded() && customNamingFragment.getActivity() != null && customNamingFragment.isVisible()) {
                    Logger2.logInfo(CustomNamingFragment.TAG, "handleFailure");
                    final ToastHolder mainHandler4 = ToastUtils.mainHandler;
                    ToastUtils.showLongToast(customNamingFragment.getString(R.string.diy_device_naming_error_message));
                    customNamingFragment.completeNaming();
                }
                return;
            }
        }
    }

    @Override
    public void onTimeSet(final int n, final int n2, final int n3) {
        final int kind = this.kind;
        final Object target = this.target;
        // n and n2 build the LyricTime, and n3 is not read. The default branch, for any kind but
        // 17, sets a schedule start time. Kind 17 sets a geofence end time.
        switch (kind) {
            default: {
                final LyricTime lyricTime = new LyricTime(n, n2);
                final ScheduleEditFragment scheduleEditFragment = (ScheduleEditFragment) target;
                // validateTime is called with false to check the new start. An invalid time
                // changes nothing, not even the analytics tag.
                if (ScheduleEditFragment.validateTime(scheduleEditFragment, false, lyricTime.hour, lyricTime.minute)) {
                    scheduleEditFragment.startTimeChooser.setText(lyricTime.toDisplayString());
                    final TaggedEvent editEvent = ThermostatEditEvent.getInstance();
                    final String s = scheduleEditFragment.startTimeChooser.getText().toString() + " - " + scheduleEditFragment.endTimeChooser.getText().toString();
                    // The tag is built from both choosers' current texts, so it holds the old end
                    // even if the end is changed below.
                    editEvent.tags.put(ThermostatEventKey.PERIOD_TIME, s);
                    // Only TIMED_EMEA schedules adjust the end time. Other types stop after the
                    // tag.
                    if (scheduleEditFragment.scheduleProvision == AutomationType.TIMED_EMEA) {
                        final LyricTime lyricTime2 = new LyricTime(scheduleEditFragment.endTimeChooser.getText().toString());
                        if (ScheduleEditFragment.scheduleModel.type == ListRowType.ADD_ITEM) {
                            final ScheduleItem draftModel = scheduleEditFragment.draftModel;
                            if (draftModel != null) {
                                final ScheduleRecord source = draftModel.source;
                                if (source != null) {
                                    final LyricTime startTime = source.startTime;
                                    final LyricTime endTime = source.endTime;
                                    // When adding a period with a draft source: if the source
                                    // start is strictly before the new start, the end chooser is
                                    // enabled and shows the model's source end. If the start is
                                    // equal or later, the end chooser is disabled and reset to the
                                    // draft source's end. Example: source start 06:00 with new
                                    // start 07:00 enables it; new start 06:00 disables it.
                                    if (!startTime.isAfter(lyricTime) && !startTime.equals(lyricTime)) {
                                        scheduleEditFragment.endTimeChooser.setEnabled(true);
                                        scheduleEditFragment.endTimeChooser.setText(ScheduleEditFragment.scheduleModel.source.endTime.toDisplayString());
                                        return;
                                    }
                                    scheduleEditFragment.endTimeChooser.setEnabled(false);
                                    scheduleEditFragment.endTimeChooser.setText(endTime.toDisplayString());
                                    return;
                                }
                            }
                        }
                        // Only an end the user has not edited, and that is not before the new
                        // start, is moved. The device's time increment (lockLevel, its allowed
                        // period step) is added to the minutes with no carry: 08:45 plus 30
                        // reaches LyricTime as (8, 75).
                        if (!ScheduleEditFragment.scheduleModel.endTimeEdited && !lyricTime.isAfter(lyricTime2)) {
                            final LyricTime defaultEnd = new LyricTime(lyricTime.hour, lyricTime.minute + scheduleEditFragment.thermostat.lockLevel);
                            scheduleEditFragment.endTimeChooser.setText(defaultEnd.toDisplayString());
                        }
                    }
                }
                return;
            }
            case 17: {
                final LyricTime lyricTime3 = new LyricTime(n, n2);
                final EditGeofenceFragment editGeofenceFragment = (EditGeofenceFragment) target;
                // Geofence schedules skip isValidEndTime; others must pass it with true as the
                // second argument.
                if (editGeofenceFragment.scheduleType == AutomationType.GEOFENCE || EditGeofenceFragment.isValidEndTime(editGeofenceFragment, true, lyricTime3.hour, lyricTime3.minute)) {
                    // The end chooser is enabled and set first, so the tag built next includes the
                    // new end.
                    editGeofenceFragment.endTimeChooser.setEnabled(true);
                    editGeofenceFragment.endTimeChooser.setText(lyricTime3.toDisplayString());
                    final TaggedEvent editEvent2 = ThermostatEditEvent.getInstance();
                    final String s2 = editGeofenceFragment.startTimeChooser.getText().toString() + " - " + editGeofenceFragment.endTimeChooser.getText().toString();
                    editEvent2.tags.put(ThermostatEventKey.PERIOD_TIME, s2);
                }
                return;
            }
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.ventilation_timer_widget_title_dialog_mode;
    }

    @Override
    public void onProgress(final int position) {
        // Opens the editor for the item at position and passes the item before it only when
        // position is above 1, so at 0 or 1 no previous item is passed. The editor comes from the
        // mapper registered for the view model's device type.
        final TimeScheduleFragment timeScheduleFragment = (TimeScheduleFragment) this.target;
        final ScheduleItem scheduleItem = (ScheduleItem) timeScheduleFragment.mScheduleItems.get(position);
        ScheduleItem scheduleItem2 = null;
        if (position > 1) {
            scheduleItem2 = (ScheduleItem) timeScheduleFragment.mScheduleItems.get(position - 1);
        }
        final ScheduleCallback scheduleCallback = ((scheduling.model.ScheduleSettingsMapper) devices2.DeviceRegistry.instance.get(timeScheduleFragment.scheduleViewModel.deviceType)).createEditorFragment(timeScheduleFragment.scheduleViewModel, scheduleItem, scheduleItem2, EditMode.EDIT, timeScheduleFragment.timeSchedule);
        ThermostatScheduleEvent.getInstance().setEndState(ThermostatActionValue.EDIT_PERIOD);
        try {
            // Only for a SectionGroup trigger: HasDeleteMenu is true when exactly one item has a
            // non-null, inactive source. Example: with three items, one inactive gives true and
            // two inactive give false. Items without a source are not counted.
            if (timeScheduleFragment.scheduleViewModel.activeTrigger instanceof SectionGroup) {
                final Iterator iterator = timeScheduleFragment.mScheduleItems.iterator();
                int n = 0;
                while (iterator.hasNext()) {
                    final ScheduleRecord source = ((ScheduleItem) iterator.next()).source;
                    if (source != null && !source.active) {
                        ++n;
                    }
                }
                if (((BaseLocationFragment) scheduleCallback).getArguments() != null) {
                    ((BaseLocationFragment) scheduleCallback).getArguments().putBoolean("HasDeleteMenu", n == 1);
                }
                else {
                    // Without existing arguments, a new Bundle is set with HasDeleteMenu true and
                    // no count is used.
                    final Bundle arguments2 = new Bundle();
                    arguments2.putBoolean("HasDeleteMenu", true);
                    ((BaseLocationFragment) scheduleCallback).setArguments(arguments2);
                }
            }
        }
        catch (Exception obj) {
            // Any exception in this block is logged, and the editor is still shown below.
            Logger2.logException("Delete menu not handled ", obj);
        }
        ((PaneListener) timeScheduleFragment.getActivity()).onFragmentSelected((BaseLocationFragment) scheduleCallback);
    }

    @Override
    public void onGifDecoded() {
        final int kind = this.kind;
        // Each kind, listed or not, dismisses the progress dialog.
        switch (kind) {
            case 10: {
                ProgressDialogs.dismiss();
                break;
            }
            case 13: {
                ProgressDialogs.dismiss();
                break;
            }
            default: {
                ProgressDialogs.dismiss();
                break;
            }
        }
    }

    /**
     * Delete-key handling for the PIN boxes. A box that still has text clears itself, except box
     * 0, which this path never clears. An empty box clears the box before it from index 1 on:
     * an empty box 3 clears box 2, and an empty box 2 clears box 1. A view not in pinBoxes
     * gives index -1 and is ignored in both paths.
     */
    @Override
    public void onDeletePressed(final EditText editText) {
        final boolean empty = editText.getText().toString().isEmpty();
        final Object target = this.target;
        if (!empty) {
            final int index = ((PinAuthFragment) target).pinBoxes.indexOf(editText);
            if (index > 0) {
                this.clearPinDigit(index);
            }
        }
        else {
            final int index2 = ((PinAuthFragment) target).pinBoxes.indexOf(editText);
            if (index2 > 0) {
                this.clearPinDigit(index2 - 1);
            }
        }
    }

    /** A REST request that reports through this object as a RequestCallback carries no data here. */
    @Override
    public void onData(EmptyResponse response) {
    }

    /** The request's success goes to the same branch as a Z-Wave command's success. */
    @Override
    public void onSuccess(HasReadableName apiType) {
        onSuccess();
    }

    /** The request's error goes to the same branch as a Z-Wave command's failure. */
    @Override
    public void onError(HasReadableName apiType, ErrorResponse error) {
        onFailure(AppHelper.buildLyricError(error, false));
    }

    @Override
    public void onSuccess() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            default: {
                final DiyStepFragment diyStepFragment = (ReplaceDeviceFragment) target;
                final String tag = ReplaceDeviceFragment.TAG;
                ProgressDialogs.dismiss();
                final DiySection diySection = new DiySection(null, ZwaveFlowStep.ZWaveDeviceDetails.name(), ZwaveFlowStep.ZWaveDeviceDetails.name());
                final DiyBaseLogic nextViewLogic = diyStepFragment.mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic(diySection);
                if (nextViewLogic != null) {
                    diyStepFragment.navigateToNext(nextViewLogic);
                }
                return;
            }
            case 8: {
                final ZWaveLearnProgressFragment zWaveLearnProgressFragment = (ZWaveLearnProgressFragment) target;
                final String logTag = ZWaveLearnProgressFragment.LOG_TAG;
                ProgressDialogs.dismiss();
                zWaveLearnProgressFragment.goToDeviceListing();
                return;
            }
            case 7: {
                final String tag = ZWaveLearnModeFragment.LOG_TAG;
                Logger2.logInfo(tag, "Learn mode Success");
                final ZWaveLearnModeFragment zWaveLearnModeFragment = (ZWaveLearnModeFragment) target;
                ProgressDialogs.dismiss();
                zWaveLearnModeFragment.requestState = OperationResult.Success;
                if (zWaveLearnModeFragment.isResumed) {
                    Logger2.logDebug(tag, "Request Success.. wait for end of Learn command ");
                    zWaveLearnModeFragment.navigateToNext();
                }
                return;
            }
            case 6: {
                final String tag2 = ZWaveFixRequestFragment.TAG;
                Logger2.logInfo(tag2, "Fix mode Success");
                final ZWaveFixRequestFragment zWaveFixRequestFragment = (ZWaveFixRequestFragment) target;
                ProgressDialogs.dismiss();
                zWaveFixRequestFragment.fixStatus = OperationResult.Success;
                if (zWaveFixRequestFragment.resumed) {
                    Logger2.logDebug(tag2, "Request Success.. wait for end of Fix all command ");
                    zWaveFixRequestFragment.navigateToNext();
                }
                return;
            }
            case 5: {
                Logger2.logInfo(ZWaveUtilityFragment.TAG, "initiateFactoryReset success");
                final ZWaveUtilityFragment zWaveUtilityFragment = (ZWaveUtilityFragment) target;
                if (zWaveUtilityFragment.isAdded() && zWaveUtilityFragment.getActivity() != null) {
                    ProgressDialogs.dismiss();
                    if (zWaveUtilityFragment.getActivity() != null) {
                        final DialogParams dialogParams = new DialogParams();
                        dialogParams.title = zWaveUtilityFragment.getString(R.string.zwave_device_factory_reset_success_title);
                        dialogParams.message = zWaveUtilityFragment.getString(R.string.zwave_device_factory_reset_success_message);
                        dialogParams.buttons = new DialogButton(zWaveUtilityFragment.getString(R.string.err_dialog_ok), null, null);
                        (zWaveUtilityFragment.presenter = MessageDialogFragment.newInstance(dialogParams)).dialogListener = new DismissClickListener(zWaveUtilityFragment, 0);
                        zWaveUtilityFragment.presenter.setCancelable(false);
                        zWaveUtilityFragment.presenter.show(zWaveUtilityFragment.getActivity().getSupportFragmentManager(), "ERROR", true);
                    }
                    zWaveUtilityFragment.refreshButtonStates();
                }
                return;
            }
            case 4: {
                Logger2.logInfo(ControllerDetailsFragment.TAG, "ControllerDetails Success");
                ProgressDialogs.dismiss();
                ((ControllerDetailsFragment) target).showControllerDetails();
                return;
            }
            case 0: {
                ProgressDialogs.dismiss();
                final CustomNamingFragment customNamingFragment = (CustomNamingFragment) target;
                if (customNamingFragment.isAdded() && customNamingFragment.getActivity() != null && customNamingFragment.isVisible()) {
                    Logger2.logInfo(CustomNamingFragment.TAG, "handleSuccess");
                    customNamingFragment.completeNaming();
                }
                return;
            }
            case 1: {
                Logger2.logInfo(ZWaveExclusionFragment.TAG, "onSuccess");
                final ZWaveExclusionFragment zWaveExclusionFragment = (ZWaveExclusionFragment) target;
                // The excluded device is read from the shared model before success is marked, so
                // showSuccessDialog has it whenever it runs.
                zWaveExclusionFragment.deviceInfo = (DiscoveredAutomationDevice) ZwaveModel.INSTANCE.device.pendingList.getFirstItem();
                zWaveExclusionFragment.status = OperationResult.Success;
                if (zWaveExclusionFragment.resumed) {
                    zWaveExclusionFragment.showSuccessDialog();
                }
                return;
            }
            case 2: {
                Logger2.logInfo(ZWaveInclusionFragment.TAG, "onSuccess");
                final ZWaveInclusionFragment zWaveInclusionFragment = (ZWaveInclusionFragment) target;
                zWaveInclusionFragment.status = OperationResult.Success;
                zWaveInclusionFragment.navigateToNext();
                return;
            }
        }
    }

    @Override
    public void onAnimationEnded() {
        final int kind = this.kind;
        switch (kind) {
            case 10: {
                // target is an AnimationLayoutListener whose own target is the
                // StatInstallFragment. The first end sets isBlackBeard and refreshes the activity
                // UI, and later ends find the flag set and do nothing.
                final StatInstallFragment statInstallFragment = (StatInstallFragment) ((AnimationLayoutListener) this.target).target;
                if (!statInstallFragment.isBlackBeard) {
                    statInstallFragment.isBlackBeard = true;
                    statInstallFragment.updateActivityUI();
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void handleMessage(final ByteBuffer byteBuffer, final BridgeReply reply) {
        final BridgeChannel channel = (BridgeChannel) this.target;
        TextCodec.decode(byteBuffer);
    }

    public boolean isEmojiCodePoint(final int n) {
        // Answers with whatever the FlutterJNI target reports for the code point.
        return ((FlutterJNI) this.target).isCodePointEmoji(n);
    }

    @Override
    public void onTemperatureSelected(final Temperature temperature) {
        final TemperatureChooserLayout temperatureChooserLayout = (TemperatureChooserLayout) this.target;
        // The mode is read from the cooling chooser, and both current temperatures are clamped
        // together. A null result leaves the choosers unchanged and announces nothing.
        final ThermostatMode mode = temperatureChooserLayout.coolingChooser.getMode();
        final Temperature temp = temperatureChooserLayout.heatingChooser.getTemp();
        final Temperature temp2 = temperatureChooserLayout.coolingChooser.getTemp();
        final Temperature clamped = new StatDeviceLogic().clampSetpoints(mode, temp, temp2);
        if (clamped == null) {
            return;
        }
        // Only a visible heating chooser takes the clamped value. The announcement uses the
        // selected temperature argument, not the clamped one.
        if (temperatureChooserLayout.heatingChooser.getVisibility() == View.VISIBLE) {
            temperatureChooserLayout.heatingChooser.setTemp(clamped);
        }
        Preconditions.announce(temperatureChooserLayout.getContext(), temperatureChooserLayout.getResources().getString(R.string.accessibility_text_temperature_set) + temperature.formatValue());
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    public boolean isVariantSelector(final int n) {
        return ((FlutterJNI) this.target).isCodePointVariantSelector(n);
    }

    public void onConsentStatusFailed() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            // For kind 0, the dashboard goes on to load locations despite the failed consent
            // check. Any other kind dismisses progress and closes the DataConsentFragment target.
            case 0: {
                Logger2.logError("DashBoardActivity", "unable to get the data consent status.");
                Logger2.log("https:// fetch getLocationsAfterLoggedIn()");
                final DashBoardActivity activity = (DashBoardActivity) target;
                final int requestCode = DashBoardActivity.REQUEST_CODE;
                activity.getLocationsAfterLoggedIn();
                return;
            }
            default: {
                ProgressDialogs.dismiss();
                Logger2.logError("KTDataConsentSettingsFragment", "unable to get the data consent status.");
                final BaseLocationFragment consentFragment = (DataConsentFragment) target;
                final int defaultState = DataConsentFragment.Companion.getDEFAULT_VALUE();
                consentFragment.close();
                return;
            }
        }
    }

    /**
     * Reports removal when lockId is no longer found on the device; otherwise the listener
     * gets the current entry. Nothing is reported while listener is null.
     */
    @Override
    public void stop() {
        Logger2.logDebug(ZwaveLockController.TAG, "onZwaveDeviceUpdateReceived() in IdleState");
        final ZwaveLockController zwaveLockController = (ZwaveLockController) this.target;
        if (zwaveLockController.device.findLock(zwaveLockController.lockId) == null) {
            if (zwaveLockController.listener != null) {
                zwaveLockController.listener.onZwaveDeviceRemoved();
            }
        }
        else if (zwaveLockController.listener != null) {
            zwaveLockController.listener.onZWaveDeviceUpdated(zwaveLockController.device.findLock(zwaveLockController.lockId));
        }
    }

    public void onImportError(final DeviceImportResult importError) {
        final TccLinkAccountFragment fragment = (TccLinkAccountFragment) this.target;
        // A detached fragment is ignored entirely, and no analytics are sent.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        // Every attached call first sets END_STATE to FAILURE and STATUS to ERROR. Some branches
        // below overwrite END_STATE.
        final DiyTccImportEvent importEvent = DiyTccImportEvent.getInstance();
        final app.thermostat.events.DeviceImportResult failure = app.thermostat.events.DeviceImportResult.FAILURE;
        importEvent.tags.put(DiyTccImportField.END_STATE, failure.toString());
        final ImportDevicesEvent devicesEvent = ImportDevicesEvent.INSTANCE;
        final String status = CommonResponse.ERROR.toString();
        if (status != null) {
            try {
                devicesEvent.userProperties.put(DeviceListKey.STATUS.toString(), status);
            } catch (JSONException e) {
                LogUtils.logException(e, new StringBuilder("toJson():"), e);
            }
        }
        // Two separate chains follow. A result matching neither still reaches the final tracking
        // call, with only the common tags and no reason set here.
        if (DeviceImportResult.IMPORT_FAIL.equals(importError)) {
            Logger2.logError("tcc import error", "IMPORT_FAIL");
            DiyTccImportEvent.getInstance().tags.put(DiyTccImportField.END_STATE, failure.toString());
            devicesEvent.setReason(ImportErrorValue.NO_DEVICE.toString());
            TccLinkAccountFragment.showErrorDialog(fragment, fragment.getString(R.string.tcc_import_failed_error),
                    fragment.getString(R.string.tcc_import_failed_error_message));
        } else if (DeviceImportResult.ZALLATOR_FAIL.equals(importError)) {
            // ZALLATOR_FAIL and NO_DEVICES show the no-devices view instead of an error dialog.
            // Only ZALLATOR_FAIL also closes the finalising event with its FAIL tags.
            fragment.hideProgress();
            TccLinkAccountFragment.showNoDevices(fragment);
            final TaggedEvent finalisingEvent = DiyTccFinalisingEvent.getInstance();
            // Duration in whole seconds since the finalising event's timestamp, truncated: 12,500
            // ms gives 12.
            finalisingEvent.tags.put(DiyTccImportField.DURATION, String.valueOf((int) ((System.currentTimeMillis() - finalisingEvent.timestamp) / 1000L)));
            finalisingEvent.tags.put(DiyTccImportField.COUNT, LocationFetchResultValue.NA.toString());
            finalisingEvent.tags.put(DiyTccImportField.END_STATE, LocationFetchResultValue.FAIL.toString());
            finalisingEvent.tags.put(DiyTccImportField.ERROR_MESSAGE, LocationFetchResultValue.ERROR.toString());
            finalisingEvent.tagEvent();
            devicesEvent.setReason(ImportErrorValue.NO_DEVICE.toString());
        } else if (DeviceImportResult.NO_DEVICES.equals(importError)) {
            fragment.hideProgress();
            TccLinkAccountFragment.showNoDevices(fragment);
            devicesEvent.setReason(ImportErrorValue.NO_DEVICE.toString());
        } else if (DeviceImportResult.TIMEOUT.equals(importError)) {
            Logger2.logError("tcc import error", "TIMEOUT");
            final TaggedEvent importTags = DiyTccImportEvent.getInstance();
            // TIMEOUT adds an ERROR_MESSAGE tag and keeps the END_STATE FAILURE set above.
            final String timeout = app.thermostat.events.DeviceImportResult.TIMEOUT.toString();
            importTags.tags.put(DiyTccImportField.ERROR_MESSAGE, timeout);
            devicesEvent.setReason(ImportErrorValue.TIMEOUT.toString());
            TccLinkAccountFragment.showErrorDialog(fragment, fragment.getString(R.string.tcc_import_failed_error),
                    fragment.getString(R.string.tcc_import_failed_error_message));
        }
        if (DeviceImportResult.ALREADY_REGISTERED.equals(importError)) {
            Logger2.logError("tcc import error", "ALREADY_REGISTERED");
            DiyTccImportEvent.getInstance().tags.put(DiyTccImportField.END_STATE, failure.toString());
            devicesEvent.setReason(ImportErrorValue.ALREADY_REGISTERED.toString());
            TccLinkAccountFragment.showErrorDialog(fragment, fragment.getString(R.string.tcc_import_failed_error),
                    fragment.getString(R.string.tcc_import_failed_error_message_already_registered));
        } else if (DeviceImportResult.ALREADY_IMPORTED.equals(importError)) {
            Logger2.logError("tcc import error", "ALREADY_IMPORTED");
            // Overwrites END_STATE with ALREADY_IMPORTED in place of FAILURE. The
            // NO_DEVICE_TO_IMPORT branch does the same with its own value.
            DiyTccImportEvent.getInstance().tags.put(DiyTccImportField.END_STATE, app.thermostat.events.DeviceImportResult.ALREADY_IMPORTED.toString());
            devicesEvent.setReason(ImportErrorValue.ALREADY_IMPORTED.toString());
            TccLinkAccountFragment.showErrorDialog(fragment, fragment.getString(R.string.tcc_import_failed_error),
                    fragment.getString(R.string.tcc_import_failed_error_message_already_imported));
        } else if (DeviceImportResult.NO_DEVICE_TO_IMPORT.equals(importError)) {
            Logger2.logError("tcc import error", "NO_DEVICE_TO_IMPORT");
            DiyTccImportEvent.getInstance().tags.put(DiyTccImportField.END_STATE, app.thermostat.events.DeviceImportResult.NO_DEVICE_TO_IMPORT.toString());
            devicesEvent.setReason(ImportErrorValue.NO_DEVICE.toString());
            TccLinkAccountFragment.showErrorDialog(fragment, fragment.getString(R.string.tcc_import_failed_error),
                    fragment.getString(R.string.tcc_import_failed_error_message_no_devices_to_import));
        }
        // Sent once per attached call whichever branch ran, with the user properties filled in
        // above.
        devicesEvent.trackEventWithGroup(devicesEvent.userProperties, ImportDevicesEvent.locationPayload);
    }

    public void resetImportViews() {
        final TccLinkAccountFragment fragment = (TccLinkAccountFragment) this.target;
        if (!fragment.isAdded()) {
            return;
        }
        // Acts only while the import view exists and is visible: the link view is shown and the
        // loading, import, success and error views are hidden. In any other state the views are
        // left as they are.
        if (fragment.importView != null && fragment.importView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.importView.setVisibility(View.GONE);
            fragment.linkView.setVisibility(View.VISIBLE);
            fragment.successView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
        }
    }
}
