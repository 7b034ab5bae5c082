/*
 * Bundles many unrelated UI actions into one Runnable. The constructor stores an integer task type
 * and a payload object, and run() switches on the type, casts the payload to the class that branch
 * expects, and then reads or updates that object's fields and views. Type 0 builds a series of
 * coach marks for a thermostat screen and shows them in one dialog. The other types refresh lists,
 * place labels beside seek bar thumbs, pop the back stack, handle failed clip downloads, send a
 * push token, or start location monitoring. Beyond its two final fields nothing is kept between
 * runs, so the caller must pair each type with a payload of the matching class, and because
 * branches touch views and show toasts, run() belongs on the thread that owns those views.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.VacationSettingsDeviceView;
import com.honeywell.granite.comfortsolution.presentation.view.FitTemperatureView;
import com.honeywell.granite.comfortsolution.presentation.view.HotwaterStatusSwitch;
import com.honeywell.granite.comfortsolution.presentation.view.HumDehumSeekbar;
import com.honeywell.granite.framework.diy.common.qrcodescan.presentation.QrCodeScanFragment;
import com.honeywell.granite.framework.diy.domain.network.ble.BleDiscoveryBase;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiNetworkChangeListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.GeofenceMenuAdapter;
import com.honeywell.granite.framework.presentation.views.LyricTextScrollerView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.MenuListButton;
import com.honeywell.granite.framework.presentation.views.ProgressSeekbar;
import com.honeywell.granite.framework.presentation.views.custom.OptionPanePanel;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.videosolution.presentation.activity.ClipListActivity;
import com.honeywell.granite.videosolution.presentation.view.CameraView;
import com.honeywell.granite.videosolution.presentation.view.SensitivityZonesView;
import com.localytics.androidx.LocationUpdateAction;
import com.localytics.androidx.g3_2;
import com.localytics.androidx.LogLevel2;
import com.localytics.androidx.LiveLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.activityhistory.ActivityHistoryFragment;
import app.activityhistory.VacationSettingsFragment;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardCallback;
import app.camera2.CameraToggleHandler;
import app.camera2.ClipFragmentListener;
import app.model.CoachMark;
import app.model.CoachMarkType;
import app.model.Placement;
import app.model.TextResPair;
import comfort.AutoChangeOverView;
import comfort.TemperatureStepperView;
import comfort.ThermostatItem;
import support.Preconditions;
import colors.ColorResolver;
import renmevex.DismissListener;
import app.download.DownloadHelper;
import app.geofence9.ScreenEventHandler;
import app.model3.FanSpeed;
import app.features.FeatureFlags;
import app.geofence10.GeofenceSettingsFragment;
import app.thermostat.model.SwitchMode;
import app.thermostat.model.ThermostatFeature;
import app.thermostat.model.ThermostatMode;
import app.ui.widget.ImageLoader;
import app.lifecycle2.AppForegroundTracker;
import app.lifecycle2.LifecycleState;
import app.liveview.PushToTalkFragment;
import logging.Logger2;
import app.tormerex.TormeRexIntegrationFragment;
import app.tormerex.SplitConfirmationFragment;
import app.camera.overlay.CoachMarkFragment;
import app.camera.settings4.ScrollPagingListener;
import app.push.PushNotificationLogic;
import app.schedule8.ScheduleBaseFragment;
import app.alerts3.ThermostatSettingsFragment;
import app.diy3.JsonUtils;
import thermostat.ThermostatDevice;
import app.lyric.util.AppHelper;
import waterleak.WaterLeakGraphFragment;
import app.list2.MotionZoneAdapter;

/**
 * Runs one of several small UI tasks, selected by the task type.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): each value from 0 to 28 names one action, and any other value,
     * negative ones included, goes to the default branch.
     */
    public final int taskType;
    /**
     * The object the chosen branch acts on; each branch casts it to its own class at its start, so
     * a payload of the wrong class makes run() throw ClassCastException before that branch does
     * any work.
     */
    public final Object payload;

    /**
     * Stores both values without checks; nothing is validated until run() casts the payload.
     */
    public TaskRunnable(final int taskType, final Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The cases are independent: each one casts the payload, does its work and ends with
        // break, so none falls through into the next.
        switch (taskType) {
            case 0: {
                // Case 0 collects coach marks in display order: the current temperature first,
                // then the temperature stepper, then one mark for each menu card that has one, and
                // shows them together in a single dialog.
                KnownDevicesHolder fragment = (KnownDevicesHolder) payload;
                final ArrayList<CoachMark> coachMarkList = new ArrayList<>();
                Context context = fragment.getContext();
                ThermostatDevice device = fragment.device;
                TextResPair textResPair = Logger2.targetFor(fragment.currentTempView);
                // Smaller share of the screen width on tablets; the chosen factor sizes the square
                // temperature container below.
                double scale = AppHelper.isTablet() ? 0.6 : 0.92;
                // With a null root the inflated view is not attached anywhere, so the container
                // gets its layout params set by hand a few lines down.
                View container = LayoutInflater.from(context).inflate(R.layout.layout_cm_temperature, null, true);
                final RelativeLayout tempContainer = container.findViewById(R.id.fragment_thermostat_temp_container);
                // Worked example: on a 1080 px wide phone 1080 * 0.92 = 993.6, truncated to 993;
                // on a tablet of the same width 1080 * 0.6 = 648. The container is made square
                // with that side.
                int size = (int) (context.getResources().getDisplayMetrics().widthPixels * scale);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                tempContainer.setLayoutParams(layoutParams);
                FitTemperatureView tempView = container.findViewById(R.id.view_thermostat_current_temperature);
                tempView.setOnline(device.visible);
                tempView.setMode(device.heatCoolMode);
                tempView.setTemperature(device.heatSetpoint);
                LyricTextView degreeSymbol = container.findViewById(R.id.degree_symbol_text_view);
                // dark_grey stays as the symbol color for any online mode outside the heat and
                // cool families, such as Off.
                int color = ColorResolver.getColor(context, R.color.dark_grey);
                // An offline device gets the disabled color whatever its mode is.
                if (!device.visible) {
                    degreeSymbol.setTextColor(ColorResolver.getColor(context, R.color.primary_button_disabled_color));
                } else {
                    ThermostatMode mode = device.heatCoolMode;
                    // Auto and transitional modes take the color of their base mode.
                    if (mode != ThermostatMode.AutoHeat && mode != ThermostatMode.Heat_Trans
                            && mode != ThermostatMode.AutoHeat_Trans) {
                        if (mode == ThermostatMode.AutoCool || mode == ThermostatMode.Cool_Trans
                                || mode == ThermostatMode.AutoCool_Trans) {
                            mode = ThermostatMode.Cool;
                        }
                    } else {
                        mode = ThermostatMode.Heat;
                    }
                    // After the mapping above only Cool and Heat change the color; every other
                    // mode keeps dark_grey.
                    switch (mode) {
                        case Cool:
                            color = ColorResolver.getColor(context, R.color.cooling_blue);
                            break;
                        case Heat:
                            color = ColorResolver.getColor(context, R.color.warming_orange);
                            break;
                        default:
                            break;
                    }
                    degreeSymbol.setTextColor(color);
                }
                // This mark points at the screen's currentTempView, shows the freshly inflated
                // copy of the temperature below it, and is always the first in the list.
                CoachMark cmCurrentTemperature = new CoachMark(textResPair, container, R.string.cm_current_temp_title, R.string.cm_current_temp_desc, R.string.back, Placement.BELOW);
                CoachMark temperatureStepper;
                // When the device's mode supports auto, the stepper mark targets
                // autoChangeOverTarget and shows an AutoChangeOverView; otherwise it targets
                // stepperTarget and shows a TemperatureStepperView. Either view is bound to the
                // same device.
                if (app.features.FeatureFlags.isAutoSupported(fragment.device.heatCoolMode)) {
                    Context context1 = fragment.getContext();
                    device = fragment.device;
                    textResPair = Logger2.targetFor(fragment.autoChangeOverTarget);
                    if (app.features.FeatureFlags.isAutoSupported(device.heatCoolMode)) {
                        AutoChangeOverView autoChangeOver = new AutoChangeOverView(context1);
                        autoChangeOver.setDevice(device);
                        temperatureStepper = new CoachMark(textResPair, autoChangeOver, R.string.cm_stepper_title, R.string.cm_stepper_desc, R.string.back, Placement.BELOW);
                    } else {
                        TemperatureStepperView stepperView = new TemperatureStepperView(context1);
                        stepperView.setDevice(device);
                        temperatureStepper = new CoachMark(textResPair, stepperView, R.string.cm_stepper_title, R.string.cm_stepper_desc, R.string.back, Placement.BELOW);
                    }
                } else {
                    Context context1 = fragment.getContext();
                    device = fragment.device;
                    textResPair = Logger2.targetFor(fragment.stepperTarget);
                    TemperatureStepperView stepperView = new TemperatureStepperView(context1);
                    stepperView.setDevice(device);
                    temperatureStepper = new CoachMark(textResPair, stepperView, R.string.cm_stepper_title, R.string.cm_stepper_desc, R.string.back, Placement.BELOW);
                }
                // These two marks always come first, ahead of any card marks added in the loop.
                coachMarkList.add(cmCurrentTemperature);
                coachMarkList.add(temperatureStepper);

                String str;
                // Card marks are appended in the key order of the map returned by getDocItemViews,
                // so the order in the dialog follows that map's iteration order.
                final Map<String, MenuListButton> cards = fragment.menuView.getDocItemViews();
                for (final String cardName : cards.keySet()) {
                    MenuListButton card = cards.get(cardName);
                    context = fragment.getContext();
                    CoachMark coachMark = null;
                    View markView;
                    // The MORE card gets a description naming every option item after the first
                    // three.
                    if ("MORE".equals(cardName)) {
                        textResPair = Logger2.targetFor(card);
                        // subList(3, size) needs at least three option items. With exactly three
                        // the subset is empty, the loop below never runs and str stays "".
                        final List<ThermostatItem> list = FeatureFlags.getOptionItems(fragment.device);
                        List<ThermostatItem> listSubset = list.subList(3, list.size());
                        ListIterator<ThermostatItem> listIterator = listSubset.listIterator(listSubset.size());
                        // With one extra item its label is used alone, with no delimiter.
                        if (listSubset.size() == 1) {
                            str = Preconditions.formatLabel(context.getString(listSubset.get(0).id));
                        } else {
                            // The delimiter is trimmed because the spacing around it comes from
                            // the separate " " pieces.
                            String delimiter = context.getString(R.string.cm_more_options_delimiter).trim();
                            boolean first = true;
                            str = "";
                            // The option labels are joined from the last one backwards.
                            while (listIterator.hasPrevious()) {
                                String label = Preconditions.formatLabel(context.getString(listIterator.previous().id));
                                if (first) {
                                    str = JsonUtils.concatThree(delimiter, " ", label);
                                    first = false;
                                    continue;
                                }
                                if (listIterator.hasPrevious()) {
                                    str = JsonUtils.concatFour(", ", label, " ", str);
                                    continue;
                                }
                                str = JsonUtils.concatThree(label, " ", str);
                            }
                        }
                        markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                        ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_more);
                        // The joined labels fill the cm_more_desc format string; card marks sit at
                        // TOP, unlike the two temperature marks placed BELOW.
                        coachMark = new CoachMark(textResPair, markView, context.getString(R.string.cm_more_desc, str), Placement.TOP);
                    } else if (ThermostatFeature.contains(cardName)) {
                        switch (ThermostatFeature.valueOf(cardName)) {
                            case MODE: {
                                device = fragment.device;
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ImageView iconMode = markView.findViewById(R.id.iv_cm_icon);
                                final ThermostatMode mode = device.heatCoolMode;
                                // Icon choice: Cool, AutoCool_Trans and Cool_Trans show the cool
                                // icon; EmergencyHeat and the heat family show the heat icon; Off
                                // has its own icon; AutoCool, AutoHeat and any other mode share
                                // the auto icon.
                                if (mode == ThermostatMode.Cool
                                        || mode == ThermostatMode.AutoCool_Trans
                                        || mode == ThermostatMode.Cool_Trans) {
                                    iconMode.setImageResource(R.drawable.ic_cm_mode_cool);
                                } else if (mode == ThermostatMode.EmergencyHeat
                                        || mode == ThermostatMode.Heat
                                        || mode == ThermostatMode.Heat_Trans
                                        || mode == ThermostatMode.AutoHeat_Trans) {
                                    iconMode.setImageResource(R.drawable.ic_cm_mode_heat);
                                } else if (mode == ThermostatMode.Off) {
                                    iconMode.setImageResource(R.drawable.ic_cm_mode_off);
                                } else if (mode == ThermostatMode.AutoCool || mode == ThermostatMode.AutoHeat) {
                                    iconMode.setImageResource(R.drawable.ic_cm_mode_auto);
                                } else {
                                    iconMode.setImageResource(R.drawable.ic_cm_mode_auto);
                                }
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_mode_title, R.string.cm_mode_desc_change_mode, R.string.back, Placement.TOP);
                                break;
                            }

                            case FAN:
                                device = fragment.device;
                                textResPair = Logger2.targetFor(card);
                                // With a null hvacState no view is built, coachMark stays null and
                                // the FAN card is skipped at the null check after the switch.
                                if (device.hvacState != null) {
                                    markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                    ImageView iconFanMode = markView.findViewById(R.id.iv_cm_icon);
                                    // Auto, Circulate and On have their own icons; any other state
                                    // falls back to the On icon.
                                    switch (device.hvacState) {
                                        case Auto:
                                            iconFanMode.setImageResource(R.drawable.ic_cm_fan_auto);
                                            break;
                                        case Circulate:
                                            iconFanMode.setImageResource(R.drawable.ic_cm_fan_circulate);
                                            break;
                                        case On:
                                            iconFanMode.setImageResource(R.drawable.ic_cm_fan_on);
                                            break;
                                        default:
                                            iconFanMode.setImageResource(R.drawable.ic_cm_fan_on);
                                            break;
                                    }
                                    coachMark = new CoachMark(textResPair, markView, R.string.cm_fan_title, R.string.cm_fan_desc, R.string.back, Placement.TOP);
                                }
                                break;

                            case FAN_SPEED:
                                device = fragment.device;
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ImageView iconFanSpeed = markView.findViewById(R.id.iv_cm_icon);
                                // The label is compared case-insensitively with the enum constant
                                // names; a label matching none of LOW, MEDIUM or HIGH gets the
                                // auto icon.
                                if (FanSpeed.LOW.toString().equalsIgnoreCase(device.fanSpeed.label)) {
                                    iconFanSpeed.setImageResource(R.drawable.ic_cm_fanspeed_low);
                                } else if (FanSpeed.MEDIUM.toString().equalsIgnoreCase(device.fanSpeed.label)) {
                                    iconFanSpeed.setImageResource(R.drawable.ic_cm_fanspeed_medium);
                                } else if (FanSpeed.HIGH.toString().equalsIgnoreCase(device.fanSpeed.label)) {
                                    iconFanSpeed.setImageResource(R.drawable.ic_cm_fanspeed_high);
                                } else {
                                    iconFanSpeed.setImageResource(R.drawable.ic_cm_fanspeed_auto);
                                }
                                coachMark = new CoachMark(textResPair, markView, R.string.fan_speed, R.string.cm_fan_speed_desc, R.string.back, Placement.TOP);
                                break;

                            case PRIORITY:
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_priority);
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_priority_title, R.string.cm_priority_desc, R.string.back, Placement.TOP);
                                break;

                            case VENTILATION:
                                device = fragment.device;
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ImageView iconVentilation = markView.findViewById(R.id.iv_cm_icon);
                                // The model's manufacturerMask is cast to SwitchMode; Off, Auto
                                // and On all set the same icon, and any other value leaves the
                                // icon as it was inflated.
                                SwitchMode mode1 = (SwitchMode) device.statusHolder.model.manufacturerMask;
                                switch (mode1) {
                                    case Off:
                                        iconVentilation.setImageResource(R.drawable.ic_cm_ventilation_on);
                                        break;
                                    case Auto:
                                        iconVentilation.setImageResource(R.drawable.ic_cm_ventilation_on);
                                        break;
                                    case On:
                                        iconVentilation.setImageResource(R.drawable.ic_cm_ventilation_on);
                                        break;
                                    default:
                                        break;
                                }
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_ventilation_title, R.string.cm_ventilation_desc, R.string.back, Placement.TOP);
                                break;

                            case SCHEDULE:
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_schedule);
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_schedule_title, R.string.cm_schedule_desc, R.string.back, Placement.TOP);
                                break;

                            case HUMIDIFIER:
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_humidification);
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_humidify_title, R.string.cm_humidify_desc, R.string.back, Placement.TOP);
                                break;

                            case DEHUMIDIFIER:
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_dehumidification);
                                coachMark = new CoachMark(textResPair, markView, R.string.cm_dehumidify_title, R.string.cm_dehumidify_desc, R.string.back, Placement.TOP);
                                break;

                            case RUNTIME:
                                textResPair = Logger2.targetFor(card);
                                markView = LayoutInflater.from(context).inflate(R.layout.layout_cm_normal, null, true);
                                ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(R.drawable.ic_cm_runtime);
                                coachMark = new CoachMark(textResPair, markView, R.string.str_runtime, R.string.cm_runtime_desc, R.string.back, Placement.TOP);
                                break;

                            default:
                                break;
                        }
                    }
                    // coachMark is null here when the card name is neither MORE nor a known
                    // feature, or for FAN without an hvac state; those cards add nothing.
                    if (coachMark != null) {
                        coachMarkList.add(coachMark);
                    }
                }
                // getActivity() is dereferenced here, so the fragment must still be attached when
                // this task runs.
                FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                // The dialog is kept on fragment.coachMarkDialog, and the device type of the
                // thermostat picks the coach mark device type passed with the list.
                fragment.coachMarkDialog = CoachMarkFragment.newInstance(coachMarkList, CoachMarkType.getCoachMarkDeviceType(fragment.device.deviceType));
                fragment.coachMarkDialog.show(fragmentManager, "CoachMarkDialog");
                break;
            }
            case 1: {
                // Case 1 moves focus to the edit menu item's action view; the menu item must have
                // an action view, since all three calls use it.
                ScheduleBaseFragment fragment = (ScheduleBaseFragment) payload;
                fragment.editMenuItem.getActionView().requestFocus();
                fragment.editMenuItem.getActionView().setFocusable(true);
                // The focus event lets accessibility services announce the edit button.
                fragment.editMenuItem.getActionView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                break;
            }
            case 2: {
                // Case 2 only asks the settings screen to redraw itself.
                ThermostatSettingsFragment fragment = (ThermostatSettingsFragment) payload;
                fragment.updateUI();
                break;
            }
            case 3: {
                // Case 3 tells the fragment's adapter that its whole data set changed.
                TormeRexIntegrationFragment fragment = (TormeRexIntegrationFragment) payload;
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                SplitConfirmationFragment fragment = (SplitConfirmationFragment) payload;
                FragmentManager fragMgr = fragment.getActivity().getSupportFragmentManager();
                // The index counts back from the back stack size: 3 entries, or 4 when
                // isFromModify is set. For example, a size of 7 gives index 4, or 3 with the
                // extra step.
                int index;
                if (fragment.isFromModify) {
                    index = fragMgr.getBackStackEntryCount() - 4;
                } else {
                    index = fragMgr.getBackStackEntryCount() - 3;
                }
                // popBackStack with flags 0 pops every entry above the one with this id and keeps
                // that entry. The index must be at least 0, so the stack needs at least 3 entries,
                // or 4 with isFromModify, or getBackStackEntryAt throws.
                fragMgr.popBackStack(fragMgr.getBackStackEntryAt(index).getId(), 0);
                break;
            }
            case 5: {
                // Case 5 changes the switch background and marks the option item at selectedIndex
                // as transitioning; selectedIndex must be a valid index into optionItems.
                HotwaterStatusSwitch fragment = (HotwaterStatusSwitch) payload;
                Logger2.log("showProgressBar: ");
                fragment.setBackgroundResource(R.drawable.dhw_masked_rounded_corners_rectangle);
                (fragment.optionItems.get(fragment.selectedIndex)).setTransitioning(true);
                break;
            }
            case 6: {
                HumDehumSeekbar fragment = (HumDehumSeekbar) payload;
                Drawable thumb = fragment.seekBar.getThumb();
                // The label's x is the thumb's right bound plus one more thumb width; for example,
                // a right bound of 200 and an intrinsic width of 40 put it at x = 240.
                fragment.progressPercentageTextView.setX(thumb.getBounds().right + thumb.getIntrinsicWidth());
                break;
            }
            case 7: {
                QrCodeScanFragment fragment = (QrCodeScanFragment) payload;
                // Case 7 hands the fragment to a static helper on its own class.
                QrCodeScanFragment.handlePostedTask(fragment);
                break;
            }
            case 8: {
                BleDiscoveryBase fragment = (BleDiscoveryBase) payload;
                // The discovery's own restart task: Bluetooth switched back on.
                fragment.getRestartRunnableCall().run();
                break;
            }
            case 9: {
                WifiNetworkChangeListener fragment = (WifiNetworkChangeListener) payload;
                // Case 9 passes the listener to its class's static scheduleCancel helper.
                WifiNetworkChangeListener.scheduleCancel(fragment);
                break;
            }
            case 10: {
                AppForegroundTracker fragment = (AppForegroundTracker) payload;
                // Moves to BACKGROUND only when no activities are counted and the state is still
                // FOREGROUND, so a state already BACKGROUND is not dispatched again; the new state
                // is assigned before dispatchStateChange() is called.
                if (fragment.activityCount <= 0 && fragment.state == LifecycleState.FOREGROUND) {
                    fragment.state = LifecycleState.BACKGROUND;
                    fragment.dispatchStateChange();
                }
                break;
            }
            case 11: {
                BaseActivity activity = (BaseActivity) payload;
                // Case 11 passes the activity to its class's static helper for closing the current
                // fragment.
                BaseActivity.closeCurrentFragmentIfVisible(activity);
                break;
            }
            case 12: {
                GeofenceSettingsFragment fragment = (GeofenceSettingsFragment) payload;
                // Inside the fence is passed as withinFence > 0, so zero or below means away.
                GeofenceMenuAdapter adapter = new GeofenceMenuAdapter(fragment.getActivity(), new ScreenEventHandler(fragment), fragment.geofenceEnabled, fragment.withinFence > 0, fragment.alertsEnabled);
                // A new adapter is built each run from the flags as they stand at that moment and
                // replaces whatever adapter the list had.
                fragment.recyclerView.setAdapter(adapter);
                break;
            }
            case 13: {
                PushToTalkFragment fragment = (PushToTalkFragment) payload;
                // Case 13 shows the error state for too many talkers: the message comes from a
                // string resource, and when it is empty the message view is made INVISIBLE, which
                // keeps its layout space.
                String errMsg = fragment.getString(R.string.camera_garmetra_push_to_talk_err_too_many);
                fragment.micIcon.setVisibility(View.VISIBLE);
                fragment.micIcon.setImageResource(R.drawable.camera_icon_voice_message_inactive);
                // The mic stays visible with the inactive icon but cannot be pressed; only the
                // cancel button is left usable.
                fragment.micIcon.setEnabled(false);
                if (TextUtils.isEmpty(errMsg)) {
                    fragment.messageView.setVisibility(View.INVISIBLE);
                } else {
                    fragment.messageView.setText(errMsg);
                    fragment.messageView.setVisibility(View.VISIBLE);
                }
                fragment.cancelButton.setVisibility(View.VISIBLE);
                // The circle's running animation is stopped before the view is hidden.
                fragment.circleView.clearAnimation();
                fragment.circleView.setVisibility(View.INVISIBLE);
                break;
            }
            case 14: {
                LyricTextScrollerView fragment = (LyricTextScrollerView) payload;
                // Each run swaps activeView between the two text views, comparing by view id, and
                // starts the slide-out animation on one view and the slide-in on the other; two
                // runs bring activeView back to where it started.
                if (fragment.activeView.getId() == fragment.primaryText.getId()) {
                    fragment.secondaryText.clearAnimation();
                    fragment.primaryText.clearAnimation();
                    fragment.activeView = fragment.secondaryText;
                    fragment.secondaryText.startAnimation(fragment.slideOutAnimation);
                    fragment.primaryText.startAnimation(fragment.slideInAnimation);
                } else {
                    fragment.primaryText.clearAnimation();
                    fragment.secondaryText.clearAnimation();
                    fragment.activeView = fragment.primaryText;
                    fragment.primaryText.startAnimation(fragment.slideOutAnimation);
                    fragment.secondaryText.startAnimation(fragment.slideInAnimation);
                }
                break;
            }
            case 15: {
                ProgressSeekbar fragment = (ProgressSeekbar) payload;
                Drawable thumb = fragment.seekBar.getThumb();
                // Same placement rule as case 6: thumb right bound plus the thumb's intrinsic
                // width.
                fragment.percentageText.setX(thumb.getBounds().right + thumb.getIntrinsicWidth());
                break;
            }
            case 16: {
                OptionPanePanel fragment = (OptionPanePanel) payload;
                // Case 16 marks the panel's selected item as transitioning; selectedItem must be
                // set.
                fragment.selectedItem.setTransitioning(true);
                break;
            }
            case 17: {
                DashboardFragment fragment = ((DashboardCallback) payload).fragment;
                // Case 17 scrolls the dashboard list back to its first item.
                fragment.recyclerView.smoothScrollToPosition(0);
                break;
            }
            case 18: {
                ScrollPagingListener widget = (ScrollPagingListener) payload;
                // The listener's fragment field must hold an ActivityHistoryFragment, or this cast
                // throws; the fetch then loads activity history.
                ActivityHistoryFragment fragment = (ActivityHistoryFragment) widget.fragment;
                fragment.fetchActivityHistory();
                break;
            }
            case 19: {
                VacationSettingsFragment fragment = (VacationSettingsFragment) payload;
                // The switch is refreshed before the overlay decision and the device list setup
                // that follow.
                fragment.refreshSwitch();
                // The overlay is shown when there is no device list, or when no view in it wraps a
                // device that is active while the view itself is not; when such a view is found
                // the overlay is left as it was. setupDeviceList() runs in every case.
                if (fragment.devices != null) {
                    // Look for an online device view that is not active yet.
                    boolean found = false;
                    Iterator<?> iterator = fragment.devices.iterator();
                    while (iterator.hasNext()) {
                        VacationSettingsDeviceView deviceView = (VacationSettingsDeviceView) iterator.next();
                        if (deviceView.getDevice() != null && deviceView.getDevice().active && !deviceView.active) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        fragment.disableOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.disableOverlay.setVisibility(View.VISIBLE);
                }
                fragment.setupDeviceList();
                break;
            }
            case 20: {
                PushNotificationLogic fragment = (PushNotificationLogic) payload;
                // The token is sent only when the config reports that login is possible; otherwise
                // the refresh is finished at once.
                if (RestClientConfig.getInstance().canLogin()) {
                    try {
                        // The call below may throw an IOException without declaring it.
                        if (false) {
                            throw (IOException) null;
                        }
                        fragment.sendFcmTokenToServer(fragment, new GraniteRestFacade());
                    } catch (IOException e) {
                        Logger2.logError("PushNotificationLogic", String.format("Failed to complete token refresh: %s", e));
                        // On failure the stored token is cleared both in shared preferences and in
                        // the config, set to "", before finishTokenRefresh() ends the refresh. On
                        // success this branch does not call finishTokenRefresh().
                        SharedPrefManager.getInstance().setFcmDeviceToken("");
                        RestClientConfig.getInstance().mFCMRegistrationToken = "";
                        fragment.finishTokenRefresh();
                    }
                } else {
                    fragment.finishTokenRefresh();
                }
                break;
            }
            case 21: {
                ClipListActivity fragment = (ClipListActivity) payload;
                if (null != fragment.getViewHolder(fragment.currentPosition)) {
                    int paddingBottom;
                    // Worked example: a recycler height of 1000 and an item container height of
                    // 300 give margin (int) 297.0 = 297 and a bottom padding of 703.
                    int margin = (int) (0.99F * (float) fragment.getViewHolder(fragment.currentPosition).container.getHeight());
                    paddingBottom = fragment.clipRecyclerView.getHeight() - margin;
                    Logger2.logDebug(fragment.logTag, JsonUtils.concatNumber("mRecyclerView padding ", paddingBottom));
                    fragment.clipRecyclerView.setPadding(0, 0, 0, paddingBottom);
                }
                // Playback at currentPosition starts even when no view holder exists there and the
                // padding step is skipped.
                fragment.playVideoAtIndex(fragment.currentPosition);
                break;
            }
            case 22: {
                DismissListener fragment = (DismissListener) payload;
                ((ClipListActivity) fragment.target).progressDialog.dismissAllowingStateLoss();
                // The failed download is dropped by its task id, then a short failure toast is
                // shown.
                DownloadHelper.instance.removeDownload(((ClipListActivity) fragment.target).downloadTaskId);
                Toast.makeText((ClipListActivity) fragment.target, R.string.camera_download_failError, Toast.LENGTH_SHORT).show();
                break;
            }
            case 23: {
                MotionZoneAdapter clipListFragment = (MotionZoneAdapter) payload;
                // The zone selection goes back to 0, and only the item at position 1 is redrawn.
                clipListFragment.selectedZone = 0;
                clipListFragment.notifyItemChanged(1);
                break;
            }
            case 24: {
                ClipFragmentListener fragment = (ClipFragmentListener) payload;
                fragment.fragment.progressDialog.dismissAllowingStateLoss();
                // Same failure handling as case 22, but the ids come from the listener's fragment
                // and the toast uses its activity.
                DownloadHelper.instance.removeDownload(fragment.fragment.requestId);
                Toast.makeText(fragment.fragment.getActivity(), R.string.camera_download_failError, Toast.LENGTH_SHORT).show();
                break;
            }
            case 25: {
                CameraToggleHandler fragment = (CameraToggleHandler) payload;
                // Nothing happens when the fragment is no longer added; otherwise the first clip
                // item is redrawn, the dialog closed, download id 0 removed and a failure toast
                // shown.
                if (fragment.fragment.isAdded()) {
                    fragment.fragment.clipsAdapter.notifyItemChanged(0);
                    fragment.fragment.downloadProgressDialog.dismissAllowingStateLoss();
                    DownloadHelper.instance.removeDownload(0L);
                    Logger2.logWarning("Unable to download video clip file");
                    Toast.makeText(fragment.fragment.getActivity(), R.string.camera_download_failError, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 26: {
                CameraView cameraView = (CameraView) payload;
                // All three values are needed because the image path is built from deviceId2 and
                // the pending id.
                if (cameraView.deviceModel != null && cameraView.deviceModel.deviceId2 != null && cameraView.deviceModel.getPendingId() != null) {
                    try {
                        cameraView.lastImageKey = cameraView.deviceModel.deviceName;
                        // Placeholder -1 is used when the icon already shows a drawable; the
                        // no-image placeholder only when it is empty.
                        int placeholder = cameraView.iconView.getDrawable() == null ? R.drawable.ic_dashboard_camera_no_image : -1;
                        // Example: a deviceId2 of "X" and a pending id of "a b" give "Xtoken=a+b",
                        // since URLEncoder turns a space into a plus sign.
                        String path = cameraView.deviceModel.deviceId2 + "token=" + URLEncoder.encode(cameraView.deviceModel.getPendingId(), "utf-8");
                        ImageLoader.instance.loadInternal(path, cameraView.iconView, placeholder, false, cameraView.lastImageKey, true, cameraView.thumbnailDir, cameraView.thumbnailFile.getName(), true);
                    } catch (UnsupportedEncodingException e2) {
                        Logger2.logException("startLoadingDashboardImage(): " + e2.getMessage(), e2);
                    }
                }
                break;
            }
            case 27: {
                SensitivityZonesView sensitivityZonesView = (SensitivityZonesView) payload;
                // The view is redrawn only while it still has a context.
                if (sensitivityZonesView.getContext() != null) {
                    sensitivityZonesView.invalidate();
                }
                break;
            }
            case 28: {
                WaterLeakGraphFragment fragment = (WaterLeakGraphFragment) payload;
                // Case 28 only asks the fragment to redraw its chart.
                fragment.updateChart();
                break;
            }
            default: {
                // Every type not matched above ends here, so its payload must be a g3_2.
                g3_2 manager = (g3_2) payload;
                LiveLogger logger = manager.d;
                try {
                    LogLevel2 level = LogLevel2.DEBUG;
                    logger.logEntry(level, "LocationManager startMonitoring called", null);
                    // w is assigned before the connection check, so it is set on both paths below.
                    manager.w = LocationUpdateAction.REQUEST_LOCATION_UPDATES;
                    // When o reports a connection, g() runs at once; when it is neither connected
                    // nor connecting, connect() is called; when it is already connecting nothing
                    // more happens here.
                    if (manager.o.isConnected()) {
                        manager.g();
                    } else {
                        // connect() is called only when the client is not already connecting. Otherwise the
                        // start is left pending.
                        if (!manager.o.isConnecting()) {
                            logger.logEntry(level, "LocationManager connecting to GoogleApiClient for startMonitoring", null);
                            manager.o.connect();
                        }
                    }
                } catch (Exception e2) {
                    // Any exception from the steps above is logged at ERROR with the exception and
                    // not rethrown, so run() still returns normally.
                    logger.logEntry(LogLevel2.ERROR, "Exception while starting location monitoring", e2);
                }
                break;
            }
        }
    }
}
