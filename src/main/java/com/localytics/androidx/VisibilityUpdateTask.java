/*
 * Updates the inbox visibility state and reloads campaigns on the inbox executor. Action 0 marks
 * the tracker "visible" and submits the campaigns passing VisibleCampaignFilter to a
 * CampaignListTask with mode 0. Any other action marks it "none" and submits those passing
 * KindFilter(3) with mode 1.
 */
package com.localytics.androidx;

import java.util.ArrayList;

import filters.KindFilter;

public final class VisibilityUpdateTask implements Runnable
{
    public final int action;
    public final MessageHandler owner;
    
    public VisibilityUpdateTask(MessageHandler owner, int taskAction)
    {
        this.action = taskAction;
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        final MessageHandler owner = this.owner;
        switch (action)
        {
            case 0:
            {
                final InboxController inbox = owner.inboxController;
                inbox.visibilityTracker.update("visible");
                final ArrayList list = inbox.filterCampaigns(new VisibleCampaignFilter(inbox));
                final CampaignListTask reloadTask = new CampaignListTask(list, 0);
                // Submitted rather than run, so run returns before the reload finishes; the
                // filtering itself happens here on the calling thread.
                inbox.executor.submit(reloadTask);
                return;
            }
            default:
            {
                final InboxController inbox = owner.inboxController;
                inbox.visibilityTracker.update("none");
                final ArrayList list = inbox.filterCampaigns(new KindFilter(3));
                final CampaignListTask reloadTask = new CampaignListTask(list, 1);
                inbox.executor.submit(reloadTask);
                return;
            }
        }
    }
}
