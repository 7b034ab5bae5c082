package registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the listener registrations made on one owner. All owners share one lock: callers take it
 * around register and run the listener's result only after they let it go.
 */
public final class AddressUtils {
    public static final Object lock = new Object();

    private final List<ListenerRegistration> registrations = new ArrayList<>();

    /** Adds the registration to the owner's list once; the caller holds lock. */
    public static void register(AddressUtils owner, ListenerRegistration registration) {
        if (!owner.registrations.contains(registration)) {
            owner.registrations.add(registration);
        }
    }

    /** The registrations made so far, in order. */
    public List<ListenerRegistration> getRegistrations() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<>(registrations));
        }
    }
}
