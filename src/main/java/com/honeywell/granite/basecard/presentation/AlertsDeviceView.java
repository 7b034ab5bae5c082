/*
 * Base view for one alert entry, identified by the timestamp of its TimedEvent. Subclasses supply
 * init, which the constructor runs, and updateView, which runs each time a model is set.
 */
package com.honeywell.granite.basecard.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.card.TimedEvent;

public abstract class AlertsDeviceView extends LinearLayout {

    public TimedEvent baseAlertModel;

    public abstract void init();

    public abstract void updateView();

    public void setDeleted(boolean deleted) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertsDeviceView)) {
            return false;
        }
        // Views whose events share a timestamp count as equal. Both views must already have a
        // model, because the timestamp is read without a null check.
        return getBaseAlertModel().timestamp == ((AlertsDeviceView) obj).getBaseAlertModel().timestamp;
    }

    public TimedEvent getBaseAlertModel() {
        return this.baseAlertModel;
    }

    @Override
    public final int hashCode() {
        TimedEvent model = getBaseAlertModel();
        if (model == null) {
            return 0;
        }
        long timestamp = model.timestamp;
        // Folds the 64-bit timestamp into an int the same way Long.hashCode does, so equal
        // timestamps give equal hashes.
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    public void setBaseAlertModel(TimedEvent timedEvent) {
        this.baseAlertModel = timedEvent;
        updateView();
    }

    public AlertsDeviceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // init runs before any subclass field initializer or constructor body, so it must not
        // depend on them.
        init();
    }
}
