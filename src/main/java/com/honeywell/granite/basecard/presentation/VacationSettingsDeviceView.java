/*
 * Base view for a vacation-settings row, identified by its card's deviceId. It holds the device,
 * an active flag, a title and a subtitle, and the subclass's init runs from the constructor.
 */
package com.honeywell.granite.basecard.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.card.SortableCard;

public abstract class VacationSettingsDeviceView extends LinearLayout {
    public SortableCard device;
    public boolean active;
    public String title;
    public String subTitle;

    public abstract void init();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VacationSettingsDeviceView)) {
            return false;
        }
        VacationSettingsDeviceView vacationSettingsDeviceView = (VacationSettingsDeviceView) obj;
        // Rows for the same deviceId are equal. Both rows need a device with a non-null deviceId,
        // since neither is checked here.
        if (this.device.deviceId.equals(vacationSettingsDeviceView.device.deviceId)) {
            return true;
        }
        return false;
    }

    public SortableCard getDevice() {
        return this.device;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        if (this.device == null) {
            return super.hashCode();
        }
        // The hash comes from deviceId so that it agrees with equals. Without a device, the
        // identity hash is used instead.
        return this.device.deviceId.hashCode();
    }

    public VacationSettingsDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
}
