package app.schedule8;

/**
 * The object that applies a schedule edit made on a schedule screen; the screen keeps it and hands
 * the edit back when it is confirmed.
 */
public interface ScheduleController {
}
