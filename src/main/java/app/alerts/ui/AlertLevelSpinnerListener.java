/*
 * Writes a percentage picked in a spinner into a shared SceneCard. The last constructor argument
 * picks the side: 0 serves the above spinner and sets offsetY from labels, and any other value
 * serves the below spinner and sets offsetX from items. When the pick differs from the stored
 * value, the card is updated, its selected and enabled3 flags are set for that side, the adapter's
 * data source is notified, and the holder's text is rebound.
 */
package app.alerts.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.MultiTypeAdapter;
import app.card.SceneCard;

import com.honeywell.android.lyric.R;

import logging.Logger2;

public final class AlertLevelSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int which;
    public final AlertLevelViewHolder holder;
    public final SceneCard alertSettings;
    public final MultiTypeAdapter controller;

    public AlertLevelSpinnerListener(MultiTypeAdapter controller, SceneCard alertSettings, AlertLevelViewHolder holder, int what) {
        this.which = what;
        this.controller = controller;
        this.alertSettings = alertSettings;
        this.holder = holder;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        AlertLevelViewHolder viewHolder;
        AlertChangeListener dataSource;
        SceneCard data;
        MultiTypeAdapter adapter;
        switch (this.which) {
            case 0:
                // The id check means a listener attached to the other spinner does nothing.
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_above_spinner) {
                    viewHolder = this.holder;
                    dataSource = (AlertChangeListener) this.controller.dataSource;
                    data = this.alertSettings;
                    adapter = this.controller;
                    // Comparing against the stored value's formatted text means re-picking the
                    // current value writes, logs and notifies nothing.
                    if (!adapter.formatPercentRange(data.offsetY).equals(data.labels.get(i))) {
                        Logger2.log("ALERT VIEW:Above:old value = " + data.offsetY + " , New value = " + data.labels.get(i));
                        // Stripping the % sign lets the label parse, so "45%" becomes 45.0f; a
                        // label that is not numeric once % is removed throws
                        // NumberFormatException.
                        data.offsetY = Float.parseFloat(((String) data.labels.get(i)).replaceAll("%", ""));
                        data.selected = true;
                        data.enabled3 = false;
                        // The card is updated first so the data source sees the new value, and the
                        // text is rebound after the notification.
                        dataSource.onAlertChanged(data);
                        MultiTypeAdapter.bindHumidityText(viewHolder, data);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_below_spinner) {
                    viewHolder = this.holder;
                    dataSource = (AlertChangeListener) this.controller.dataSource;
                    data = this.alertSettings;
                    adapter = this.controller;
                    if (!adapter.formatPercentRange(data.offsetX).equals(data.items.get(i))) {
                        Logger2.log("ALERT VIEW:Below:old value = " + data.offsetX + " , New value = " + data.items.get(i));
                        data.offsetX = Float.parseFloat(((String) data.items.get(i)).replaceAll("%", ""));
                        data.selected = false;
                        data.enabled3 = true;
                        dataSource.onAlertChanged(data);
                        MultiTypeAdapter.bindHumidityText(viewHolder, data);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
