package app.analytics5;

import app.analytics6.TagKey;

/**
 * Keys that needs to be tracked when a user performs any action in
 * illumination screen.
 * Used to provide Enum values for {@link TagKey}
 */
public enum RemoteIlluminationKey implements TagKey {
    /**
     * StatUpdateRemoteEvent reads this. The key written is the string, not the constant name.
     */
    REMOTE("statIlluminationOnRemoteChange");

    private String attrKey;

    RemoteIlluminationKey(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override
    public String toString() {
        return attrKey;
    }

}
