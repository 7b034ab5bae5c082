/*
 * Extends CampaignStateBase with an attribute map, a retry counter and limit, and a token.
 */
package com.localytics.androidx;

import java.util.HashMap;

public final class CampaignState extends CampaignStateBase {
    public final HashMap attributes = new HashMap();
    public int maxRetries;
    public int retryCount;
    public String token;
}
