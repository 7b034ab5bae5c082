/*
 * Adapts one stored call onto an in-app listener: accept casts its argument to InAppListener and
 * passes it the flag and campaign captured at construction. Mode 0 calls setDismissed, and any
 * other mode calls setShown.
 */
package com.localytics.androidx;

public final class ActionAdapter implements Function<Object, Object>
{
    public final int mode;
    public final boolean flag;
    public final InAppCampaign2 target;

    public ActionAdapter(boolean flag, InAppCampaign2 target, int mode)
    {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object accept(Object listener)
    {
        boolean flag = this.flag;
        InAppCampaign2 target = this.target;
        // Only 0 is matched explicitly, so a mode such as 1 or -1 falls through to setShown. Both
        // branches return null.
        switch (mode)
        {
            case 0:
                ((InAppListener)listener).setDismissed(flag, target);
                return null;
            default:
                ((InAppListener)listener).setShown(flag, target);
                return null;
        }
    }
}
