// Stand-in for firebase-components' provider type as the heartbeat controller holds it (not served in that form),
// written from app/support/HeartbeatController, which holds its store and its agent source through it.
package inject;

/** Gives the instance it stands for. */
public interface InstanceProvider {
    Object get();
}
