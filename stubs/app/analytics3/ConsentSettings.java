// Stand-in for the measurement SDK's consent settings (play-services-measurement internals, not served by any registry).
package app.analytics3;

import java.util.EnumMap;
import java.util.Map;

/**
 * Consent per storage kind, as a consent string gives it: "G1" then one character per ConsentType in
 * declaration order, '1' granted, '0' denied, anything else unset. Unset counts as granted.
 */
public final class ConsentSettings {
    private final Map<ConsentType, Boolean> values = new EnumMap<>(ConsentType.class);

    public static ConsentSettings parseConsent(String consent) {
        ConsentSettings settings = new ConsentSettings();
        if (consent != null && consent.startsWith("G1")) {
            ConsentType[] types = ConsentType.values();
            for (int i = 0; i < types.length && 2 + i < consent.length(); i++) {
                char value = consent.charAt(2 + i);
                if (value == '1') {
                    settings.values.put(types[i], Boolean.TRUE);
                } else if (value == '0') {
                    settings.values.put(types[i], Boolean.FALSE);
                }
            }
        }
        return settings;
    }

    public boolean hasConsent(ConsentType type) {
        Boolean granted = values.get(type);
        return granted == null || granted;
    }
}
