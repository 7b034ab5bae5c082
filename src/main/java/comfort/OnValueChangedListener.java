package comfort;

/**
 * Hears the value that a change-over view (TemperatureChangeOverView) settles on. The view keeps
 * it as its temperatureChangedListener; ChangeOverAction hands the new value to the concrete
 * listener (TemperatureChangeListener), which knows which of its fragment's values it sets.
 */
public interface OnValueChangedListener {
}
