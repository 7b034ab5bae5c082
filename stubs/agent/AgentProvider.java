// Stand-in for firebase-common's user-agent publisher (firebase-common, not in that form in the served 20.0.0), written
// from app/support/HeartbeatTask, which records each heartbeat under the agent it returns.
package agent;

/** The user agent string heartbeats are recorded under. */
public interface AgentProvider {
    String getAgent();
}
