/*
 * Displays a thermostat's heating and cooling runtime as a chart with totals, and reports viewing
 * and navigation to analytics. onCreate binds the views, gives six controls their own
 * HvacReportClickListener, blanks the display and calls fetchRuntimeData. That method shows a
 * progress dialog and asks HomeApiFacade for frames. Pages arrive through onRuntimeData and go
 * into HvacRuntimeLogic, which holds the selected period and the loaded frames. updateDisplay
 * refreshes the chips, chart, totals and progress dialog. The thermostat field is set by
 * fetchRuntimeData and read by the analytics methods, so they depend on a fetch having run.
 * backOffset and forwardOffset build up frame moves until reportFrameChange sends them and clears
 * them.
 */
package com.honeywell.granite.comfortsolution.presentation.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.diy.discovery.DialogClickListener;

import app.analytics.device.AmplitudeEventBase;

import app.api.HomeApiFacade;

import app.clicklisteners.HvacReportClickListener;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.HVACChartView;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import dialog.DialogParams;

import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;

import app.errors.ErrorException;

import frames.ReportFrame;

import logging.Logger;

import app.deviceflow.LogUtils;

import lombok.SneakyThrows;

import org.json.JSONException;

import app.ui.progress.ProgressDialogs;

import devicecache.DeviceRegistry;

import app.runtime.HvacRuntimeLogic;
import comfort.PopOverCallback;
import callbacks.RuntimeListener;

import app.analytics5.ReportPeriodValue;
import app.analytics5.RuntimeGranularityReport;
import app.analytics5.RuntimeKey;
import app.analytics5.RuntimeTempUnitKey;
import app.analytics5.RuntimeTimeFrameEvent;
import app.analytics5.TimeframeAttribute;
import app.analytics5.UnitValue;
import app.analytics5.ViewRuntimeReportEvent;

import runtimecallbacks.RuntimeDataListener;

import runtimerequests.RuntimeDataCallback;

import runtimemodel.ForegroundConfig;

import session.CurrentSession;

import thermostat.ThermostatDevice;

import app.schedule.Period;

import java.util.ArrayList;

/**
 * Shows heating and cooling runtime for the thermostat held in DeviceRegistry.instance.receiver. Day, week,
 * month and year chips pick the period, arrows move between frames, and analytics events are sent
 * as the user navigates.
 */
public class HvacRuntimeActivity extends BaseActivity implements RuntimeDataListener, RuntimeListener, PopOverCallback {
    /**
     * Pixel width of the display, read once in onCreate and used to size the two total fields.
     */
    public int screenWidth;
    public LyricTextView durationText;
    public LyricTextView dayChip;
    public LyricTextView weekChip;
    public LyricTextView monthChip;
    public LyricTextView yearChip;
    public LyricTextView coolingDurationText;
    public LyricTextView heatingDurationText;
    public LyricTextView noDataMessage;
    public View popOverContainer;
    public View arrowTip;
    public LyricTextView popOverText;
    public View popOverHeatLabel;
    public View popOverCoolLabel;
    public LyricTextView popOverHeatValue;
    public LyricTextView popOverCoolValue;
    public ImageView heatCoolSeparator;
    public HVACChartView runtimeChart;
    /**
     * Holds the selected period and the yearly and monthly frame lists that fetchRuntimeData reads
     * to pick the request date.
     */
    public HvacRuntimeLogic runtimePresenter;
    public View backArrow;
    public View forwardArrow;
    /**
     * Counts of frames moved backward and forward since the last report; reportFrameChange reads
     * them, prefers backOffset when it is positive, and resets both to zero.
     */
    public int backOffset = 0, forwardOffset = 0;
    /**
     * Guard flags so updateDisplay sends the unit and granularity events only once per activity
     * instance.
     */
    public boolean weeklyReported = false;
    public boolean tempUnitReported = false;
    /**
     * Set on each fetchRuntimeData call from DeviceRegistry; sendUnitsReport, sendWeeklyReport and
     * reportFrameChange read device type and temperature unit from it.
     */
    public ThermostatDevice thermostat;

