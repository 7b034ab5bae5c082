/*
 * Relays a dimmer slider's changes to one of two hosts, picked by the constructor used: the dimmer
 * card fragment or the switch device view. While the user drags, onProgressChanged stores the
 * value in lastProgress and refreshes the on-screen text, and for the fragment also the thumb
 * icon. When the touch ends, onStopTrackingTouch compares lastProgress with the current level and
 * sends a brightness command only if they differ. On the fragment path it also shifts brightness
 * into previousBrightness, sends an analytics status event, hides the toolbar and shows the
 * loading state, which the fragment's onStart and onFailure callbacks clear.
 */
package app.zwave10;

import android.widget.SeekBar;

import com.honeywell.acs.securitycard.zwave.presentation.view.ZwaveSwitchDeviceView;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;

import events.EventSubscriber;

import app.zwave.report.BrightnessLevel;
import app.zwave.report.UpdatedZwaveStatusReport;
import app.zwave.report.ZwaveStatusKey;

import app.analytics.device.AmplitudeEventBase;
import app.analytics.device.DeviceTypeName;

import app.event.rebate.CommonResponse;

import app.deviceflow.LogUtils;

import logging.Logger2;

import app.features.FeatureFlags;

import org.json.JSONException;

public final class DimmerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shared between the two callbacks: the stop handler sends whatever value the last progress
     * change stored, which is 0 until a change is seen.
     */
    public int lastProgress;

    @Override public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                ZwaveDimmerCardFragment fragment = (ZwaveDimmerCardFragment) target;
                // Nothing is updated, lastProgress included, unless the fragment has an activity
                // and is added, because the strings and drawables below need it.
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    lastProgress = progress;
                    String brightnessValue = FeatureFlags.formatBrightness(progress);
                    fragment.brightnessText.setText(brightnessValue);
                    // Progress 0 picks the turning message; any other value picks the setting-to
                    // message.
                    if (progress == 0) {
                        fragment.statusText.setText(fragment.getString(R.string.status_dimmer_msg_turning));
                    } else {
                        fragment.statusText.setText(fragment.getString(R.string.status_dimming_message_setting_to));
                    }
                    // The thumb follows three bands: 0 gets the off icon, 99 or more the on icon,
                    // and 1 to 98 the custom thumb. updateCardStatus uses the same bands, so a
                    // redraw keeps the same icon.
                    if (progress == 0) {
                        fragment.seekBar.setThumb(androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_switch_off_selected));
                    } else if (progress >= 99) {
                        fragment.seekBar.setThumb(androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.ic_switch_on_selected));
                    } else {
                        fragment.seekBar.setThumb(androidx.core.content.ContextCompat.getDrawable(fragment.getActivity(), R.drawable.custom_thumb));
                    }
                }
                return;
            }
            default: {
                // On the view path progress is recorded with no attachment check.
                lastProgress = progress;
                ZwaveSwitchDeviceView view = (ZwaveSwitchDeviceView) target;
                DashboardBaseDeviceView deviceView = view.baseDeviceView;
                int messageId = progress != 0 ? R.string.status_dimming_message_setting_to : R.string.status_dimmer_msg_turning;
                // The secondary text is the message, a space and the formatted level; for example,
                // progress 40 gives the setting-to message followed by the formatted 40.
                deviceView.setSecondaryText(view.context.getString(messageId) + " " + FeatureFlags.formatBrightness(progress));
                view.onBrightnessProgress(lastProgress);
                return;
            }
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * The command is sent here, on release, not on each progress step, so one drag produces at
     * most one command.
     */
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0: {
                ZwaveDimmerCardFragment fragment = (ZwaveDimmerCardFragment) target;
                if (fragment.isAdded()) {
                    // A command goes out only when the panel device is visible and the switch is
                    // connected; otherwise the slider is switched to its disabled offline state
                    // and the drag is dropped.
                    if (fragment.securityDevice.visible && fragment.switchDevice.state.isConnected) {
                        // The old target moves to previousBrightness before the new one is stored,
                        // so the no-change check and the failure log both see the level from
                        // before the drag.
                        fragment.previousBrightness = fragment.brightness;
                        fragment.brightness = lastProgress;
                        Logger2.debug(ZwaveDimmerCardFragment.TAG, "onStopTrackingTouch::mPreviousBrightness=" + fragment.previousBrightness + " ," + "expected  mCurrentBrightness = " + fragment.brightness);
                        int desiredBrightnessStatus = fragment.brightness;
                        if (fragment.previousBrightness != desiredBrightnessStatus) {
                            LogUtils.logWithNumber("initiateDimmerStatusChange() desiredBrightnessStatus : ", desiredBrightnessStatus, ZwaveDimmerCardFragment.TAG);
                            AmplitudeEventBase event = UpdatedZwaveStatusReport.INSTANCE;
                            event.putDeviceInfo(DeviceTypeName.ZWAVE_DIMMER.toString(), DeviceTypeName.ZWAVE.toString());
                            try {
                                // Status buckets: exactly 99 is ON, 0 is OFF, any other value
                                // above 75 is LEVEL_4, 51–75 is LEVEL_3, 26–50 is LEVEL_2 and 1–25
                                // is LEVEL_1. For example, 60 maps to LEVEL_3.
                                event.userProperties.put(ZwaveStatusKey.STATUS.toString(),
                                        desiredBrightnessStatus == 99 ? CommonResponse.ON.toString()
                                        : desiredBrightnessStatus == 0 ? CommonResponse.OFF.toString()
                                        : desiredBrightnessStatus > 75 ? BrightnessLevel.LEVEL_4.toString()
                                        : desiredBrightnessStatus > 50 ? BrightnessLevel.LEVEL_3.toString()
                                        : desiredBrightnessStatus > 25 ? BrightnessLevel.LEVEL_2.toString() : BrightnessLevel.LEVEL_1.toString());
                            } catch (JSONException e) {
                                LogUtils.logException(e, new StringBuilder("toJson():"), e);
                            }
                            // The event is still tracked if the put failed, just without the
                            // status property.
                            event.trackEventWithProperties(event.userProperties);
                            fragment.dimmerController.setBrightness(desiredBrightnessStatus);
                            if (fragment.getActivity() != null) {
                                ((BaseActivity) fragment.getActivity()).hideToolbarWithInvisible();
                            }
                            // Uses the same fragment lock that onStart and onFailure hold when
                            // they end the loading state.
                            synchronized (fragment) {
                                fragment.setLoadingVisible(true);
                            }
                            // Shows the requested level at once rather than waiting for the device
                            // to report it.
                            String brightnessValue = FeatureFlags.formatBrightness(desiredBrightnessStatus);
                            fragment.brightnessText.setText(brightnessValue);
                        } else {
                            Logger2.debug(ZwaveDimmerCardFragment.TAG, "NO Change()");
                        }
                    } else {
                        fragment.disableWidgetStatus();
                    }
                }
                return;
            }
            default: {
                ZwaveSwitchDeviceView view = (ZwaveSwitchDeviceView) target;
                // Compares with the switch's reported value, so a drag that ends at the current
                // level sends nothing.
                int currentValue = ZwaveSwitchDeviceView.getSwitchDevice(view).state.value;
                int desiredValue = lastProgress;
                if (currentValue != desiredValue) {
                    ZwaveSwitchDeviceView.setBrightness(view, desiredValue);
                } else {
                    Logger2.log("No Change");
                }
                return;
            }
        }
    }

    // 0: dimmer primary card fragment, 1: Z-Wave switch dashboard view
    public final int mode;
    public final EventSubscriber target;

    public DimmerSeekBarListener(final ZwaveDimmerCardFragment zwaveDimmerCardFragment) {
        super();
        mode = 0;
        target = zwaveDimmerCardFragment;
        lastProgress = 0;
    }

    public DimmerSeekBarListener(final ZwaveSwitchDeviceView view) {
        super();
        mode = 1;
        target = view;
    }
}
