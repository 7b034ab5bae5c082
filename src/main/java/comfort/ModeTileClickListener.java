/*
 * A click handler for a thermostat temperature-mode control view that picks a title string by
 * actionId: 0 gives the stat mode title, 1 the fan mode title and any other value the fan speed
 * title. Both the view and the id are fixed when the handler is built.
 */
package comfort;

import android.view.View;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.presentation.view.ThermostatTempModeControlView;

public final class ModeTileClickListener implements View.OnClickListener {
    public final int actionId;
    public final ThermostatTempModeControlView view;

    /**
     * The id is stored unchecked, so values other than 0 and 1, negatives included, fall to the
     * fan speed branch.
     */
    public ModeTileClickListener(ThermostatTempModeControlView view, int i) {
        this.actionId = i;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int i = this.actionId;
        ThermostatTempModeControlView view = this.view;
        // Every branch looks up its title and then throws a NullPointerException
        switch (i) {
            case 0: {
                int defaultValue = ThermostatTempModeControlView.DEFAULT_VALUE;
                view.getResources().getString(R.string.stat_mode_tittle);
                throw null;
            }
            case 1: {
                int defaultValue = ThermostatTempModeControlView.DEFAULT_VALUE;
                view.getResources().getString(R.string.fan_mode_tittle);
                throw null;
            }
            default: {
                int defaultValue = ThermostatTempModeControlView.DEFAULT_VALUE;
                view.getResources().getString(R.string.fan_speed_title);
                throw null;
            }
        }
    }
}
