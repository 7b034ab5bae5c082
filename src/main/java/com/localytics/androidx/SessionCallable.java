/*
 * Wraps a campaign load as a Callable: call passes the stored index to loadCampaign on the owner's
 * G field and returns whatever that gives back.
 */
package com.localytics.androidx;

import java.util.concurrent.Callable;

public final class SessionCallable implements Callable
{
    public final MessageHandler owner;
    public final int index;

    public SessionCallable(MessageHandler owner, int kind)
    {
        this.owner = owner;
        this.index = kind;
    }

    @Override
    public final Object call()
    {
        final MessageHandler owner = this.owner;
        return owner.G.loadCampaign(index);
    }
}
