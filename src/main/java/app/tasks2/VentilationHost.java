package app.tasks2;

/**
 * Marks the activity that hosts VentilationModeFragment (VentilationModeActivity): the fragment keeps
 * it as its host while attached and hands saved modes and timers to it.
 */
public interface VentilationHost {
}
