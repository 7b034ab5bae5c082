package app.tasks2;

/**
 * Marks the activity that hosts VentilationTimerFragment (VentilationModeActivity): the fragment keeps
 * it as its host while attached and hands the edited or stopped boost timer to it.
 */
public interface VentilationTimerHost {
}
