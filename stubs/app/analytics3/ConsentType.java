// Stand-in for the measurement SDK's consent types (play-services-measurement internals, not served by any registry).
package app.analytics3;

/** The storage kinds a consent string grants or denies, in the order the string lists them. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
