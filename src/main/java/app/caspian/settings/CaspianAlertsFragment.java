/*
 * Shows the alert screen for the device held by LeakAlertReceiver.INSTANCE. onViewCreated binds
 * the views, builds valveUIModel once from that device and fills in the title, subtitle, time and
 * icon. It then sets which buttons are visible, picks the mute button's label from the muted flags
 * in DeviceRegistry.instance, attaches an AlertClickListener to each button and records analytics
 * before calling super.onViewCreated. The public fields are the state AlertClickListener reads at
 * click time, so clicks depend on onViewCreated having finished. The mute button's tag carries the
 * chosen CmdButton string, which is how a click learns whether to mute or unmute.
 */
package app.caspian.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import renmevex.DismissListener;


import app.card.SortableCard;
import app.geofence10.BaseLocationFragment;
import app.caspian.WaterLeakViewModel;
import app.collections.CollectionUtils;
import app.waterleak.LeakAlertReceiver;
import app.waterleak.ValueStatusUiModel;
import app.waterleak.WaterLeakStatusViewModel;

import analytics3.CommandSourceKey;
import analytics3.ViewedWaterLeakAlertEvent;
import analytics3.WaterLeakProtectionViewedEvent;
import analytics3.WldType;

import app.analytics.device.AmplitudeEventBase;
import app.event.rebate.CommonResponse;
import app.deviceflow.LogUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.CalendarDate;

import app.dispatch2.BaseReceiverHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import wld.DeviceRegistry;
import wld.WldDevice;

import org.json.JSONArray;
import org.json.JSONException;

import support.Preconditions;

import logging.Logger2;

public final class CaspianAlertsFragment extends BaseLocationFragment {
    public static final int DEFAULT_VALUE = 0;
    public ImageView alertIcon;
    /**
     * Built once in onViewCreated by caspianDevice.buildState. Its commandSourceId holds the JSON
     * array of WldDevice ids that the subtitle, the mute label, the mute click and the analytics
     * all iterate.
     */
    public ValueStatusUiModel valveUIModel;
    /**
     * The same object as the holder's current device, cast from SortableCard. AlertClickListener
     * reads it back as a SortableCard for its visible flag.
     */
    public WaterLeakStatusViewModel caspianDevice;
    public LyricTextView alertTitleText;
    public LyricTextView alertSubTitleText;
    public LyricTextView alertStatusTime;
    public LyricButton openValueButton;
    /**
     * Its tag holds the exact text of one CmdButton label, or an empty string. AlertClickListener
     * compares that tag to decide the mute direction.
     */
    public LyricButton muteButton;
    public LyricButton troubleshootButton;
    /**
     * Passed as the listener for every mute command AlertClickListener sends from this fragment.
     */
    public final DismissListener commandListener = new DismissListener(1, this);

