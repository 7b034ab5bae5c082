/*
 * Dashboard card for a WldDevice. setupViews inflates the card and a sub-view with humidity and
 * temperature text, so it must run before refreshDevice uses those fields. refreshDevice picks one
 * of three states (alarm, offline, or online with readings) and fills the base device view to
 * match. showAlarm turns the device's current alert, or an offline alert built on the spot, into a
 * status, a label and either an error display or a colored mode status. Each instance registers
 * with EventBus for WldDevice events in its constructor, and onPostData keeps only events for its
 * own device.
 */
package com.honeywell.granite.wldsolution.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import accessibility.AccessibilityHelper;

import app.alerts2.AlarmType;

import alerts.AlertsDataSource;

import app.context.AppContext;

import events.EventBus;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import wld.DeviceAlert;
import wld.DeviceRegistry;
import wld.WldDevice;

import app.analytics3.DispatchRunnable;

import analytics2.DeviceAlertValue;

import utils.WldDeviceUtils;

public class WLDView extends DashboardDeviceView {

    /**
     * Holds the context given at construction; it is used for strings, the theme and the
     * accessibility check.
     */
    public Context mContext;
    public View mDashboardView;
    public LyricTextView mHumidityText;
    public LyricTextView mTemperatureText;
    public DashboardBaseDeviceView mBaseDeviceView;

    /**
     * Delegates to the two-argument constructor, so this path also registers with the event bus
     * before mContext is set again here.
     */
    public WLDView(Context context) {
        this(context, null);
        mContext = context;
    }

    public WLDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Registration happens in the constructor, so every instance starts receiving WldDevice
        // events through onPostData as soon as it is created.
        EventBus.instance.register(WldDevice.class, this);
    }

    @Override
    public final void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_wld_device, this);

        mBaseDeviceView = (DashboardBaseDeviceView) this.findViewById(R.id.base_device_view);
        // Inflated with no parent so it is not attached here; setSubView hands it to the base
        // view, which is why the text fields are looked up inside it and not in this view.
        mDashboardView = View.inflate(this.getContext(), R.layout.view_dashboard_wld, null);
        mBaseDeviceView.setSubView(mDashboardView);

        mHumidityText = (LyricTextView) mDashboardView.findViewById(R.id.dashboard_humidity_wld);
        mTemperatureText = (LyricTextView) mDashboardView
                .findViewById(R.id.dashboard_indoor_temp_wld);
    }

    @Override
    public final void refreshDevice() {
        WldDevice wldDevice = (WldDevice) this.device;
        // A comma-joined card, type and id string, used as the base view's content description
        // only when accessibility is off.
        String des = wldDevice.card
                + "," + wldDevice.deviceType
                + "," + wldDevice.deviceId;
        mBaseDeviceView.setDeviceName(wldDevice.name);
        // This default secondary text stays in the alarm and online cases; the offline branch
        // overwrites it with a label and date.
        mBaseDeviceView.setSecondaryText(WldDeviceUtils.getSecondaryText(this.device.deviceId));
        mBaseDeviceView.showOduHeaderTop();
        // The alarm check comes before the visibility check, so a device for which hasAlarm is
        // true takes this branch even when it is not visible, and keeps the default secondary
        // text.
        if (WldDeviceUtils.hasAlarm((WldDevice) this.device)) { //alarm case
            showAlarm();
        } else if (!wldDevice.visible) { //offline case
            String label = AppContext.instance.getContext().getString(R.string.alert_type_offline);
            // Uses the registry's copy of the device; its deviceOfflineTime must match the "yyyy-MM-dd
            // HH:mm:ss ZZZ" pattern.
            String dateStamp = WldDeviceUtils.formatDate(AlertsDataSource.parseDate("yyyy-MM-dd HH:mm:ss ZZZ", ((WldDevice) DeviceRegistry.instance.getDevice(device.deviceId)).deviceOfflineTime));
            mBaseDeviceView.setSecondaryText(label + " " + dateStamp);
            // The offline case also goes through showAlarm, which builds a DEVICE_OFFLINE alert
            // when the device has no current alert.
            showAlarm();

        } else { //online case
            // Online state: the readings come from WldDeviceUtils, and the degree symbol is
            // appended to the temperature.
            updateStatus("Online");
            String mHumidity = WldDeviceUtils.getHumidityText((WldDevice) device);
            String mTemperature = WldDeviceUtils.getTemperatureText((WldDevice) device) + getResources().getString(R.string.degree_symbol);
            mHumidityText.setText(mHumidity);
            // The content description is the localized label followed directly by the value, with
            // no separator.
            mHumidityText.setContentDescription(mContext.getString(R.string.content_description_wld_humidity)+mHumidity);

            mTemperatureText.setText(mTemperature);
            mTemperatureText.setContentDescription(mContext.getString(R.string.content_description_wld_temperature)+mTemperature);
            // Only the online branch calls showSubLayout, so the alarm and offline states do not
            // show the humidity and temperature sub-view through this method.
            mBaseDeviceView.showSubLayout();
        }

        // With accessibility enabled the card is described by the device name; otherwise by des.
        if (AccessibilityHelper.isAccessibilityEnabled(mContext)) {
            mBaseDeviceView.setContentDescription(wldDevice.name);
        } else {
            mBaseDeviceView.setContentDescription(des);
        }
    }

    public final void showAlarm() {
        WldDevice device = (WldDevice) this.device;
        DeviceAlert deviceAlert = device.getCurrentAlert();

        // An invisible device with no current alert gets an alert built from its offline time and
        // the DEVICE_OFFLINE type name, so the label and color below come from that type.
        if (!device.visible && deviceAlert == null) {
            deviceAlert = new DeviceAlert(device.deviceOfflineTime, AlarmType.DEVICE_OFFLINE.toString());
        }

        String alarmType = getResources().getString(deviceAlert.type.getAlarmStringResId());
        AlarmType status = deviceAlert.type;
        // The enum constant's name is mapped to a status through DeviceAlertValue before it is
        // passed to updateStatus.
        updateStatus(DeviceAlertValue.getStatusByName(status.name()));

        boolean needShowAsError = false;
        // Only CRITICAL_BATTERY and WATER_LEAK are shown as errors. Every other type,
        // DEVICE_OFFLINE included, gets a mode status whose two color arguments are both the
        // type's theme-resolved alarm color.
        if (status == AlarmType.CRITICAL_BATTERY || status == AlarmType.WATER_LEAK) {
            needShowAsError = true;
        }
        if (needShowAsError)
            mBaseDeviceView.showAlertError(alarmType);
        else {
            int alarmColor = getResources()
                    .getColor(status.getAlarmColorResId(), mContext.getTheme());
            mBaseDeviceView.showModeStatus(alarmColor, alarmType, alarmColor);
        }
    }


    @Override
    public final void onPostData(Object data) {
        // Events are filtered by type and by equality with this view's device, so updates for
        // other devices are ignored.
        if (data instanceof WldDevice && this.device.equals(data)) {
            // post queues the runnable on this view's message queue, so the dispatch runs on the
            // UI thread.
            post(new DispatchRunnable(this, 9, data));
        }
    }
}
