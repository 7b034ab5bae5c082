// Stand-in for Firebase sessions' session generator (Firebase sessions is not served by any registry), written
// from app/auth/TextEncoder, which looks it up among the Firebase components.
package app.sessions;

import java.util.UUID;

/**
 * Makes the id of each new app session and keeps the current one.
 */
public final class SessionGenerator {
    private String currentSessionId;

    /** Starts a new session and returns its id. */
    public synchronized String generateNewSession() {
        currentSessionId = UUID.randomUUID().toString().replace("-", "");
        return currentSessionId;
    }
}
