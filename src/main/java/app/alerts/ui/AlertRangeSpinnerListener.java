/*
 * Writes a temperature picked in a spinner into a shared SceneCard, in the same way as the
 * percentage listener. The last constructor argument picks the side. With 0 it serves the above
 * spinner and replaces secondaryColor with the chosen entry of secondaryImages. With any other
 * value it serves the below spinner and replaces primaryColor from primaryImages. A changed pick
 * sets the card's selected and enabled3 flags for that side, notifies the adapter's data source
 * through onAlertChanged, and rebinds the holder's text with MultiTypeAdapter.bindTemperatureText.
 */
package app.alerts.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.MultiTypeAdapter;
import app.card.SceneCard;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.utils.Temperature;

import logging.Logger2;

public final class AlertRangeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int which;
    public final AlertRangeViewHolder holder;
    public final SceneCard alertSettings;
    public final MultiTypeAdapter controller;

    public AlertRangeSpinnerListener(MultiTypeAdapter controller, SceneCard alertSettings, AlertRangeViewHolder holder, int what) {
        this.which = what;
        this.controller = controller;
        this.alertSettings = alertSettings;
        this.holder = holder;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        AlertRangeViewHolder viewHolder;
        AlertChangeListener dataSource;
        SceneCard data;
        Temperature temperature;
        switch (which) {
            case 0:
                // Only a spinner whose id matches this side is handled, and any other id returns
                // without effect.
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_above_spinner) {
                    viewHolder = holder;
                    dataSource = (AlertChangeListener) controller.dataSource;
                    data = alertSettings;
                    // Values are compared by their formatValue text, so two temperatures that
                    // format alike count as unchanged and cause no write or notification.
                    if (!data.secondaryColor.formatValue().equals(((Temperature) data.secondaryImages.get(i)).formatValue())) {
                        Logger2.log("ALERT VIEW:Above:old value = " + data.secondaryColor.formatValue() + " , New value = " + ((Temperature) data.secondaryImages.get(i)).formatValue());
                        temperature = (Temperature) data.secondaryImages.get(i);
                        // The Temperature object from the list itself is stored, not a new one.
                        data.secondaryColor = temperature;
                        data.selected = true;
                        data.enabled3 = false;
                        // Notification follows the write, so the data source receives the card
                        // with the new temperature.
                        dataSource.onAlertChanged(data);
                        MultiTypeAdapter.bindTemperatureText(viewHolder, data);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_below_spinner) {
                    viewHolder = holder;
                    dataSource = (AlertChangeListener) controller.dataSource;
                    data = alertSettings;
                    // Entries of primaryImages must be Temperature objects, or the cast throws
                    // ClassCastException.
                    if (!data.primaryColor.formatValue().equals(((Temperature) data.primaryImages.get(i)).formatValue())) {
                        Logger2.log("ALERT VIEW:Below:old value = " + data.primaryColor.formatValue() + " , New value = " + ((Temperature) data.primaryImages.get(i)).formatValue());
                        temperature = (Temperature) data.primaryImages.get(i);
                        data.primaryColor = temperature;
                        data.selected = false;
                        data.enabled3 = true;
                        dataSource.onAlertChanged(data);
                        MultiTypeAdapter.bindTemperatureText(viewHolder, data);
                        return;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
