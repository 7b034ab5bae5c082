/*
 * Turns a trigger into a tagged analytics event. buildAttributes combines fixed schema versions
 * with the subclass's extra attributes. tagEvent logs the impression, tags the event under
 * getActionName through the LocalyticsManager, then flushes uploads. Parcel handling is left to
 * Campaign2.
 */
package com.localytics.androidx;

import android.net.Uri;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MarketingAction extends Campaign2
{
    public abstract String getActionName();
    public abstract HashMap buildExtraAttributes(final String triggerName);

    public HashMap attributes;

    public Uri uri;

    public final HashMap buildAttributes(String triggerName)
    {
        HashMap result = new HashMap();
        result.put("Schema Version - Client", String.valueOf(5));

        // The server schema version is added only when it is nonzero, so a zero leaves the key
        // out.
        if (0 != schemaVersion)
        {
            result.put("Schema Version - Server", Long.toString(schemaVersion));
        }

        // Extras are merged last, so a subclass key with either schema name overwrites the value
        // set above.
        result.putAll(buildExtraAttributes(triggerName));

        return result;
    }

    public final void tagEvent(final Agent agent, String triggerName, Logger2 logger2, String customerId)
    {
        try
        {
            final HashMap marketingAttributes = buildAttributes(triggerName);
            final String eventName = getActionName();

            logger2.logImpressionRecorded(this, marketingAttributes, customerId);
            // An agent that is not a LocalyticsManager throws ClassCastException here, and the
            // catch below logs it.
            final LocalyticsManager manager = (LocalyticsManager) agent;
            manager.tagEvent(eventName, marketingAttributes);
            manager.flushUploads();

            // The attribute listing is built only while live logging runs, so the string work is
            // skipped otherwise.
            if (LiveLogger.liveLoggingStarted)
            {
                final StringBuilder attributesBuilder = new StringBuilder();

                for (Map.Entry entry : (Set<Map.Entry>) marketingAttributes.entrySet())
                {
                    attributesBuilder.append(" Key = ").append(entry.getKey()).append(", Value = ").append(entry.getValue());
                }

                final String message = String.format("Marketing event tagged successfully.\n   Attributes Dictionary = \n%s", attributesBuilder.toString());
                logger2.log(LogLevel2.VERBOSE, message, null);
            }
        }
        catch (final Exception e)
        {
            // Any failure while building, tagging or flushing is logged with the trigger name and
            // is not rethrown.
            final String message = String.format("Failed to tag marketing action: %s", triggerName);
            logger2.log(LogLevel2.ERROR, message, e);
        }
    }

    @Override
    public void writeToParcel(final Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
    }

    protected MarketingAction(final BaseMessage builder)
    {
        super(builder);
    }

    protected MarketingAction(final Parcel in)
    {
        super(in);
    }

    protected MarketingAction()
    {
        // The cast picks the Parcel overload of the Campaign2 constructor rather than the
        // BaseMessage one.
        super((Parcel) null);
    }
}
