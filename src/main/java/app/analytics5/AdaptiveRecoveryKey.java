package app.analytics5;

import app.analytics6.TagKey;

/** The keys that are used for adaptive recovery events. */
public enum AdaptiveRecoveryKey implements TagKey {
    AR("adaptiveRecovery");
    
    private final String attrKey;

    AdaptiveRecoveryKey(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        // Returns the recorded property key, not the constant's name.
        return attrKey;
    }
}
