package app.deeplink;

import app.card.KeyValue;

/**
 * A partner device's link status as the cloud reports it: whether the link is valid ("true" or
 * "false"), the error (code first, text second) when it is not, and when it was checked (UTC).
 */
public final class DeepLinkTask {
    public String valid;
    public KeyValue error;
    public String timestamp;
}
