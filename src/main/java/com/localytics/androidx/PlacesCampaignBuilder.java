/*
 * Adds the region and trigger event that PlacesCampaign's constructor copies.
 */
package com.localytics.androidx;

public final class PlacesCampaignBuilder extends CampaignBuilder 
{
    public MonitoredRegion region;
    public Transition2 triggerEvent;
}
