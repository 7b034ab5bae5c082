/*
 * A Parcelable campaign tied to a monitored region and a trigger transition, built from a
 * PlacesCampaignBuilder or restored from a Parcel. handleReceived fills in a default creative type
 * and tags the received event with region attributes. handleOpened tags the opened event with
 * attributes from buildAttributes and then flushes uploads. The Parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.localytics.androidx;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public final class PlacesCampaign extends Campaign
{
    public final MonitoredRegion region;
    public final Transition2 triggerEvent;
    
    public PlacesCampaign(PlacesCampaignBuilder builder)
    {
        super(builder);
        
        region = builder.region;
        triggerEvent = builder.triggerEvent;
    }
    
    @Override
    public final int describeContents()
    {
        return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order matters: superclass fields first, then region, then triggerEvent, matching the
        // Parcel constructor; changing one side without the other misreads the parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(region, flags);
        dest.writeSerializable(triggerEvent);
    }
    
    public PlacesCampaign(Parcel in)
    {
        super(in);
        
        // MonitoredRegion's class loader is passed so the parcel can locate that class when
        // rebuilding the region.
        region = in.readParcelable(MonitoredRegion.class.getClassLoader());
        triggerEvent = (Transition2)in.readSerializable();
    }

    public final boolean handleReceived(final Agent agent, final String identifier)
    {
        // Sets creativeType on this object the first time it is empty: "Alert" when there is
        // message text, otherwise "Silent"; a type already set is kept.
        if (TextUtils.isEmpty(creativeType))
        {
            final String type;
            if (!TextUtils.isEmpty(message))
            {
                type = "Alert";
            }
            else
            {
                type = "Silent";
            }
            creativeType = type;
        }
        
        // With no region the map stays empty; otherwise the fixed keys go in first and the
        // region's own attributes after, so an attribute with the same name as a fixed key
        // replaces it.
        final HashMap<String, String> regionAttributes = new HashMap<>(1);
        final MonitoredRegion currentRegion = region;
        if (currentRegion != null)
        {
            regionAttributes.put("Localytics Place ID", Long.toString(currentRegion.placeId));
            regionAttributes.put("Region Identifier", currentRegion.identifier);
            regionAttributes.put("Region Type", currentRegion.regionType);
            regionAttributes.putAll(currentRegion.attributes);
        }
        // creativeId is passed as text, so 42 becomes "42".
        return tagPushReceived(agent, "Localytics Places Push Received", message, String.valueOf(creativeId), creativeType, 0, 0, regionAttributes, identifier);
    }

    public final HashMap<String, String> buildAttributes(final String action)
    {
        // A null or empty action becomes "Click".
        final String usedAction = TextUtils.isEmpty(action) ? "Click" : action;

        final HashMap<String, String> openedAttributes = new HashMap<>();
        openedAttributes.put("Campaign ID", String.valueOf(campaignId));
        openedAttributes.put("Creative ID", String.valueOf(creativeId));
        openedAttributes.put("Creative Type", creativeType);
        openedAttributes.put("Action", usedAction);

        // The client schema version is the constant 5, while the server version comes from the
        // campaign.
        openedAttributes.put("Schema Version - Client", String.valueOf(5));
        openedAttributes.put("Schema Version - Server", String.valueOf(serverSchemaVersion));

        final MonitoredRegion currentRegion = region;
        if (currentRegion != null)
        {
            openedAttributes.put("Localytics Place ID", Long.toString(currentRegion.placeId));
            openedAttributes.put("Region Identifier", currentRegion.identifier);
            openedAttributes.put("Region Type", currentRegion.regionType);
            openedAttributes.putAll(currentRegion.attributes);
        }

        // The category key is added only when getNotificationCategory returns a non-empty value.
        final String notificationCategory = getNotificationCategory();
        if (!TextUtils.isEmpty(notificationCategory))
        {
            openedAttributes.put("Notification Category", notificationCategory);
        }
        
        return openedAttributes;
    }

    public final void handleOpened(Agent agent, Logger2 logger, String appKey)
    {
        try
        {
            // Nothing is tagged unless both ids are positive; any exception, including a failed
            // cast of agent, is logged at error level and not rethrown.
            if (campaignId > 0L && creativeId > 0L)
            {
                // The appKey argument is passed as the action value, so a null or empty one
                // records "Click".
                final HashMap<String, String> openedAttributes = buildAttributes(appKey);
                final LocalyticsManager manager = (LocalyticsManager)agent;
                manager.tagEvent("Localytics Places Push Opened", openedAttributes);

                // The flush is requested right after tagging, and only on this path.
                manager.flushUploads();
            }
        }
        catch (Exception e)
        {
            logger.log(LogLevel2.ERROR, "Exception while handling opened places push", e);
        }
    }
    
    @Override
    public final String toString()
    {
        return "[PlacesCampaign] campaign id=" + campaignId + " | creative id=" + creativeId + " | creative type=" + creativeType + " | message=" + message + " | sound filename=" + soundFilename + " | attachment url=" + attachmentUrl + " | trigger event=" + triggerEvent + " | control=" + (control ? "Yes" : "No") + " | attributes=" + attributes;
    }

    public static final Parcelable.Creator<PlacesCampaign> CREATOR = new parcel.ParcelFactory(28);
}
