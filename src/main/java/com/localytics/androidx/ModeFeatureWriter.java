package com.localytics.androidx;

import app.adapter.NotificationHolder;

/**
 * Callers should keep the returned holder or fragment, since an implementation may return a
 * different instance than it was given.
 */
public interface ModeFeatureWriter {
    void dismiss();

    boolean handleEvent(ConfiguredBlock configuredBlock);

    boolean isActive();

    boolean matchesCondition(CampaignStyle campaignStyle);

    void onClose();

    boolean shouldShow(PushMessage pushMessage);

    BaseDiyFragment updateMessage(ConfiguredBlock configuredBlock, BaseDiyFragment baseDiyFragment);

    NotificationHolder applyCondition(NotificationHolder notificationHolder, CampaignStyle campaignStyle);

    NotificationHolder applyTrigger(NotificationHolder notificationHolder, PushMessage pushMessage);

    void reset();
}