    /**
     * Rounds to two decimals, then splits the value into whole hours and minutes. The minutes come
     * only from the first decimal digit, so they move in steps of six. Example: 1.26 gives 1 hour;
     * (int)(12.6) % 10 is 2, and 2 * 60 / 10 gives 12 minutes.
     */
    public final String formatHours(final float hours) {
        float rounded = (float) Math.round(hours * 100) / 100;
        return getString(R.string.runtime_hour_min_display, (int) rounded, (((int) (rounded * 10) % 10) * 60) / 10);
    }

    @Override
    public final Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.runtime_toolbar);
    }

    @Override
    public final void onBackPressed() {
        // Sends any pending frame-navigation event before leaving, because the offsets are not
        // kept once the activity goes.
        reportFrameChange();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // If the base class throws ErrorException, the activity finishes and returns before
        // setContentView, so no view lookups or fetch run.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger.warn("HvacRuntimeActivity", "Models got cleared");
            finish();
            return;
        }
        setContentView(R.layout.activity_hvac_duration);

        runtimeChart = (HVACChartView) findViewById(R.id.hvac_chart);
        runtimeChart.setPopOverCallback(this);
        // Created before fetchRuntimeData runs, because that method reads its period and frame
        // lists.
        runtimePresenter = new HvacRuntimeLogic(this);

        durationText = (LyricTextView) findViewById(R.id.hvac_display_duration);
        Resources resources = getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;

        dayChip = (LyricTextView) findViewById(R.id.chart_day);
        weekChip = (LyricTextView) findViewById(R.id.chart_week);
        monthChip = (LyricTextView) findViewById(R.id.chart_month);
        yearChip = (LyricTextView) findViewById(R.id.chart_year);

        coolingDurationText = (LyricTextView) findViewById(R.id.total_cooling_duration);
        heatingDurationText = (LyricTextView) findViewById(R.id.total_heating_duration);

        noDataMessage = (LyricTextView) findViewById(R.id.runtime_no_data_msg);

        int containerPadding = (int) getResources().getDimension(R.dimen.container_padding);
        // Splits the width left after three paddings between the two totals. Example: a 1080 px
        // screen with 48 px padding gives (1080 - 144) / 2 = 468 px each.
        int displayWidth = ((screenWidth - (3 * containerPadding)) / 2);
        coolingDurationText.setWidth(displayWidth);
        heatingDurationText.setWidth(displayWidth);

        popOverContainer = findViewById(R.id.hvac_popover_container);
        popOverText = (LyricTextView) findViewById(R.id.popover_string);
        popOverHeatLabel = findViewById(R.id.popover_heat_label);
        popOverCoolLabel = findViewById(R.id.popover_cool_label);
        popOverHeatValue = (LyricTextView) findViewById(R.id.popover_heat_value);
        popOverCoolValue = (LyricTextView) findViewById(R.id.popover_cool_value);
        heatCoolSeparator = (ImageView) findViewById(R.id.heat_cool_seperator);
        arrowTip = findViewById(R.id.arrow_tip);
        backArrow = findViewById(R.id.back_arrow);
        forwardArrow = findViewById(R.id.fwd_arrow);
        // Each control gets its own listener with a distinct integer: 0 and 1 for the arrows, and
        // 2 to 5 for the day, week, month and year chips.
        backArrow.setOnClickListener(new HvacReportClickListener(this, 0));
        forwardArrow.setOnClickListener(new HvacReportClickListener(this, 1));
        dayChip.setOnClickListener(new HvacReportClickListener(this, 2));
        weekChip.setOnClickListener(new HvacReportClickListener(this, 3));
        monthChip.setOnClickListener(new HvacReportClickListener(this, 4));
        yearChip.setOnClickListener(new HvacReportClickListener(this, 5));
        // Starts blank until the first data arrive: the popover and no-data message are hidden,
        // the totals and title are empty and the chart has no data.
        popOverContainer.setVisibility(View.GONE);
        noDataMessage.setVisibility(View.GONE);
        coolingDurationText.setText("");
        heatingDurationText.setText("");
        durationText.setText("");
        runtimeChart.setData(null, Period.WEEK);
        // Loads the first frames; the progress dialog it opens is dismissed in updateDisplay.
        fetchRuntimeData();
    }

    /**
     * Requests one yearly frame for YEAR and two monthly frames for every other period. The date
     * of the first loaded frame is sent, or null if none is loaded yet. DeviceRegistry.instance.receiver
     * must hold a ThermostatDevice, because owner and deviceId are read from it without a check.
     */
    public final void fetchRuntimeData() {
        thermostat = (ThermostatDevice) DeviceRegistry.instance.receiver;
        ProgressDialogs.show(this, getString(R.string.fetch_alert_setting_str), true);
        // Sets the session owner globally from the thermostat before the request is made.
        CurrentSession.owner = thermostat.owner;
        String thermostatDeviceId = thermostat.deviceId;
        String period = runtimePresenter.period == Period.YEAR ? "year" : "month";
        int numFrames = runtimePresenter.period != Period.YEAR ? 2 : 1;
        // Date of the first loaded frame for the selected period, if any
        String frameDate;
        if (runtimePresenter.period == Period.YEAR) {
            ArrayList yearlyFrames = runtimePresenter.yearlyFrames;
            frameDate = !yearlyFrames.isEmpty() ? ((ReportFrame) yearlyFrames.get(0)).date : null;
        } else {
            ArrayList monthlyFrames = runtimePresenter.monthlyFrames;
            frameDate = !monthlyFrames.isEmpty() ? ((ReportFrame) monthlyFrames.get(0)).date : null;
        }
        RuntimeDataCallback callback = new RuntimeDataCallback(0);
        HomeApiFacade homeApiFacade = new HomeApiFacade();
        callback.listener = this;
        callback.frameDate = frameDate;
        homeApiFacade.getRuntimeData(thermostatDeviceId, period, numFrames, frameDate, 0, null, callback);
    }

    /** A page of runtime reports has arrived: the logic takes it and redraws the chart. */
    @Override
    public final void onRuntimeData(final ForegroundConfig page) {
        runtimePresenter.addFrame(page);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no device in the registry there is no name for the action bar, so the activity
        // finishes instead of casting a null receiver.
        if (DeviceRegistry.instance.receiver == null) {
            finish();
            return;
        }
        updateActionBar(getString(R.string.str_hvac_runtime),
                ((ThermostatDevice) DeviceRegistry.instance.receiver).name);
    }

    /**
     * Marks only the chip that matches the current period. dataList must not be null, since its
     * emptiness decides whether the no-data message shows. Day and week totals show hours and
     * minutes through formatHours. Month and year totals show whole hours rounded with Math.round,
     * so 12.6 becomes 13.
     */
    public final void updateDisplay(final String title, final float coolingHours,
                                    final float heatingHours, final ArrayList dataList) {
        dayChip.setSelected(Period.DAY == runtimePresenter.period);
        weekChip.setSelected(Period.WEEK == runtimePresenter.period);
        monthChip.setSelected(Period.MONTH == runtimePresenter.period);
        yearChip.setSelected(Period.YEAR == runtimePresenter.period);
        runtimeChart.setData(dataList, runtimePresenter.period);
        durationText.setText(title);
        noDataMessage.setText(getString(R.string.runtime_no_data_msg, title));
        noDataMessage.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        switch (runtimePresenter.period) {
            case DAY:
            case WEEK:
                coolingDurationText.setText(formatHours(coolingHours));
                heatingDurationText.setText(formatHours(heatingHours));
                break;
            case MONTH:
            case YEAR:
                coolingDurationText.setText(getString(R.string.runtime_hour_display, Math.round(coolingHours)));
                heatingDurationText.setText(getString(R.string.runtime_hour_display, Math.round(heatingHours)));
                break;
        }
        // Closes the progress dialog opened by fetchRuntimeData.
        ProgressDialogs.dismiss();
        // Once tempUnitReported is set, every later call returns here. The unit event and the
        // granularity event are therefore each sent only on the first call, and the latter is
        // always labelled REPORT_WEEKLY.
        if (tempUnitReported) {
            return;
        }
        tempUnitReported = true;
        sendUnitsReport();
        if (weeklyReported) {
            return;
        }
        weeklyReported = true;
        sendWeeklyReport(UnitValue.REPORT_WEEKLY.toString());
    }

    /**
     * Sends the view event with device info and a temperature-unit property; any unit other than
     * Celsius, including null, is reported as Fahrenheit. A JSONException from putting the
     * property is logged, and the event is then not tracked.
     */
    private void sendUnitsReport() {
        AmplitudeEventBase event = ViewRuntimeReportEvent.INSTANCE;
        event.putDeviceInfo(thermostat.getDeviceType(), thermostat.deviceType.getValue());
        TemperatureUnit tempUnit = thermostat.temperatureUnit;
        try {
            String key = RuntimeTempUnitKey.TEMP_UNIT.toString();
            String value = (TemperatureUnit.Celsius == tempUnit) ?
                    UnitValue.UNIT_CELSIUS.toString() :
                    UnitValue.UNIT_FAHRENHEIT.toString();
            event.userProperties.put(key, value);
            event.trackEventWithProperties(event.userProperties);
        } catch (JSONException exception) {
            LogUtils.logJsonError(exception, new StringBuilder("toJson():"), exception);
        }
    }

    /**
     * SneakyThrows lets a JSONException from the property puts escape unchecked instead of being
     * caught here. Pending frame moves are reported first. The granularity event then gets the
     * unit, skipped when it is null, and the report type, skipped when it is null.
     */
    @SneakyThrows
    public final void sendWeeklyReport(String report_type) {
        reportFrameChange();
        AmplitudeEventBase event = RuntimeGranularityReport.INSTANCE;
        event.putDeviceInfo(thermostat.getDeviceType(), thermostat.deviceType.getValue());
        TemperatureUnit tempUnit = thermostat.temperatureUnit;
        if (tempUnit != null) {
            String key = RuntimeKey.TEMP_UNIT.toString();
            String value = (TemperatureUnit.Celsius == tempUnit) ? UnitValue.UNIT_CELSIUS.toString() :
                    UnitValue.UNIT_FAHRENHEIT.toString();
            event.userProperties.put(key, value);
        }
        if (report_type != null) {
            event.userProperties.put(RuntimeKey.REPORT_TYPE.toString(), report_type);
        }
        event.trackEventWithProperties(event.userProperties);
    }

    @Override
    public final void showDataError(final boolean isRecent) {
        DialogParams params = new DialogParams();
        params.message = getString(R.string.camera_live_feed_uri_error_msg);
        params.buttons = new DialogButton(getString(R.string.alert_button_ok), null, null);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(params);
        dialogFragment.setCancelable(false);
        dialogFragment.dialogListener = new DialogClickListener(this, isRecent, 8);
        dialogFragment.show(getSupportFragmentManager(), "SHOW_DATA_ERROR", true);
    }

    /**
     * Does nothing unless a move is pending; the direction is back whenever backOffset is
     * positive, otherwise forward. Example: backOffset 3 and forwardOffset 0 send CHANGE_BACK with
     * FRAME_NUMBER "3" and the report type for the current period.
     */
    public final void reportFrameChange() {
        if (backOffset != 0 || forwardOffset != 0) {
            String change;
            int offset;
            if (backOffset > 0) {
                change = ReportPeriodValue.CHANGE_BACK.toString();
                offset = backOffset;
            } else {
                change = ReportPeriodValue.CHANGE_FWD.toString();
                offset = forwardOffset;
            }
            // Both counters are cleared before the period switch, so they reset even when the
            // default branch returns without sending.
            backOffset = 0;
            forwardOffset = 0;

            String report = null;
            switch (runtimePresenter.period) {
                case DAY:
                    report = ReportPeriodValue.REPORT_DAILY.toString();
                    break;
                case WEEK:
                    report = ReportPeriodValue.REPORT_WEEKLY.toString();
                    break;
                case MONTH:
                    report = ReportPeriodValue.REPORT_MONTHLY.toString();
                    break;
                case YEAR:
                    report = ReportPeriodValue.REPORT_YEARLY.toString();
                    break;
                default:
                    return;
            }

            AmplitudeEventBase event = RuntimeTimeFrameEvent.INSTANCE;
            event.putDeviceInfo(thermostat.getDeviceType(), thermostat.deviceType.getValue());
            // If any property put throws, the exception is logged and the event is not tracked.
            try {
                if (report != null) {
                    event.userProperties.put(TimeframeAttribute.REPORT_TYPE.toString(), report);
                }
                if (change != null) {
                    event.userProperties.put(TimeframeAttribute.FRAME_CHANGE.toString(), change);
                }
                event.userProperties.put(TimeframeAttribute.FRAME_NUMBER.toString(), String.valueOf(offset));
                event.trackEventWithProperties(event.userProperties);
            } catch (JSONException exception) {
                LogUtils.logJsonError(exception, new StringBuilder("toJson():"), exception);
            }
        }
    }
}
