/*
 * Base dashboard card view bound to a SortableCard, which supplies its equality, hash and sort
 * order. setDevice stores the card and then calls refreshDevice, and the constructor calls
 * setupViews. updateStatus stores a status string as the card's sortKey. When the status changes
 * to one of the DeviceAlertValue names, it also sends a ReceivedDeviceStatusEvent with the device
 * id, name and card value.
 */
package com.honeywell.granite.basecard.presentation;

import app.deviceflow.LogUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import analytics2.DeviceAlertValue;
import analytics2.DeviceStatusKey;
import analytics2.ReceivedDeviceStatusEvent;

import app.analytics.device.AmplitudeEventBase;
import app.card.SortableCard;

import events.EventSubscriber;

import support.Preconditions;

import org.json.JSONException;

public abstract class DashboardDeviceView extends LinearLayout implements EventSubscriber, Comparable {
    public SortableCard device;
    public final String onlineStatus = "Online";
    /**
     * Only stored here, through setViewLongPressed.
     */
    public boolean longPressed;

    public abstract void refreshDevice();

    public abstract void setupViews();

    public void init() {
    }

    /**
     * Views lacking a device sort after those with one; otherwise defers to the device ordering.
     */
    @Override
    public int compareTo(Object obj) {
        // Any object that is not a dashboard view sorts after this one.
        if (!(obj instanceof DashboardDeviceView)) {
            return -1;
        }
        SortableCard other = ((DashboardDeviceView) obj).getDevice();
        if (this.device == null) {
            return other == null ? 0 : 1;
        }
        if (other == null) {
            return -1;
        }
        // When both views have a device, their order is exactly the SortableCard order.
        return this.device.compareTo(other);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof DashboardDeviceView) && this.device != null) {
            DashboardDeviceView dashboardDeviceView = (DashboardDeviceView) obj;
            if (dashboardDeviceView.getDevice() != null) {
                // Equality needs a device on both sides and then goes by SortableCard.equals.
                return this.device.equals(dashboardDeviceView.getDevice());
            }
        }
        return false;
    }

    public SortableCard getDevice() {
        return this.device;
    }

    @Override
    public final int hashCode() {
        SortableCard sortableCard = this.device;
        // Uses the identity hash when no device is set, in step with equals never matching in that
        // case.
        return sortableCard != null ? sortableCard.hashCode() : super.hashCode();
    }

    public void setDevice(SortableCard device) {
        this.device = device;
        // The field is assigned before the hook runs, so refreshDevice sees the new card, which
        // may be null.
        refreshDevice();
    }

    public void setViewLongPressed(boolean longPressed) {
        this.longPressed = longPressed;
    }

    public final void updateStatus(String status) {
        boolean isEmpty = TextUtils.isEmpty(status);
        String empty = "";
        // A null or empty status clears sortKey to an empty string and sends no event. device must
        // be set in every case.
        if (isEmpty) {
            this.device.sortKey = empty;
            return;
        }
        // Compared without regard to case, so a status that differs only in case sends no event.
        // It still replaces sortKey with the new spelling at the end.
        if (!status.equalsIgnoreCase(this.device.sortKey)) {
            boolean isAlertValue = false;
            DeviceAlertValue[] values = DeviceAlertValue.values();
            int length = values.length;
            int i = 0;
            // Searches the alert names by their toString form, ignoring case; for example, a
            // status that differs from an alert name only in case still counts as an alert.
            while (true) {
                if (i >= length) {
                    break;
                } else if (status.equalsIgnoreCase(values[i].toString())) {
                    isAlertValue = true;
                    break;
                } else {
                    i++;
                }
            }
            if (isAlertValue) {
                // Properties go on the shared event instance, so values from an earlier call stay
                // there unless these puts replace them.
                AmplitudeEventBase event = ReceivedDeviceStatusEvent.INSTANCE;
                SortableCard card = this.device;
                String deviceId = card.deviceId;
                String deviceName = card.getDeviceName();
                String value = this.device.card.getValue();
                event.getClass();
                Preconditions.checkNotNullParameter(deviceId, "deviceId");
                Preconditions.checkNotNullParameter(deviceName, "deviceType");
                Preconditions.checkNotNullParameter(value, "deviceClass");
                event.putDeviceInfo(deviceName, value);
                try {
                    event.userProperties.put(DeviceStatusKey.STATUS.toString(), status);
                    event.userProperties.put(DeviceStatusKey.DEVICE_ID.toString(), deviceId);
                } catch (JSONException e) {
                    LogUtils.logException(e, new StringBuilder("toJson():"), e);
                }
                event.trackEventWithProperties(event.userProperties);
            }
        }
        // sortKey is updated whether or not an event was sent.
        this.device.sortKey = status;
    }

    public DashboardDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // setupViews runs before subclass field initializers, so it must not depend on them.
        setupViews();
    }
}
