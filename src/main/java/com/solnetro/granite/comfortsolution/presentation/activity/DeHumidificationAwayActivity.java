/*
 * Shows the thermostat's dehumidify-away settings and a stop button, and reacts when the away
 * request finishes. onCreate binds the views, takes the device from DeviceCache.registry.receiver
 * and calls updateUi, which fills each view from device1 and from the AwayModeState held in its
 * eventBus field. Between onResume and onPause the activity is registered for ApiOperation and
 * ThermostatDevice posts. onPostData closes the screen after a successful away PUT or when the
 * device reports away as no longer active, shows a toast on failure, and otherwise redraws through
 * updateUi. DehumidifyAwayStatus gets device info on every redraw and a status on each PUT
 * outcome.
 */
package com.solnetro.granite.comfortsolution.presentation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.CardType;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.Temperature;

import thermostat.ThermostatDevice;

import app.analytics5.DehumidifyAwayStatus;
import app.thermostat.model.ThermostatMode;
import app.thermostat.model.ApiOperation;
import app.card.SortableCard;
import app.event.rebate.CommonResponse;
import app.util.fan.CommonUtils;
import devicecache.DeviceCache;
import events.EventBus;
import settings2.FeelsLikeAirSetting;
import away.AwayModeState;
import android.app.Activity;

public final class DeHumidificationAwayActivity extends BaseActivity {
    /**
     * Value 0 is handed to setResult on back press; it equals Activity.RESULT_CANCELED, which this
     * field hides inside the class.
     */
    public static final int RESULT_CANCELED = 0;

    /**
     * View fields are set in onCreate by findViewById, and any of them may be null if the layout
     * lacks the id, so updateUi checks each one before use.
     */
    public LyricTextView dehumidifyValue;
    public View humidityContainer;
    public View dehumidifyContainer;
    public Toolbar toolbar;
    /**
     * The device shown on this screen, taken from the registry's receiver in onCreate; when it is
     * null the device-derived texts are set to null and both containers are hidden.
     */
    public ThermostatDevice device1;
    public ImageView modeIcon;
    public ImageView fanIcon;
    public LyricTextView modeStatus;
    public LyricTextView fanStatus;
    public LyricTextView indoorTempValue;
    public LyricTextView coolToValue;
    public LyricTextView humidityValue;
    /**
     * Suffix added to the dehumidify and humidity numbers, so 45 becomes "45%".
     */
    public final String percentSign = "%";

