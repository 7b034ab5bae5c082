/*
 * Base view for one settings entry. The subclass's init runs from the constructor.
 * setBaseAlertModel passes the model to setBaseSettingsModel, which does nothing unless
 * overridden, and then calls updateView.
 */
package com.honeywell.granite.basecard.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.card.SettingsModel;

public abstract class SettingsDeviceView extends LinearLayout {
    public abstract void init();

    public abstract void updateView();

    public void setBaseSettingsModel(SettingsModel settingsModel) {
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the same instance counts as equal, because any other settings view returns false
        // below. This matches the identity-based hashCode.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsDeviceView)) {
            return false;
        }
        getBaseSettingsModel();
        return false;
    }

    public SettingsModel getBaseAlertModel() {
        getBaseSettingsModel();
        return null;
    }

    public SettingsModel getBaseSettingsModel() {
        return null;
    }

    @Override
    public final int hashCode() {
        // The inherited identity hash agrees with the identity-only equals.
        return super.hashCode();
    }

    public void setBaseAlertModel(SettingsModel settingsModel) {
        setBaseSettingsModel(settingsModel);
        updateView();
    }

    public SettingsDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }
}
