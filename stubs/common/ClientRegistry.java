// Stand-in for a Play services client registry (an internal of play-services-base, not public in the served
// library), written from app/task2/TaskRunner, whose task 8 only checks that it is given one (the project's
// files call no member on it).
package common;

/**
 * The registry that task 8 of TaskRunner is handed.
 */
public final class ClientRegistry {
}
