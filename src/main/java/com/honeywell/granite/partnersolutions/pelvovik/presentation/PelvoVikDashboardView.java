/*
 * Renders one device's dashboard card. setupViews inflates the card into this view, finds the
 * shared base device view and plugs a camera sub-layout into it. refreshDevice reads the bound
 * device as a SettingsHolder and uses its range, visible flag and error to choose either a status
 * message or the live sub-layout. The secondary line shows the range timestamp as a medium date
 * plus short time in the default time zone. setupViews must run before refreshDevice, because
 * refreshDevice uses the deviceView and cameraIcon that setupViews assigns.
 */
package com.honeywell.granite.partnersolutions.pelvovik.presentation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.RunnableHub;

import alerts.AlertsDataSource;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.basecard.presentation.DashboardDeviceView;
import com.honeywell.granite.framework.presentation.views.DashboardBaseDeviceView;

import app.context.AppContext;
import app.settings3.SettingsHolder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import app.card.KeyValue;

import util.Hashing;

public class PelvoVikDashboardView extends DashboardDeviceView {

    /**
     * Camera icon from the sub-layout, set in setupViews; refreshDevice posts a RunnableHub to it
     * only when the device is valid and visible.
     */
    public ImageView cameraIcon;
    public DashboardBaseDeviceView deviceView;
    public SettingsHolder pelvoVikDevice;
    /**
     * Context kept from construction, used only for the offline string; the other status strings
     * come from AppContext.instance's context.
     */
    public final Context context;

    public PelvoVikDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onPostData(Object obj) {

    }

    @Override
    public final void setupViews() {
        // Inflates the card layout into this view itself, which must happen before
        // base_device_view can be found.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_pelvovik_device, this);
        deviceView = (DashboardBaseDeviceView) findViewById(R.id.base_device_view);
        // The sub-layout is inflated without a parent and attached through setSubView, so its
        // children are looked up on v.
        View v = View.inflate(getContext(), R.layout.view_dashboard_pelvovik, null);
        deviceView.setSubView(v);
        cameraIcon = (ImageView) v.findViewById(R.id.dashboard_camera_icon);
        ImageView imageView = (ImageView) v.findViewById(R.id.camera_mode_view);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public final void refreshDevice() {
        // Expects the bound device to be a SettingsHolder; any other type throws
        // ClassCastException here.
        pelvoVikDevice = (SettingsHolder) device;
        deviceView.setDeviceName(pelvoVikDevice.name);
        // With no range, the card only distinguishes offline from visible but without a thumbnail.
        if (pelvoVikDevice.range == null) {
            if (!this.pelvoVikDevice.visible) {
                deviceView.showInactiveModeStatus(context.getString(R.string.dashboard_device_offline));
            } else {
                deviceView.showInactiveModeStatus(
                        AppContext.instance.getContext().getString(R.string.Pelvovik_Dashboard_No_thumbnail_Error_Title));
            }
        } else {
            Boolean valid = Boolean.valueOf(pelvoVikDevice.range.valid);
            if (!valid.booleanValue()) {
                // An invalid range needs a non-null error whose first value is compared
                // case-insensitively, so "unauthorized" also selects the auth message.
                if (pelvoVikDevice.range.error.first.equalsIgnoreCase("UnAuthorized")) {
                    deviceView.showInactiveModeStatus(
                            AppContext.instance.getContext().getString(R.string.Pelvovik_Dashboard_Auth_Error_Title));
                } else {
                    deviceView.showInactiveModeStatus(
                            AppContext.instance.getContext().getString(R.string.Pelvovik_Dashboard_Pelvovik_Error_Title));
                }
            } else if (!this.pelvoVikDevice.visible) {
                deviceView.showInactiveModeStatus(context.getString(R.string.dashboard_device_offline));
            } else {
                // Only the valid and visible case shows the live sub-layout.
                deviceView.showSubLayout();
                cameraIcon.post(new RunnableHub(27, this));
            }
        }
        // Runs after every branch, so the header and secondary text refresh even when a status
        // message is shown.
        deviceView.showOduHeaderTop();
        deviceView.setSecondaryText(getSecondaryText(pelvoVikDevice));
    }

    private String getSecondaryText(SettingsHolder pelvoVikDevice) {
        // Returns null when range is missing or its timestamp is null or empty.
        if (pelvoVikDevice.range != null && !TextUtils.isEmpty(pelvoVikDevice.range.timestamp)) {
            // Called with "UTC" as the source zone, the default zone's ID, and a pattern with
            // seven fractional-second digits.
            Calendar date = AlertsDataSource.convertTimeZone(pelvoVikDevice.range.timestamp, "UTC", TimeZone.getDefault()
                    .getID(), "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
            // Passes the medium date and ", " to Hashing.withSeparator, then appends the short
            // time.
            return Hashing.withSeparator(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()), ", ")
                    .append(DateFormat.getTimeInstance(DateFormat.SHORT).format(date.getTime())).toString();
        }
        return null;
    }
}