    /**
     * Returns true only when commandSourceId is non-empty and parses as a JSON array of more than
     * one element. ["a","b"] has length 2 and gives true, ["a"] gives false, and an empty string
     * returns false without any parsing. Text that is not a JSON array raises JSONException, which
     * is rethrown unchecked and ends onViewCreated.
     */
    public final boolean isMultipleWldDetected() {
        try {
            ValueStatusUiModel valueStatusUiModel = this.valveUIModel;
            if (valueStatusUiModel == null) {
                Preconditions.throwNotInitialized("valveUIModel");
                throw null;
            }
            if (valueStatusUiModel.commandSourceId.length() > 0) {
                ValueStatusUiModel valueStatusUiModel2 = this.valveUIModel;
                if (valueStatusUiModel2 == null) {
                    Preconditions.throwNotInitialized("valveUIModel");
                    throw null;
                }
                String commandSourceId = valueStatusUiModel2.commandSourceId;
                Preconditions.checkNotNullParameter(commandSourceId, "commandSourceId");
                new WaterLeakViewModel();
                if (new JSONArray(commandSourceId).length() > 1) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns 0 (View.VISIBLE) only when there is no active Wld leak but there is an active
     * Caspian leak. Every other combination returns 4 (View.INVISIBLE), which hides the button but
     * keeps its layout space. Example: any active Wld leak gives 4 whatever the Caspian state.
     */
    public final int getButtonVisibility() {
        WaterLeakStatusViewModel waterLeakStatusViewModel = this.caspianDevice;
        if (waterLeakStatusViewModel == null) {
            Preconditions.throwNotInitialized("caspianDevice");
            throw null;
        }
        if (waterLeakStatusViewModel.hasNoActiveWldLeak()) {
            WaterLeakStatusViewModel waterLeakStatusViewModel2 = this.caspianDevice;
            if (waterLeakStatusViewModel2 == null) {
                Preconditions.throwNotInitialized("caspianDevice");
                throw null;
            }
            if (!waterLeakStatusViewModel2.hasNoActiveCaspianLeak()) {
                return 0;
            }
        }
        return 4;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself. All view lookups wait for onViewCreated.
        return layoutInflater.inflate(R.layout.fragment_caspian_alerts, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        String string;
        String str;
        Preconditions.checkNotNullParameter(view, "view");
        // The device comes from a shared holder rather than fragment arguments, so the screen
        // shows whichever device that holder has when the view is created.
        BaseReceiverHolder deviceHolder = LeakAlertReceiver.INSTANCE;
        // close() is followed by a return, so a null device never reaches the not-null check below.
        if (((SortableCard) deviceHolder.receiver) == null) {
            Logger2.warn("CaspianAlertsFragment", "current device can't be null closing the fragment");
            close();
            return;
        }
        // The cast assumes a BaseActivity host; with no activity attached, the action bar update
        // is skipped.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(null, null);
        }
        SortableCard sortableCard = (SortableCard) deviceHolder.receiver;
        Preconditions.checkNotNullExpression(sortableCard, "CaspianModel.currentDevice");
        // The cast requires the current device to be a WaterLeakStatusViewModel; any other
        // SortableCard throws ClassCastException here.
        this.caspianDevice = (WaterLeakStatusViewModel) sortableCard;
        // Each lookup must find its view in fragment_caspian_alerts. A missing id fails the
        // not-null check before that field is assigned.
        View findViewById = view.findViewById(R.id.alert_title);
        Preconditions.checkNotNullExpression(findViewById, "view.findViewById(R.id.alert_title)");
        this.alertTitleText = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.alert_sub_title);
        Preconditions.checkNotNullExpression(findViewById2, "view.findViewById(R.id.alert_sub_title)");
        this.alertSubTitleText = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.alert_time);
        Preconditions.checkNotNullExpression(findViewById3, "view.findViewById(R.id.alert_time)");
        this.alertStatusTime = (LyricTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.alert_icon);
        Preconditions.checkNotNullExpression(findViewById4, "view.findViewById(R.id.alert_icon)");
        this.alertIcon = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.alert_primary_btn);
        Preconditions.checkNotNullExpression(findViewById5, "view.findViewById(R.id.alert_primary_btn)");
        this.openValueButton = (LyricButton) findViewById5;
        View findViewById6 = view.findViewById(R.id.alert_secondary_btn);
        Preconditions.checkNotNullExpression(findViewById6, "view.findViewById(R.id.alert_secondary_btn)");
        this.muteButton = (LyricButton) findViewById6;
        View findViewById7 = view.findViewById(R.id.alert_ternary_btn);
        Preconditions.checkNotNullExpression(findViewById7, "view.findViewById(R.id.alert_ternary_btn)");
        this.troubleshootButton = (LyricButton) findViewById7;
        WaterLeakStatusViewModel waterLeakStatusViewModel = this.caspianDevice;
        if (waterLeakStatusViewModel != null) {
            Context requireContext = requireContext();
            Preconditions.checkNotNullExpression(requireContext, "requireContext()");
            // valveUIModel is a snapshot taken here and nothing in this class rebuilds it. The
            // subtitle, labels, click handling and analytics all use the device state as it was at
            // view creation.
            this.valveUIModel = waterLeakStatusViewModel.buildState(requireContext);
            LyricTextView lyricTextView = this.alertTitleText;
            if (lyricTextView != null) {
                lyricTextView.setText(this.valveUIModel.alertTitle);
                ValueStatusUiModel valueStatusUiModel = this.valveUIModel;
                if (valueStatusUiModel == null) {
                    Preconditions.throwNotInitialized("valveUIModel");
                    throw null;
                }
                // A subtitle of -1 means no subtitle, and the subtitle view is left as inflated.
                if (valueStatusUiModel.subtitle != -1) {
                    LyricTextView lyricTextView2 = this.alertSubTitleText;
                    if (lyricTextView2 != null) {
                        WaterLeakStatusViewModel waterLeakStatusViewModel2 = this.caspianDevice;
                        if (waterLeakStatusViewModel2 != null) {
                            // The two-argument format is used when there is any Wld leak history
                            // or any leak; otherwise the format gets only the device name.
                            if (!waterLeakStatusViewModel2.getWldLeakHistory().isEmpty() || waterLeakStatusViewModel2.hasAnyLeak()) {
                                Object[] objArr = new Object[2];
                                SortableCard sortableCard2 = this.caspianDevice;
                                if (sortableCard2 != null) {
                                    objArr[0] = sortableCard2.name;
                                    ValueStatusUiModel valueStatusUiModel2 = this.valveUIModel;
                                    if (valueStatusUiModel2 == null) {
                                        Preconditions.throwNotInitialized("valveUIModel");
                                        throw null;
                                    }
                                    new WaterLeakViewModel();
                                    // Collects the names of registered WldDevices listed in
                                    // commandSourceId, skipping ids with no device or with a null
                                    // name. Example: ids a, b and c, with b unregistered and names
                                    // Kitchen and Garage, give "Kitchen, Garage".
                                    ArrayList arrayList = new ArrayList();
                                    for (String str2 : (ArrayList<String>) WaterLeakViewModel.parseStringList(valueStatusUiModel2.commandSourceId)) {
                                        DeviceRegistry wldDevices = DeviceRegistry.instance;
                                        WldDevice wldDevice5 = (WldDevice) wldDevices.getDevice(str2);
                                        if ((wldDevice5 != null ? wldDevice5.name : null) != null) {
                                            WldDevice wldDevice6 = (WldDevice) wldDevices.getDevice(str2);
                                            arrayList.add(wldDevice6 != null ? wldDevice6.name : null);
                                        }
                                    }
                                    objArr[1] = CollectionUtils.joinToString(arrayList, ", ", null, null, null, 62);
                                    // The resource string here receives two format arguments, and
                                    // in the other branch only one. String formatting ignores
                                    // extra arguments but throws when the pattern asks for more
                                    // than it is given.
                                    str = getString(valueStatusUiModel.subtitle, objArr);
                                } else {
                                    Preconditions.throwNotInitialized("caspianDevice");
                                    throw null;
                                }
                            } else {
                                Object[] objArr2 = new Object[1];
                                SortableCard sortableCard3 = this.caspianDevice;
                                if (sortableCard3 != null) {
                                    objArr2[0] = sortableCard3.name;
                                    str = getString(valueStatusUiModel.subtitle, objArr2);
                                } else {
                                    Preconditions.throwNotInitialized("caspianDevice");
                                    throw null;
                                }
                            }
                            lyricTextView2.setText(str);
                        } else {
                            Preconditions.throwNotInitialized("caspianDevice");
                            throw null;
                        }
                    } else {
                        Preconditions.throwNotInitialized("alertSubTitleText");
                        throw null;
                    }
                }
                ValueStatusUiModel valueStatusUiModel3 = this.valveUIModel;
                if (valueStatusUiModel3 == null) {
                    Preconditions.throwNotInitialized("valveUIModel");
                    throw null;
                } else if (valueStatusUiModel3.risenTime.length() > 0) {
                    LyricTextView lyricTextView3 = this.alertStatusTime;
                    if (lyricTextView3 != null) {
                        if (this.caspianDevice != null) {
                            Context requireContext2 = requireContext();
                            Preconditions.checkNotNullExpression(requireContext2, "requireContext()");
                            new WaterLeakViewModel();
                            Date parse;
                            try {
                                // Expects ISO 8601 text with milliseconds and a zone offset
                                // written as Z or in the form +05:30. Text that cannot be parsed
                                // throws ParseException, which is rethrown unchecked and ends
                                // onViewCreated.
                                parse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault()).parse(valueStatusUiModel3.risenTime);
                            } catch (ParseException e) {
                                throw sneakyThrow(e);
                            }
                            // The parsed instant is wrapped in a CalendarDate and formatted for
                            // display by WaterLeakStatusViewModel.
                            lyricTextView3.setText(WaterLeakStatusViewModel.formatTimeStamp(requireContext2, new CalendarDate(parse)));
                        } else {
                            Preconditions.throwNotInitialized("caspianDevice");
                            throw null;
                        }
                    } else {
                        Preconditions.throwNotInitialized("alertStatusTime");
                        throw null;
                    }
                }
                ValueStatusUiModel valueStatusUiModel4 = this.valveUIModel;
                if (valueStatusUiModel4 == null) {
                    Preconditions.throwNotInitialized("valveUIModel");
                    throw null;
                } else if (valueStatusUiModel4.drawableResId != -1) {
                    ImageView imageView = this.alertIcon;
                    if (imageView != null) {
                        imageView.setImageResource(valueStatusUiModel4.drawableResId);
                    } else {
                        Preconditions.throwNotInitialized("alertIcon");
                        throw null;
                    }
                } else {
                    ImageView imageView2 = this.alertIcon;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.INVISIBLE);
                    } else {
                        Preconditions.throwNotInitialized("alertIcon");
                        throw null;
                    }
                }
                LyricButton lyricButton = this.muteButton;
                if (lyricButton != null) {
                    // Mute and open-valve share one visibility rule, while troubleshoot is shown
                    // whenever any leak exists.
                    lyricButton.setVisibility(getButtonVisibility());
                    LyricButton lyricButton2 = this.openValueButton;
                    if (lyricButton2 != null) {
                        lyricButton2.setVisibility(getButtonVisibility());
                        LyricButton lyricButton3 = this.troubleshootButton;
                        if (lyricButton3 != null) {
                            WaterLeakStatusViewModel waterLeakStatusViewModel3 = this.caspianDevice;
                            if (waterLeakStatusViewModel3 != null) {
                                lyricButton3.setVisibility(waterLeakStatusViewModel3.hasAnyLeak() ? 0 : 4);
                                LyricButton lyricButton4 = this.troubleshootButton;
                                if (lyricButton4 != null) {
                                    SortableCard sortableCard4 = this.caspianDevice;
                                    if (sortableCard4 != null) {
                                        // The label follows visible, the same flag
                                        // AlertClickListener's troubleshoot branch uses to pick
                                        // the online or offline pane.
                                        lyricButton4.setText(sortableCard4.visible ? getString(R.string.data_sync_troubleshoot_error) : getString(R.string.trouble_shoot_offline_title));
                                        LyricButton lyricButton5 = this.troubleshootButton;
                                        if (lyricButton5 != null) {
                                            // Action 2 falls into AlertClickListener's default
                                            // branch.
                                            lyricButton5.setOnClickListener(new AlertClickListener(this, 2));
                                            // Chooses the mute label, which also becomes the tag
                                            // that decides the direction of the next mute click.
                                            boolean isMultipleWldDetected = isMultipleWldDetected();
                                            if (isMultipleWldDetected) {
                                                ValueStatusUiModel valueStatusUiModel5 = this.valveUIModel;
                                                if (valueStatusUiModel5 != null) {
                                                    new WaterLeakViewModel();
                                                    // Gets one entry for each registered device that is
                                                    // not muted; ids with no registered device are
                                                    // skipped. Any entry means MUTE_ALL, and none means
                                                    // UN_MUTE_ALL. So two ids that are both muted, or
                                                    // ids none of which are registered, yield
                                                    // UN_MUTE_ALL.
                                                    ArrayList arrayList2 = new ArrayList();
                                                    for (String str3 : (ArrayList<String>) WaterLeakViewModel.parseStringList(valueStatusUiModel5.commandSourceId)) {
                                                        WldDevice wldDevice6 = (WldDevice) DeviceRegistry.instance.getDevice(str3);
                                                        Boolean isMuted = wldDevice6 == null ? null : Boolean.valueOf(wldDevice6.muted);
                                                        // Ids with no registered device are skipped.
                                                        if (isMuted == null) {
                                                            continue;
                                                        }
                                                        if (!isMuted.booleanValue()) {
                                                            arrayList2.add(Boolean.valueOf(!wldDevice6.muted));
                                                        }
                                                    }
                                                    string = getString((arrayList2.size() > 0 ? CmdButton.MUTE_ALL : CmdButton.UN_MUTE_ALL).getStringID());
                                                } else {
                                                    Preconditions.throwNotInitialized("valveUIModel");
                                                    throw null;
                                                }
                                            } else if (!isMultipleWldDetected) {
                                                ValueStatusUiModel valueStatusUiModel6 = this.valveUIModel;
                                                if (valueStatusUiModel6 != null) {
                                                    new WaterLeakViewModel();
                                                    ArrayList parseStringList2 = WaterLeakViewModel.parseStringList(valueStatusUiModel6.commandSourceId);
                                                    if (!parseStringList2.isEmpty()) {
                                                        WldDevice wldDevice7 = (WldDevice) DeviceRegistry.instance.getDevice((String) parseStringList2.get(0));
                                                        if (wldDevice7 != null) {
                                                            if (wldDevice7.muted) {
                                                                string = getString(CmdButton.UN_MUTE.getStringID());
                                                                Preconditions.checkNotNullExpression(string, "getString(CMDButton.UN_MUTE.stringID)");
                                                            } else {
                                                                string = getString(CmdButton.MUTE.getStringID());
                                                                Preconditions.checkNotNullExpression(string, "getString(CMDButton.MUTE.stringID)");
                                                            }
                                                        } else {
                                                            string = "";
                                                        }
                                                    } else {
                                                        string = "";
                                                    }
                                                } else {
                                                    Preconditions.throwNotInitialized("valveUIModel");
                                                    throw null;
                                                }
                                            } else {
                                                throw new kotlin.NoWhenBranchMatchedException();
                                            }
                                            Preconditions.checkNotNullExpression(string, "when (isMultipleWldDetec\u2026ommandSourceId)\n        }");
                                            LyricButton lyricButton6 = this.muteButton;
                                            if (lyricButton6 != null) {
                                                // Tag and text get the same string. The tag
                                                // comparison in AlertClickListener only matches when
                                                // the tag holds exactly the resolved text of a
                                                // CmdButton.
                                                lyricButton6.setTag(string);
                                                LyricButton lyricButton7 = this.muteButton;
                                                if (lyricButton7 != null) {
                                                    lyricButton7.setText(string);
                                                    LyricButton lyricButton8 = this.muteButton;
                                                    if (lyricButton8 != null) {
                                                        lyricButton8.setOnClickListener(new AlertClickListener(this, 0));
                                                        LyricButton lyricButton9 = this.openValueButton;
                                                        if (lyricButton9 != null) {
                                                            lyricButton9.setOnClickListener(new AlertClickListener(this, 1));
                                                            WaterLeakStatusViewModel waterLeakStatusViewModel4 = this.caspianDevice;
                                                            if (waterLeakStatusViewModel4 != null) {
                                                                // Only one analytics path runs. A Caspian leak, in
                                                                // history or active, sends one
                                                                // ViewedWaterLeakAlertEvent and returns; otherwise
                                                                // one WaterLeakProtectionViewedEvent is sent for
                                                                // each id in commandSourceId.
                                                                if (!waterLeakStatusViewModel4.getCaspianLeakHistory().isEmpty() || waterLeakStatusViewModel4.hasActiveCaspianLeak()) {
                                                                    Logger2.info("Caspian has detected the water leak event");
                                                                    AmplitudeEventBase viewedWaterLeakAlertEvent = ViewedWaterLeakAlertEvent.INSTANCE;
                                                                    viewedWaterLeakAlertEvent.getClass();
                                                                    viewedWaterLeakAlertEvent.putDeviceInfo(waterLeakStatusViewModel4.getDeviceName(), waterLeakStatusViewModel4.card.getValue());
                                                                    viewedWaterLeakAlertEvent.trackEventWithProperties(viewedWaterLeakAlertEvent.userProperties);
                                                                    super.onViewCreated(view, bundle);
                                                                    return;
                                                                }
                                                                // Reference time for TIME_TAKEN: the device's last
                                                                // alert time, or the current time when none is
                                                                // recorded.
                                                                CalendarDate calendarDate = waterLeakStatusViewModel4.lastAlertTime;
                                                                if (calendarDate == null) {
                                                                    calendarDate = new CalendarDate(new Date());
                                                                }
                                                                ValueStatusUiModel valueStatusUiModel7 = this.valveUIModel;
                                                                if (valueStatusUiModel7 != null) {
                                                                    new WaterLeakViewModel();
                                                                    for (String str4 : (ArrayList<String>) WaterLeakViewModel.parseStringList(valueStatusUiModel7.commandSourceId)) {
                                                                        // The same INSTANCE is reused for each id, so every
                                                                        // branch below writes all four command-source keys,
                                                                        // replacing the previous id's values before
                                                                        // tracking.
                                                                        AmplitudeEventBase waterLeakProtectionViewedEvent = WaterLeakProtectionViewedEvent.INSTANCE;
                                                                        long millis = calendarDate.getMillis();
                                                                        waterLeakProtectionViewedEvent.getClass();
                                                                        waterLeakProtectionViewedEvent.putDeviceInfo(waterLeakStatusViewModel4.getDeviceName(), waterLeakStatusViewModel4.card.getValue());
                                                                        try {
                                                                            waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.COMMAND_SOURCE.toString(), WldType.WLD.toString());
                                                                            WldDevice wldDevice8 = (WldDevice) DeviceRegistry.instance.getDevice(str4);
                                                                            if (wldDevice8 != null) {
                                                                                waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.COMMAND_SOURCE_NAME.toString(), wldDevice8.name);
                                                                                waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.COMMAND_SOURCE_DEVICE_ID.toString(), wldDevice8.deviceId);
                                                                                if (wldDevice8.getLatestLeak() != null) {
                                                                                    // Seconds from the device's latest leak to the
                                                                                    // reference time, truncated by integer division, so
                                                                                    // 90,500 ms apart gives 90. A reference time earlier
                                                                                    // than the leak gives a negative number.
                                                                                    waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.TIME_TAKEN.toString(), (millis - wldDevice8.getLatestLeak().createdTime.getMillis()) / 1000);
                                                                                } else {
                                                                                    waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
                                                                                }
                                                                            } else {
                                                                                // An unregistered id still produces an event, with
                                                                                // NOT_APPLICABLE for the name, the device id and the
                                                                                // time taken.
                                                                                waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.COMMAND_SOURCE_NAME.toString(), CommonResponse.NOT_APPLICABLE.toString());
                                                                                waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.COMMAND_SOURCE_DEVICE_ID.toString(), CommonResponse.NOT_APPLICABLE.toString());
                                                                                waterLeakProtectionViewedEvent.userProperties.put(CommandSourceKey.TIME_TAKEN.toString(), CommonResponse.NOT_APPLICABLE.toString());
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            // A JSON failure is only logged. The event is still
                                                                            // tracked with whatever properties were written
                                                                            // before the failure.
                                                                            LogUtils.logJsonError(e, new StringBuilder("toJson():"), e);
                                                                        }
                                                                        waterLeakProtectionViewedEvent.trackEventWithProperties(waterLeakProtectionViewedEvent.userProperties);
                                                                    }
                                                                    // super.onViewCreated runs after every event has
                                                                    // been tracked, as on the other analytics path.
                                                                    super.onViewCreated(view, bundle);
                                                                    return;
                                                                }
                                                                Preconditions.throwNotInitialized("valveUIModel");
                                                                throw null;
                                                            }
                                                            Preconditions.throwNotInitialized("caspianDevice");
                                                            throw null;
                                                        }
                                                        Preconditions.throwNotInitialized("openValueButton");
                                                        throw null;
                                                    }
                                                    Preconditions.throwNotInitialized("muteButton");
                                                    throw null;
                                                }
                                                Preconditions.throwNotInitialized("muteButton");
                                                throw null;
                                            }
                                            Preconditions.throwNotInitialized("muteButton");
                                            throw null;
                                        }
                                        Preconditions.throwNotInitialized("troubleshootButton");
                                        throw null;
                                    }
                                    Preconditions.throwNotInitialized("caspianDevice");
                                    throw null;
                                }
                                Preconditions.throwNotInitialized("troubleshootButton");
                                throw null;
                            }
                            Preconditions.throwNotInitialized("caspianDevice");
                            throw null;
                        }
                        Preconditions.throwNotInitialized("troubleshootButton");
                        throw null;
                    }
                    Preconditions.throwNotInitialized("openValueButton");
                    throw null;
                }
                Preconditions.throwNotInitialized("muteButton");
                throw null;
            }
            Preconditions.throwNotInitialized("alertTitleText");
            throw null;
        }
        Preconditions.throwNotInitialized("caspianDevice");
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original exception is
        // thrown unchanged. Callers write throw sneakyThrow(e) only so the compiler sees the
        // branch end, because this method never returns.
        throw (T) thrown;
    }
}
