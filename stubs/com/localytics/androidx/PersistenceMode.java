// Stand-in for the analytics SDK's persistence mode (not served by any registry).
package com.localytics.androidx;

/** Whether a value the SDK is given is kept across launches (PERSIST) or only for this run (FORGET). */
public enum PersistenceMode {
    PERSIST,
    FORGET
}
