package com.localytics.androidx;

/** Decides on and records the display of campaigns. */
public interface AnalyticsHolder
{
    /**
     * Get whether a campaign should be displayed.
     *
     * @param campaign The campaign.
     * @return Whether it should be displayed.
     */
    public boolean shouldDisplay(final Campaign2 campaign);

    /**
     * Get whether a campaign matches the given trigger.
     *
     * @param campaign     The campaign.
     * @param overrideFlow The override flow.
     * @return Whether it matches the trigger.
     */
    public boolean matchesTrigger(final Campaign2 campaign, final String overrideFlow);

    /**
     * Get whether a campaign is canceled.
     *
     * @param campaign The campaign.
     * @return Whether it is canceled.
     */
    public boolean isCancelled(final Campaign2 campaign);

    /**
     * Sets the dismiss status.
     *
     * @param captured The status flag.
     * @param campaign The campaign.
     */
    public void setDismissed(final boolean captured, final Campaign2 campaign);

    /**
     * Sets the shown status.
     *
     * @param captured The status flag.
     * @param campaign The campaign.
     */
    public void setShown(final boolean captured, final Campaign2 campaign);

}
