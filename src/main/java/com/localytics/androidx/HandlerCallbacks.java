/*
 * Forwards advertising results to the Analytics handler held by a CaspianConfigurationFragment.
 * Kind 0 treats the result as the advertising id string and queues it as message 112. Any other
 * kind treats it as the limit-ad-tracking Boolean and queues message 115 carrying 1 for true and 0
 * for false.
 */
package com.localytics.androidx;

public final class HandlerCallbacks implements ResultCallback
{
    public final CaspianConfigurationFragment owner;
    public final int kind;

    public HandlerCallbacks(CaspianConfigurationFragment owner, int entityKind)
    {
        this.kind = entityKind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object newResult)
    {
        final CaspianConfigurationFragment owner = this.owner;
        switch (kind)
        {
            case 0:
                final String advertisingId = (String)newResult;
                final Analytics newAnalytics = (Analytics)owner.handler;
                newAnalytics.queueMessage(newAnalytics.obtainMessage(112, advertisingId));
                break;
            default:
                final Boolean limitAdTracking = (Boolean)newResult;
                final Analytics newHandler = (Analytics)owner.handler;
                newHandler.queueMessage(newHandler.obtainMessage(115, Integer.valueOf(limitAdTracking.booleanValue() ? 1 : 0)));
        }
    }
}
