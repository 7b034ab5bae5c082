/*
 * Handles one received push payload, with the type given at construction choosing how much is
 * done. Type 0 first applies control keys in the bundle: the remote logging switch, privacy
 * opt-out, and marketing and manifest refreshes. It then builds any in-app campaign carried in the
 * payload and either displays it or stores it. Last, it parses the bundle as a push campaign and
 * checks it against the manager state and the call-to-action policy before handing it to the push
 * handler and showing or suppressing a notification. Any other type only parses the campaign and
 * hands it to the handler.
 */
package com.localytics.androidx;

import android.os.Bundle;

import callbacks.CampaignDisplayCallback;
import com.localytics.androidx.FileUtils;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageTask implements Runnable {
    public final Bundle bundle;
    public final SdkComponents sdk;
    /**
     * 0 selects full handling in run; every other value takes the short path that only records the
     * campaign.
     */
    public final int type;

    public PushMessageTask(SdkComponents sdk, Bundle bundle, int type) {
        this.type = type;
        this.sdk = sdk;
        this.bundle = bundle;
    }

    @Override
    public final void run() {

        Trigger message = null;
        int type = this.type;
        Bundle bundle = this.bundle;
        SdkComponents sdk = this.sdk;
        Logger2 logger2;
        switch(type) {
            case 0:
                PushToInboxHandler handler = sdk.pushToInbox;
                if(bundle.containsKey("ll_remote_logging_switch")){
                    // Sets a static flag, so the switch affects live logging process-wide, not
                    // just this message.
                    LiveLogger.liveLoggingStarted = FileUtils.toBoolean(bundle.get("ll_remote_logging_switch"));
                }
                if(bundle.containsKey("ll_privacy_delete")){
                    boolean privacy = FileUtils.toBoolean(bundle.get("ll_privacy_delete"));
                    logger2 = handler.logger;
                    logger2.log(LogLevel2.INFO, "Received privacy opt out value from push message. Opt Out: " + privacy, null);
                    ((LocalyticsManager)(Agent)handler.receiver).setPushEnabled(!privacy);
                }
                if(bundle.containsKey("ll_refresh_marketing_delivery")){
                    ((LocalyticsManager)(Agent)handler.receiver).getMessagingHandler().refreshMarketingDelivery();
                }
                if(bundle.containsKey("ll_refresh_manifest_delivery")){
                    ((LocalyticsManager)(Agent)handler.receiver).getEventHandler().refreshManifestDelivery();
                }
                logger2= handler.logger;
                // In-app handling needs both keys; without either one, only the push campaign
                // below is processed.
                if(bundle.containsKey("ll_in_app") && bundle.containsKey("ll_in_app_type")){
                    try {
                        JSONObject json = new JSONObject(bundle.getString("ll_in_app"));
                        String str = null;
                        Object obj = bundle.get("ll_in_app_type");
                        // A Number becomes its string form and a String is used as is. Anything
                        // else leaves str null, which matches neither "now" nor "qualified", so
                        // the campaign is parsed but neither shown nor stored.
                        if (obj != null) {
                            if (obj instanceof Number) {
                                str = obj.toString();
                            } else {
                                if (obj instanceof String) {
                                    str = (String) obj;
                                }
                            }
                        }
                        Agent agent2 = (Agent) handler.receiver;
                        InAppCampaign inAppCampaign;
                        try {
                            // Missing fields get defaults before the campaign is built: a single
                            // "AMP Loaded" display event and an expiration of Integer.MAX_VALUE.
                            if (!json.has("display_events")) {
                                json.put("display_events", new JSONArray().put("AMP Loaded"));
                            }
                            if (!json.has("expiration")) {
                                json.put("expiration", Integer.MAX_VALUE);
                            }
                            inAppCampaign = new InAppCampaign(json, -1, agent2, logger2);
                        } catch (JSONException e) {
                            logger2.log(LogLevel2.ERROR, "JSONException while creating InAppCampaignJson", e);
                            inAppCampaign = null;
                        }
                        if (inAppCampaign == null) {
                            logger2.log(LogLevel2.WARN, "Failed to parse In-App from push.", null);
                        } else {
                            boolean isInitialized = LocalyticsManager.instanceCount > 0;
                            SdkComponents sdkComponents = handler.components;
                            // Shown right away while the agent runs, otherwise stored as qualified
                            if (isInitialized && "now".equals(str)) {
                                InAppManager manager = sdkComponents.eventManager;
                                boolean animate = AnimationSettings.shouldAnimate();
                                // Only the creative at index 0 is loaded and displayed.
                                InAppMessage creative = (InAppMessage) inAppCampaign.creatives.get(0);
                                InAppManagerAction action = new InAppManagerAction(0, manager);
                                CampaignDisplayCallback callback = new CampaignDisplayCallback(manager, animate, inAppCampaign);
                                FileUtils.loadCreative(creative, manager.provider, action, callback);
                            } else if ("now".equals(str) || "qualified".equals(str)) {
                                InAppManager manager = sdkComponents.eventManager;
                                try {
                                    HashMap map = manager.buildCampaignValues(inAppCampaign, true);
                                    // A null map from buildCampaignValues means nothing is
                                    // inserted.
                                    if (map != null) {
                                        manager.provider.bulkInsert(Collections.singletonList(map), null);
                                    }
                                } catch (JSONException e) {
                                    LogLevel2 level = LogLevel2.ERROR;
                                    manager.logger.log(level, "Failed to store qualified In-App campaign", e);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogLevel2 logLevel = LogLevel2.ERROR;
                        logger2.log(logLevel, "Failed to parse In-App as json from push payload", e);
                    }
                }
                try{
                    // On a parse failure message stays null, and the steps below skip it.
                    message = Trigger.fromBundle(bundle);
                } catch (JSONException e) {
                    LogLevel2 level = LogLevel2.WARN;
                    logger2.log(level, "Failed to parse push campaign from payload, ignoring message", e);
                }
                // When isReady returns true, the campaign is logged as suppressed and not passed
                // to the handler.
                if(((LocalyticsManager)(Agent)handler.receiver).isReady()){
                    logger2.logCampaignSuppressed(message, "Notifications have been disabled on the client");
                    logger2.log(LogLevel2.WARN, "Got push notification while push is disabled.", null);
                } else {
                    if(message != null){
                        // Campaigns the policy rejects never reach the handler and are logged as
                        // rejected.
                        if(CallToActionPolicy.transitions.allows(message)){
                            handler.handleReceivedPush(message);
                            // The handler has already recorded the push. A campaign with content
                            // that is not silent is shown; a silent one is only logged as silent;
                            // a non-silent one without content is logged as suppressed.
                            if(!(message.hasContent() && !message.silent)){
                                if(message.silent){
                                    logger2.logSilent(message);
                                } else {
                                    if (!message.hasContent()){
                                        logger2.logCampaignSuppressed(message, "Notification has no content.");
                                    }
                                }
                            } else {
                                handler.showNotification(message, bundle);
                            }
                        } else {
                            logger2.logCampaignSuppressed(message, "Rejected by listener");
                        }

                    }
                }
                break;
            default:
                // No control keys, in-app payload, manager check or policy apply here, and no
                // notification is shown; a parsed campaign is only passed to handleReceivedPush.
                PushToInboxHandler handler2 = sdk.pushToInbox;
                try{
                    message = Trigger.fromBundle(bundle);
                } catch (JSONException e) {
                    LogLevel2 level = LogLevel2.WARN;
                    handler2.logger.log(level, "Failed to parse push campaign from payload, ignoring message", e);
                }
                if(message != null){
                    handler2.handleReceivedPush(message);
                }
                break;
        }

    }
}
