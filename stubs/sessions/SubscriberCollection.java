// Stand-in for Firebase sessions' subscriber registry (firebase-sessions, not served by any registry), written from
// app/location2/MultiCallbackHandler, which builds it from the container's subscribers and the shared holder.
package sessions;

import java.util.Collections;
import java.util.Set;

/** The session subscribers and the shared holder they are registered with. */
public final class SubscriberCollection {
    public final Set<SessionSubscriber> subscribers;
    public final SingletonHolder holder;

    public SubscriberCollection(Set subscribers, SingletonHolder holder) {
        this.subscribers = Collections.unmodifiableSet(subscribers);
        this.holder = holder;
    }
}
