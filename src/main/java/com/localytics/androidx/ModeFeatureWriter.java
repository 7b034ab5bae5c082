/*
 * Interface whose implementations take triggers, places campaigns and configured blocks to answer
 * boolean checks, return updated fragments or notification holders, and handle dismiss, close and
 * reset calls.
 */
package com.localytics.androidx;

import app.adapter.NotificationHolder;

public interface ModeFeatureWriter {
    void dismiss();

    boolean handleEvent(ConfiguredBlock configuredBlock);

    boolean isActive();

    boolean matchesCondition(PlacesCampaign campaignStyle);

    void onClose();

    boolean shouldShow(Trigger pushMessage);

    BaseDiyFragment updateMessage(ConfiguredBlock configuredBlock, BaseDiyFragment baseDiyFragment);

    NotificationHolder applyCondition(NotificationHolder notificationHolder, PlacesCampaign campaignStyle);

    NotificationHolder applyTrigger(NotificationHolder notificationHolder, Trigger pushMessage);

    void reset();
}
