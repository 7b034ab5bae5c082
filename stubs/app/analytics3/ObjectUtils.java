// Stand-in for the measurement SDK's service core (play-services-measurement internals, not served by any registry).
package app.analytics3;

import java.util.HashMap;
import java.util.Map;

/**
 * The measurement service as the app's tasks use it: per app id, the consent the app stored and
 * its record (app instance id and the rest); the service's logger.
 */
public final class ObjectUtils {
    public final AppServices services;
    private final Map<String, String> storedConsent = new HashMap<>();
    private final Map<String, SessionRecord> records = new HashMap<>();

    public ObjectUtils(AppServices services) {
        this.services = services;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** The consent the app with this id stored (its AppMetadataParcel's consent string); none grants all. */
    public synchronized ConsentSettings getConsentParser(String appId) {
        return ConsentSettings.parseConsent(storedConsent.get(appId));
    }

    /** The app's record, created on its first use; the app's consent string is kept with it. */
    public synchronized SessionRecord getAnalyticsState(AppMetadataParcel metadata) {
        SessionRecord record = records.get(metadata.appId);
        if (record == null) {
            record = new SessionRecord(services, metadata.appId);
            records.put(metadata.appId, record);
        }
        if (metadata.consentSettings != null) {
            storedConsent.put(metadata.appId, metadata.consentSettings);
        }
        return record;
    }

    public AppLogger getLogger() {
        return services.logger;
    }
}
