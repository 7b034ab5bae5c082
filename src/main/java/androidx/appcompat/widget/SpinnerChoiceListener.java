package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import com.honeywell.granite.framework.utils.Temperature;

import java.util.List;

import alerts4.HumidityAlertFragment;
import alerts4.TemperatureAlertFragment;
import app.airfilter.InactiveBrightnessFragment;

/**
 * Project class under a shrunk name: the item listener of the alert and brightness screens'
 * spinners; its kind picks the screen. A choice in the "above" spinner writes the upper limit of
 * the screen's edited copy, a choice in the "below" spinner the lower one.
 * <ul>
 *   <li>2: app.alerts3.HumidityAlertFragment: percentages into TemperatureState.minTemp (above)
 *       and maxTemp (below).</li>
 *   <li>3: app.alerts3.TemperatureAlertFragment: temperatures into heatTemp (above) and coolTemp
 *       (below).</li>
 *   <li>5: alerts4.HumidityAlertFragment: percentages into AlertConfig.aboveValue and
 *       belowValue.</li>
 *   <li>6: alerts4.TemperatureAlertFragment: temperatures into highThreshold and
 *       lowThreshold.</li>
 *   <li>7: InactiveBrightnessFragment: a level other than the stored one offers Save.</li>
 * </ul>
 */
public final class SpinnerChoiceListener implements AdapterView.OnItemSelectedListener {

    public final int a;
    public final Object b;

    public SpinnerChoiceListener(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    /** The number in a percentage entry such as "45%". */
    private static float percentOf(Object entry) {
        String digits = String.valueOf(entry).replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? 0.0f : Float.parseFloat(digits);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) {
            return;
        }
        switch (this.a) {
            case 2: {
                app.alerts3.HumidityAlertFragment fragment = (app.alerts3.HumidityAlertFragment) this.b;
                if (parent == fragment.aboveSpinner) {
                    fragment.editedSettings.minTemp = percentOf(fragment.aboveValues.get(position));
                } else if (parent == fragment.belowSpinner) {
                    fragment.editedSettings.maxTemp = percentOf(fragment.belowValues.get(position));
                }
                break;
            }
            case 3: {
                app.alerts3.TemperatureAlertFragment fragment = (app.alerts3.TemperatureAlertFragment) this.b;
                if (parent == fragment.aboveSpinner) {
                    fragment.editedSettings.heatTemp = (Temperature) ((List) fragment.aboveValues).get(position);
                } else if (parent == fragment.belowSpinner) {
                    fragment.editedSettings.coolTemp = (Temperature) ((List) fragment.belowValues).get(position);
                }
                break;
            }
            case 5: {
                HumidityAlertFragment fragment = (HumidityAlertFragment) this.b;
                if (parent == fragment.aboveSpinner) {
                    fragment.editedConfig.aboveValue = percentOf(fragment.aboveValues.get(position));
                } else if (parent == fragment.belowSpinner) {
                    fragment.editedConfig.belowValue = percentOf(fragment.belowValues.get(position));
                }
                break;
            }
            case 6: {
                TemperatureAlertFragment fragment = (TemperatureAlertFragment) this.b;
                if (parent == fragment.aboveSpinner) {
                    fragment.settings.highThreshold = (Temperature) ((List) fragment.aboveOptions).get(position);
                } else if (parent == fragment.belowSpinner) {
                    fragment.settings.lowThreshold = (Temperature) ((List) fragment.belowOptions).get(position);
                }
                break;
            }
            case 7: {
                InactiveBrightnessFragment fragment = (InactiveBrightnessFragment) this.b;
                Integer stored = null;
                if (fragment.device != null && fragment.device.alertState != null) {
                    stored = fragment.isDayMode ? fragment.device.alertState.inactiveDayIntensity
                            : fragment.device.alertState.inactiveNightIntensity;
                }
                int storedValue = stored != null ? stored : 0;
                // Only a change offers Save; a time already changed keeps it offered.
                if (fragment.getSelectedBrightness() != storedValue) {
                    fragment.isSaveEnabled = true;
                }
                fragment.updateSaveButton();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
