/*
 * Plays several callback roles chosen by kind. As a Filter it matches strings against argument,
 * and as a ResultCallback it live-logs frequency-capped in-app campaigns through an EventManager
 * target. As a Function it runs a CampaignValidator against the campaign held in argument. Through
 * parseGeofences it streams geofence JSON into Geofence objects, handing each valid one to the
 * callback in target as soon as it is read and reporting overall success through the AtomicBoolean
 * in argument. Fields are final and set in the constructors, so each instance keeps one role.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeofenceHandler implements ResultCallback, Filter, Function
{
    /**
     * In evaluate, 3 selects inbox validation, 4 selects in-app validation and any other value
     * selects places; the AtomicBoolean constructor sets 6.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The caller must pair kind with an argument and a target of the types the chosen method casts
     * them to, or that method throws ClassCastException.
     */
    public GeofenceHandler(Object target, int kind, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public GeofenceHandler(AtomicBoolean geofencesStreamParsingIsCorrect, androidx.appcompat.widget.SubscriptionPlanRequest addGeofencesCallback)
    {
        this.kind = 6;
        this.argument = geofencesStreamParsingIsCorrect;
        this.target = addGeofencesCallback;
    }
    
    @Override
    public final boolean test(Object substringFunctionPredicate)
    {
        final String name = (String)substringFunctionPredicate;
        // Calls equals on argument, so a null candidate simply gives false.
        return ((String)argument).equals(name);
    }
    
    // live-logs the campaigns dropped by frequency capping for the event held in argument
    @Override
    public final void onResult(Object disqualifiedCampaigns)
    {
        final List campaignIds = (List)disqualifiedCampaigns;
        // An empty list does nothing; otherwise target must be an EventManager and argument the
        // event name.
        if (campaignIds.size() > 0)
        {
            final Logger2 logger = ((EventManager)target).logger;
            final String event = (String)argument;
            try
            {
                final JSONObject object = new JSONObject();
                object.put("type", "in-app");
                // The count goes into the text and the ids into metadata; three ids give "3 In App
                // Campaigns disqualified due to Frequency Capping".
                object.put("text", String.format("%s In App Campaigns disqualified due to Frequency Capping", Integer.valueOf(campaignIds.size())));
                final JSONObject metadata = new JSONObject();
                metadata.put("event", event);
                metadata.put("campaign_ids", campaignIds);
                object.put("metadata", metadata);
                logger.sendMessage(object.toString());
            }
            catch (JSONException e)
            {
                // A JSONException is logged at error level and not rethrown to the caller.
                logger.log(LogLevel2.ERROR, "Failed to create JSON Object for live logging", e);
            }
        }
    }
    
    @Override
    public final Object apply(Object validator)
    {
        // Every branch forwards to evaluate, which does the real switch on kind.
        switch (kind)
        {
            case 3:
                return evaluate((CampaignValidator)validator);
            case 4:
                return evaluate((CampaignValidator)validator);
            default:
                return evaluate((CampaignValidator)validator);
        }
    }

    // kind selects which campaign type the validator checks
    public final Boolean evaluate(CampaignValidator validator)
    {
        final int kind = this.kind;
        final Object campaign = this.argument;
        // Returns the validator's Boolean unchanged; argument must be an InboxCampaign for 3, an
        // InAppCampaign for 4 and a PlacesCampaign for any other kind.
        switch (kind)
        {
            case 3:
                return validator.validateInbox((InboxCampaign)campaign);
            case 4:
                return validator.validateInApp((InAppCampaign)campaign);
            default:
                return validator.validatePlaces((PlacesCampaign)campaign);
        }
    }
    
    // expects {"geofences": [ {...}, {...} ]}
    public final void parseGeofences(InputStreamReader reader) throws IOException
    {
        final a2_2 coalescedParser = new a2_2(reader);
        final AtomicBoolean parsingSucceeded = (AtomicBoolean)argument;
        boolean isArray;
        // The header must be, in order, START_OBJECT, a STRING key equal to "geofences", COLON and
        // START_ARRAY; any mismatch leaves isArray false.
        if (coalescedParser.b() && coalescedParser.d(JsonToken.START_OBJECT) && coalescedParser.b())
        {
            final Object key = coalescedParser.c;
            isArray = key != null && coalescedParser.b == JsonToken.STRING && key.equals("geofences")
                    && coalescedParser.b() && coalescedParser.d(JsonToken.COLON)
                    && coalescedParser.b() && coalescedParser.d(JsonToken.START_ARRAY);
        }
        else
        {
            isArray = false;
        }
        
        // Published before the loop so the flag reflects the header while geofences are being
        // delivered; it is overwritten at the end.
        parsingSucceeded.set(isArray);
        
        boolean result = true;
        boolean inBrackets = true;
        // The loop runs even when the header failed, and stops once the next token is not
        // START_OBJECT; stopping that way keeps result true, so the outcome then rests on the
        // header alone.
        while (result && inBrackets && coalescedParser.b() && coalescedParser.d(JsonToken.START_OBJECT))
        {
            final Map coalescedObject = coalescedParser.a();
            if (coalescedObject != null)
            {
                final ResultCallback callback = (ResultCallback)target;
                final GeofenceBuilder builder = new GeofenceBuilder();
                // Numbers arrive as Double and are narrowed: place_id through longValue and radius
                // through intValue, which truncates, so 150.9 becomes 150 and 0.5 becomes 0. A
                // missing place_id or radius throws NullPointerException out of the method.
                builder.placeId = ((Double)coalescedObject.get("place_id")).longValue();
                builder.identifier = (String)coalescedObject.get("identifier");
                builder.latitude = (Double)coalescedObject.get("latitude");
                builder.longitude = (Double)coalescedObject.get("longitude");
                builder.radius = ((Double)coalescedObject.get("radius")).intValue();
                builder.name = (String)coalescedObject.get("name");
                builder.enterAnalytics = (Boolean)coalescedObject.get("enter_analytics_enabled");
                builder.exitAnalytics = (Boolean)coalescedObject.get("exit_analytics_enabled");
                builder.attributes = (Map)coalescedObject.get("attributes");
                
                // Example: place_id 12, identifier "home", latitude 40.7, longitude -74.0 and
                // radius 100 pass; latitude 91, an empty identifier or radius 0 fails.
                final boolean validGeofence = builder.placeId > 0L && !TextUtils.isEmpty(builder.identifier) && builder.latitude >= -90.0 && builder.latitude <= 90.0 && builder.longitude >= -180.0 && builder.longitude <= 180.0 && builder.radius > 0;
                
                Geofence geofence;
                // Invalid entries are only logged at WARN with the builder's text and skipped;
                // parsing goes on with the next object.
                if (!validGeofence)
                {
                    final LiveLogger logger = LiveLogger.getInstance();
                    final String message = String.format("geofence data is invalid:\n%s", builder.toString());
                    geofence = null;
                    logger.logEntry(LogLevel2.WARN, message, null);
                }
                else
                {
                    geofence = new Geofence(builder.placeId, builder.identifier, builder.name, builder.latitude, builder.longitude, builder.radius, builder.enterAnalytics, builder.exitAnalytics, builder.attributes);
                }
        
                if (geofence != null)
                {
                    // Each valid geofence reaches the callback immediately, so callers may already
                    // hold some geofences even when the final flag ends up false.
                    callback.onResult(geofence);
                }
                
                // an object must be followed by a comma or the end of the array
                final boolean advanced = result & coalescedParser.b();
                // After each object the next token must be COMMA, which keeps the loop going, or
                // END_ARRAY, which ends it with result still true; any other token clears result
                // and stops the loop.
                inBrackets = coalescedParser.d(JsonToken.COMMA);
                result = advanced & (inBrackets || coalescedParser.d(JsonToken.END_ARRAY));
            }
            else
            {
                // A null object from the parser stops the loop and marks the parse as failed.
                result = false;
            }
        }
        
        // Success needs both a valid header and a loop that ended cleanly.
        parsingSucceeded.set(isArray && result);
    }
}