    /**
     * Rebuilds every bound view from device1's current state and sets each view from scratch, so
     * repeated calls do not stack. It runs once at the end of onCreate and again from onPostData
     * on each ThermostatDevice post while away is still active.
     */
    public final void updateUi() {
        SortableCard sortableCard = this.device1;
        CardType cardType;
        // Sends the device name and the card type value to DehumidifyAwayStatus; each is null when
        // device1 or its card is missing.
        DehumidifyAwayStatus.INSTANCE.putDeviceInfo(this.device1 != null ? this.device1.getDeviceName() : null, (sortableCard == null || (cardType = sortableCard.card) == null) ? null : cardType.getValue());
        ImageView imageView = this.modeIcon;
        // The mode and fan icons are always drawn selected, and the mode icon and text are fixed
        // to Cool instead of being read from the device.
        if (imageView != null) {
            imageView.setSelected(true);
        }
        ImageView imageView2 = this.fanIcon;
        if (imageView2 != null) {
            imageView2.setSelected(true);
        }
        ImageView imageView3 = this.modeIcon;
        if (imageView3 != null) {
            imageView3.setImageResource(CommonUtils.getStatModeSelectorRes(ThermostatMode.Cool));
        }
        LyricTextView lyricTextView = this.modeStatus;
        if (lyricTextView != null) {
            lyricTextView.setText(CommonUtils.getStatModeTextRes(ThermostatMode.Cool));
        }
        LyricTextView lyricTextView2 = this.fanStatus;
        if (lyricTextView2 != null) {
            ThermostatDevice thermostatDevice = this.device1;
            AwayModeState awayModeState;
            // The fan text and the fan icon below both come from the away state's fanMode, and
            // null is passed when the device or its away state is absent.
            lyricTextView2.setText(CommonUtils.getFanModeTextRes((thermostatDevice == null || (awayModeState = thermostatDevice.eventBus) == null) ? null : awayModeState.fanMode));
        }
        ImageView imageView4 = this.fanIcon;
        if (imageView4 != null) {
            ThermostatDevice thermostatDevice2 = this.device1;
            AwayModeState awayModeState3;
            imageView4.setImageResource(CommonUtils.getFanModeSelectorRes((thermostatDevice2 == null || (awayModeState3 = thermostatDevice2.eventBus) == null) ? null : awayModeState3.fanMode));
        }
        LyricTextView lyricTextView3 = this.indoorTempValue;
        if (lyricTextView3 != null) {
            ThermostatDevice thermostatDevice3 = this.device1;
            Temperature temperature;
            // The indoor temperature view is filled from the device's heatSetpoint, formatted by
            // Temperature.formatValue.
            lyricTextView3.setText((thermostatDevice3 == null || (temperature = thermostatDevice3.heatSetpoint) == null) ? null : temperature.formatValue());
        }
        LyricTextView lyricTextView4 = this.coolToValue;
        if (lyricTextView4 != null) {
            Temperature coolSetpoint = null;
            AwayModeState awayModeState2;
            ThermostatDevice thermostatDevice4 = this.device1;
            if (thermostatDevice4 != null && (awayModeState2 = thermostatDevice4.eventBus) != null) {
                coolSetpoint = awayModeState2.coolSetpoint;
            }
            lyricTextView4.setText(coolSetpoint != null ? coolSetpoint.formatValue() : null);
        }
        View view = this.humidityContainer;
        if (view != null) {
            ThermostatDevice thermostatDevice5 = this.device1;
            FeelsLikeAirSetting feelsLikeAirSetting2;
            // 0 is View.VISIBLE and 8 is View.GONE: the humidity row shows only when deviceProfile
            // exists and its feelsLike flag is true.
            view.setVisibility(((thermostatDevice5 == null || (feelsLikeAirSetting2 = thermostatDevice5.deviceProfile) == null || !feelsLikeAirSetting2.feelsLike) ? false : true) ? 0 : 8);
        }
        View view2 = this.dehumidifyContainer;
        if (view2 != null) {
            boolean z5 = false;
            FeelsLikeAirSetting feelsLikeAirSetting;
            ThermostatDevice thermostatDevice6 = this.device1;
            // The dehumidify row follows the air flag of the same profile in the same way, and it
            // is hidden when there is no device or profile.
            if (thermostatDevice6 != null && (feelsLikeAirSetting = thermostatDevice6.deviceProfile) != null && feelsLikeAirSetting.air) {
                z5 = true;
            }
            view2.setVisibility(z5 ? 0 : 8);
        }
        TextView textView = this.dehumidifyValue;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            ThermostatDevice thermostatDevice7 = this.device1;
            AwayModeState awayModeState;
            // This is null when there is no away state; the builder then holds "null%", which is
            // discarded and the text is cleared. Otherwise a level of 55 shows as "55%".
            String dehumidifyLevel = (thermostatDevice7 == null || (awayModeState = thermostatDevice7.eventBus) == null) ? null : Integer.valueOf(awayModeState.dehumidifyLevel).toString();
            sb.append(dehumidifyLevel);
            sb.append(this.percentSign);
            textView.setText(dehumidifyLevel != null ? sb.toString() : null);
        }
        TextView textView2 = this.humidityValue;
        if (textView2 != null) {
            String measuredValue = null;
            StringBuilder sb2 = new StringBuilder();
            ThermostatDevice thermostatDevice8 = this.device1;
            if (thermostatDevice8 != null) {
                // The measured value is read whenever device1 exists, so unlike the dehumidify
                // value it does not depend on the away state; 40 shows as "40%".
                measuredValue = Integer.valueOf(thermostatDevice8.getMeasuredValue()).toString();
            }
            sb2.append(measuredValue);
            sb2.append(this.percentSign);
            textView2.setText(measuredValue != null ? sb2.toString() : null);
        }
    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final void onBackPressed() {
        // Reports a cancelled result to the caller before the inherited back handling runs.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, or every lookup below would return null.
        setContentView(R.layout.fragment_dehum_away_screen);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The device comes from the shared registry's receiver and not from the intent; a non-null
        // object of another type fails this cast with ClassCastException.
        this.device1 = (ThermostatDevice) DeviceCache.registry.receiver;
        this.modeIcon = (ImageView) findViewById(R.id.mode_icon);
        this.modeStatus = (LyricTextView) findViewById(R.id.mode_status);
        this.fanIcon = (ImageView) findViewById(R.id.fan_icon);
        this.fanStatus = (LyricTextView) findViewById(R.id.fan_status);
        this.indoorTempValue = (LyricTextView) findViewById(R.id.indoor_temp_value);
        this.coolToValue = (LyricTextView) findViewById(R.id.cool_to_value);
        this.humidityValue = (LyricTextView) findViewById(R.id.humidity_value);
        this.dehumidifyValue = (LyricTextView) findViewById(R.id.dehumidify_value);
        this.humidityContainer = findViewById(R.id.container_humidity);
        this.dehumidifyContainer = findViewById(R.id.container_dehumidify);
        View findViewById = findViewById(R.id.dehum_away_stop_btn);
        if (findViewById != null) {
            // The stop button's click goes through DispatchingClickListener with the code 26 and
            // this activity; what runs on click is decided there.
            findViewById.setOnClickListener(new DispatchingClickListener(26, this));
        }
        // Runs last so that every view field is bound before it is filled.
        updateUi();
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus eventBus = EventBus.INSTANCE;
        // Removes the same two registrations that onResume adds.
        eventBus.unregister(ApiOperation.class, this);
        eventBus.unregister(ThermostatDevice.class, this);
    }

