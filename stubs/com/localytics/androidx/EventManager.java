// Stand-in for the analytics SDK's in-app display manager (not served by any registry): what InAppDisplayTask reads
// while it shows one in-app campaign.
package com.localytics.androidx;

import android.app.FragmentManager;

/**
 * The in-app side of the messaging silo: the silo's handler, the logger, the fragment manager that
 * in-app dialogs are shown in (none until an activity is resumed), the agent that tags the viewed
 * event, and whether a campaign is being shown.
 */
public final class EventManager {
    public final MessageHandler messageHandler;
    public final Logger2 inAppLogger;
    public final Object agent;
    public volatile FragmentManager fragmentManager;
    public volatile boolean displaying;

    public EventManager(MessageHandler messageHandler, Logger2 inAppLogger, Object agent) {
        this.messageHandler = messageHandler;
        this.inAppLogger = inAppLogger;
        this.agent = agent;
    }
}
