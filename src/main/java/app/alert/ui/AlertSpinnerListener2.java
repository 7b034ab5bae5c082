/*
 * Handles a choice in one of the two percent spinners of a high/low alert row by writing the
 * chosen value into the alert's offsets and marking which bound changed. It then notifies the
 * adapter and redraws the row. The adapter, alert and holder are fixed at construction, and kind
 * together with the spinner's view id decides which bound is handled, so each spinner gets its own
 * instance.
 */
package app.alert.ui;

import android.view.View;
import android.widget.AdapterView;

import app.card.SceneCard;
import logging.Logger2;

import com.honeywell.android.lyric.R;

public final class AlertSpinnerListener2 implements AdapterView.OnItemSelectedListener {
    /**
     * 0 selects the above spinner, the labels list and offsetY; any other value selects the below
     * spinner, the items list and offsetX.
     */
    public final int kind;

    public final AlertSettingsAdapter controller;
    public final SceneCard alert;
    public final TemperatureAlertViewHolder holder;

    /**
     * kind picks which spinner and which label list (labels or items) this listener works with.
     */
    public AlertSpinnerListener2(AlertSettingsAdapter controller,
                                 SceneCard alert,
                                 TemperatureAlertViewHolder holder,
                                 int kind) {
        this.kind = kind;
        this.controller = controller;
        this.alert = alert;
        this.holder = holder;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // Empty
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_above_spinner) {
                    // Acts only on the above spinner, and only when the chosen label differs from
                    // the current offsetY as the adapter formats it, so picking the value already
                    // stored changes nothing.
                    if (!this.controller.formatHumidityPercent(this.alert.offsetY)
                            .equals(this.alert.labels.get(position))) {
                        Logger2.log(this.controller.tag, "ALERT VIEW:Above:old value = "
                                + this.alert.offsetY
                                + " , New value = "
                                + this.alert.labels.get(position));
                        // Stripping the % turns a label such as "45%" into 45.0f; a label that is
                        // still not numeric afterwards throws NumberFormatException.
                        this.alert.offsetY = Float.parseFloat(
                                ((String) this.alert.labels.get(position)).replaceAll("%", ""));
                        // selected true with enabled3 false marks the above bound as changed; the
                        // below branch sets the opposite pair.
                        this.alert.selected = true;
                        this.alert.enabled3 = false;
                        // The adapter is told first, then the row text is rebuilt from the updated
                        // alert.
                        this.controller.onItemClick(this.alert);
                        AlertSettingsAdapter.bindPercentRange(this.holder, this.alert);
                    }
                    return;
                }
                return;
            default:
                // Mirrors the above branch, using the below spinner, the items list and offsetX.
                if (adapterView.getId() == R.id.fragment_high_low_alert_setting_below_spinner) {
                    if (!this.controller.formatHumidityPercent(this.alert.offsetX)
                            .equals(this.alert.items.get(position))) {
                        Logger2.log(this.controller.tag, "ALERT VIEW:Below:old value = "
                                + this.alert.offsetX
                                + " , New value = "
                                + this.alert.items.get(position));
                        this.alert.offsetX = Float.parseFloat(
                                ((String) this.alert.items.get(position)).replaceAll("%", ""));
                        this.alert.selected = false;
                        this.alert.enabled3 = true;
                        this.controller.onItemClick(this.alert);
                        AlertSettingsAdapter.bindPercentRange(this.holder, this.alert);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
