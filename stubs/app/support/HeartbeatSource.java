// Stand-in for firebase-common's heartbeat source interface (firebase-common 20.1 and later; not in the served 20.0.0),
// written from app/support/HeartbeatController, which implements it.
package app.support;

import app.tasks.Task2;

/** Hands out the stored heartbeats, encoded, as a task. */
public interface HeartbeatSource {
    Task2 getHeartbeats();
}