    @Override
    public final void onPostData(Object data) {
        AwayModeState awayModeState;
        AwayModeState awayModeState2;
        boolean z6 = false;
        if (data instanceof ApiOperation) {
            switch ((ApiOperation) data) {
                // Marks the cached away state inactive, records SUCCESS with no error, and closes
                // the screen.
                case PutDeHumAwayModeSuccess: {
                    ThermostatDevice thermostatDevice = this.device1;
                    if (thermostatDevice != null && (awayModeState = thermostatDevice.eventBus) != null) {
                        awayModeState.active = false;
                    }
                    DehumidifyAwayStatus.INSTANCE.setStatusAndError(CommonResponse.SUCCESS.toString(), null);
                    finish();
                    break;
                }
                // Failure keeps the screen open: it records ERROR with the text "API Error" and
                // shows a long toast.
                case PutDeHumAwayModeFailure:
                    DehumidifyAwayStatus.INSTANCE.setStatusAndError(CommonResponse.ERROR.toString(), "API Error");
                    ToastUtils.showLongToast(getString(R.string.error_something_went_wrong));
                    break;
                // Other ApiOperation values go to the base handler, and the return below keeps
                // them from reaching the base call at the end a second time.
                default:
                    super.onPostData(data);
                    break;
            }
            return;
        }
        if (data instanceof ThermostatDevice) {
            // Away mode is no longer active: close the screen with a positive result.
            ThermostatDevice thermostatDevice2 = this.device1;
            // Only device1's away state is checked, not the posted object; a missing device or
            // away state counts as still active and leads to a redraw.
            if (thermostatDevice2 != null && (awayModeState2 = thermostatDevice2.eventBus) != null && !awayModeState2.active) {
                z6 = true;
            }
            if (!z6) {
                updateUi();
                return;
            } else {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
        }
        super.onPostData(data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus eventBus = EventBus.INSTANCE;
        // Registration lasts from here until onPause and covers the two types onPostData handles.
        eventBus.register(ApiOperation.class, this);
        eventBus.register(ThermostatDevice.class, this);
    }
}
