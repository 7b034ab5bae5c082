/*
 * Single-method callback that receives a selected temperature.
 */
package comfort;

import com.honeywell.granite.framework.utils.Temperature;

public interface TemperatureSelectionListener {
    public void onTemperatureSelected(Temperature temperature);
}
