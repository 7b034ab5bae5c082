package listener;

/**
 * The temperature widget's stepper listener. The widget casts it to the listener class it knows
 * (ThermostatTemperatureListener) to mark its device view long-pressed while a step button is held.
 */
public interface StepperChangedListener {
}
