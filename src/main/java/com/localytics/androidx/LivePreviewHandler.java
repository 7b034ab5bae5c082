/*
 * Handles two deferred jobs on a shared session: applying a pending geofence zone, and showing an
 * in-app live preview built from JSON. execute acts on the session's pendingZone only when no
 * marketing dialog is on screen and the creative downloader is idle. Otherwise it queues the zone
 * again for a later call. onResult turns a JSON payload into a one-off campaign and hands its
 * first creative on for download and display. format renders Long values as decimal text.
 */
package com.localytics.androidx;

import android.app.FragmentManager;
import android.text.TextUtils;

import tasks.PendingSend;
import manifest.ManifestUtils;
import app.util.GeofencingRequestBuilder;
import zones.ZoneReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivePreviewHandler implements Callback, Stringifier, ResultCallback
{
    /**
     * Source of the session components, downloader, logger and agent that execute and onResult
     * read; it is set once in the constructor.
     */
    public final EventManager manager;

    public LivePreviewHandler(final EventManager agent)
    {
        this.manager = agent;
    }

    @Override
    public final void execute()
    {
        final MessageHandler session = this.manager.components;

        final ZoneReference pendingZone = session.pendingZone;

        if (pendingZone != null)
        {
            final Logger2 logger = (Logger2) session.logger;

            final EventManager eventManager = session.eventManager;

            final FragmentManager fragmentManager = eventManager.fragmentManager;
            boolean ready = false;


            // Ready only when no marketing_dialog fragment is shown. Downloads block when
            // either the queued or running list is non-empty.
            if (fragmentManager == null || fragmentManager.findFragmentByTag("marketing_dialog") == null){
                final CreativeDownloader downloader = eventManager.downloader;

                final boolean pendingDownloads = downloader.queuedTasks.size() > 0 || downloader.runningTasks.size() > 0;
                if (!pendingDownloads)
                {
                    ready = true;
                }
            }

            final boolean enabled = pendingZone.enabled;
            final String zoneName = pendingZone.id;

            if (ready)
            {
                // The zone is consumed here, so a later execute finds nothing pending unless a new
                // zone is queued.
                session.pendingZone = null;

                if (enabled)
                {
                    try
                    {
                        if (!TextUtils.isEmpty(zoneName))
                        {
                            final int zoneHash = zoneName.hashCode();

                            // Geofences are not rebuilt when the name hashes to the last applied
                            // value; for example, a repeat of zone "abc" (hash 96354) makes no
                            // update.
                            if (zoneHash != session.lastHash)
                            {
                                eventManager.updateGeofences(new GeofencingRequestBuilder(session.context, logger, zoneName));

                                session.lastHash = zoneHash;
                            }
                        }
                        else
                        {
                            // An empty or null name still refreshes geofences, using a builder
                            // made from the constant alone, and lastHash is reset to -1.
                            eventManager.updateGeofences(new GeofencingRequestBuilder(5));

                            session.lastHash = -1;
                        }
                    }
                    catch (final JSONException e)
                    {
                        logger.log(LogLevel2.WARN, "JSONException", e);
                    }
                }

                if (!session.isSessionStartSuppressed())
                {
                    if (session.sessionStartRunnable != null)
                    {
                        // The runnable is removed from the session's queued callbacks before it is
                        // run directly, so it runs now rather than again later.
                        session.removeCallbacks(session.sessionStartRunnable);

                        session.sessionStartRunnable.run();
                    }
                }
            }
            else
            {
                // The zone is queued again with the same enabled flag and name, to be retried on a
                // later execute.
                session.pendingZone = new ZoneReference(enabled, zoneName, 5);
            }
        }
    }

    @Override
    public final void onResult(final Object result)
    {
        final EventManager agent = this.manager;
        // A result that is not a JSONObject throws ClassCastException here; a null result goes to
        // the error branch.
        final JSONObject json = (JSONObject) result;
        if (json != null)
        {
            // The current animation setting is saved before animations are forced on. It is
            // restored if the campaign cannot be built, and otherwise passed to PendingSend.
            final boolean liveCreative = AnimationSettings.isEnabled();
            AnimationSettings.setEnabled(true);

            final Agent eventManager = (Agent) agent.agent;
            final Logger2 logger = agent.logger;
            InAppCampaign campaign;
            try
            {
                json.put("display_events", new JSONArray());
                json.put("expiration", -1);

                campaign = new InAppCampaign(json, -1, eventManager, logger);
            }
            catch (final JSONException e)
            {
                logger.log(LogLevel2.ERROR, "JSONException while creating InAppCampaignJson", e);
                campaign = null;
            }

            if (campaign != null)
            {
                // Only the first creative is used, so the campaign must hold at least one or
                // get(0) throws.
                final InAppMessage creative = (InAppMessage) campaign.creatives.get(0);
                final ResultCallback2 callback = new ResultCallback2(0, agent);
                final PendingSend showCreative = new PendingSend(agent, liveCreative, campaign);

                ManifestUtils.prepareCreative(creative, agent.downloader, callback, showCreative);
            }
            else
            {
                AnimationSettings.setEnabled(liveCreative);
                logger.log(LogLevel2.ERROR, "Failed to display In-App live preview. Could not create a valid campaign.", null);
            }
        }
        else
        {
            agent.logger.log(LogLevel2.ERROR, "Failed to display In-App live preview. Could not create a valid campaign.", null);
        }
    }

    @Override
    public final String format(Object target)
    {
        // A null target throws NullPointerException on unboxing; for example, 42L formats as "42".
        final Long value = ((Long) target);
        return Long.toString(value);
    }
}
