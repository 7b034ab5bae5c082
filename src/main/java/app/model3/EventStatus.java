/*
 * Three event stages in declared order: Scheduled, Started, Ended.
 */
package app.model3;

public enum EventStatus {
    Scheduled,
    Started,
    Ended
}
