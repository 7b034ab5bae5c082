/*
 * Saves push-to-inbox campaigns into the inbox database, processes the inbox keys of a received
 * push, and sends test-mode requests. handleReceivedPush first tags the received-push event, then
 * calls saveToInbox when ll_inbox is present, submits deletions for ids in
 * ll_delete_inbox_campaigns, and reports a test event when the push belongs to a test campaign.
 * saveToInbox validates the trigger's attributes into a map with times in seconds, converts them
 * to a row with times in milliseconds, and replaces it in push_to_inbox_campaigns before storing
 * each non-reserved attribute against the new row id. The test methods build an ApiRequestTask for
 * a host read from config.
 */
package com.localytics.androidx;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.dispatch2.BaseReceiverHolder;

import app.reflect.types.AlertDialogData;

import util.DeepLinkTask;
import util.ManifestUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushToInboxHandler extends PushNotificationHandler {
    /**
     * Shared parser for expiration dates; a parsed date means local midnight of that day in the
     * default time zone.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Checks run in order: campaign id, displayable content, expiration, and each failure logs the
     * drop and returns before anything is written.
     */
    public final void saveToInbox(Trigger trigger) {
        final HashMap values = new HashMap();
        final HashMap attributes =
                trigger.attributes;

        final String inbox_title = (String) attributes.get("ll_inbox_title");
        final String inbox_summary = (String) attributes.get("ll_inbox_summary");
        final String title = (String) attributes.get("ll_title");
        final String expiration = (String) attributes.get("ll_expiration_date");
        final String start_time = (String) attributes.get("ll_start_time");
        final String sort_order = (String) attributes.get("ll_sort_order");
        final String deep_link = (String) attributes.get("ll_deep_link_url");

        // Zero or negative campaign ids are dropped before any other attribute is checked.
        if (trigger.campaignId <= 0) {
            logger.logPushToInboxDropped(trigger.campaignId,
                    expiration,
                    deep_link, "Campaign ID must be set");
            return;
        }

        // The listing title prefers ll_inbox_title, then ll_title; with neither, the campaign
        // still saves untitled if it has a summary or a message, and is dropped otherwise.
        if (!TextUtils.isEmpty(inbox_title)) {
            values.put("listing_title_nullable", inbox_title);
        } else if (!TextUtils.isEmpty(title)) {
            values.put("listing_title_nullable", title);
        } else if (TextUtils.isEmpty(inbox_summary) && TextUtils.isEmpty(trigger.message)) {
            logger.logPushToInboxDropped(trigger.campaignId, expiration,
                    deep_link,
                    "The push had no displayable content");
            logger.logEntry(LogLevel2.WARN,
                    "Push to inbox campaign has no message or listing", null);
            return;
        }

        if (!TextUtils.isEmpty(inbox_summary)) {
            values.put("listing_summary", inbox_summary);
        } else {
            values.put("listing_summary", trigger.message);
        }

        if (TextUtils.isEmpty(expiration)) {
            logger.logPushToInboxDropped(trigger.campaignId, expiration,
                    deep_link,
                    "The expiration date must be set");
            logger.logEntry(LogLevel2.WARN,
                    "Push to inbox campaign has no expiration date", null);
            return;
        } else {
            try {
                // Stored in seconds here and multiplied back to milliseconds when the row is
                // built, so any time of day is lost.
                final long l = dateFormat.parse(expiration).getTime() / 1000L;
                values.put("expiration", l);
            } catch (ParseException e) {
                logger.logPushToInboxDropped(trigger.campaignId, expiration,
                        deep_link, "Unable to parse expiration date");
                logger.logEntry(LogLevel2.ERROR,
                        "Unable to parse push to inbox campaign expiration date", e);
                return;
            }
        }

        long currentTime =
                System.currentTimeMillis() / 1000L;
        // start_time is expected in seconds; a missing or non-numeric value falls back to the
        // current time.
        if (!TextUtils.isEmpty(start_time)) {
            try {
                values.put("start_time", Long.parseLong(start_time));
            } catch (NumberFormatException e) {
                logger.logEntry(LogLevel2.ERROR,
                        "Unable to parse push to inbox campaign start time", e);
                values.put("start_time", currentTime);
            }
        } else {
            values.put("start_time", currentTime);
        }

        // A missing or non-numeric sort order defaults to the current time in seconds.
        if (!TextUtils.isEmpty(sort_order)) {
            try {
                values.put("sort_order", Long.parseLong(sort_order));
            } catch (NumberFormatException e) {
                logger.logEntry(LogLevel2.ERROR,
                        "Unable to parse push to inbox campaign sort order", e);
                values.put("sort_order", currentTime);
            }
        } else {
            values.put("sort_order", currentTime);
        }

        if (!TextUtils.isEmpty(deep_link)) {
            values.put("deep_link_url", deep_link);
        }

        // campaign ID
        values.put("campaign_id", trigger.campaignId);
        values.put("ab_test", trigger.abTest);

        InboxManager inboxManager = components.inboxManager;
        Logger inboxLogger = inboxManager.logger;
        inboxLogger.logEntry(LogLevel2.DEBUG, "Dumping push to inbox campaign payload: " + values, null);
        ContentValues row = new ContentValues(values.size());
        // Values are read back into a typed row; expiration and start_time go from seconds to
        // milliseconds, e.g. 1,000 seconds becomes 1,000,000 ms, while received_date is already in
        // milliseconds.
        int campaignId = ManifestUtils.getInt("campaign_id", values);
        row.put("campaign_id", Integer.valueOf(campaignId));
        row.put("expiration", Long.valueOf(ManifestUtils.getLong("expiration", values) * 1000L));
        row.put("start_time", Long.valueOf(ManifestUtils.getLong("start_time", values) * 1000L));
        row.put("ab_test", Long.valueOf(ManifestUtils.getLong("ab_test", values)));
        row.put("listing_title_nullable", ManifestUtils.getString("listing_title_nullable", values));
        row.put("listing_summary", ManifestUtils.getString("listing_summary", values));
        row.put("sort_order", Long.valueOf(ManifestUtils.getLong("sort_order", values)));
        row.put("received_date", Long.valueOf(System.currentTimeMillis()));
        row.put("deep_link_url", ManifestUtils.getString("deep_link_url", values));
        row.put("read", Integer.valueOf(0));
        Long rowCampaignId = row.getAsLong("campaign_id");
        Long rowSortOrder = row.getAsLong("sort_order");
        long pti_id;
        // A missing or non-positive id or a negative sort order is rejected; pti_id of -1 marks
        // any failure and suppresses the live-log message at the end.
        if (rowCampaignId == null || rowCampaignId.longValue() <= 0L
                || rowSortOrder == null || rowSortOrder.longValue() < 0L) {
            inboxLogger.logEntry(LogLevel2.ERROR,
                    String.format("Push to inbox data is invalid:\n%s", row.toString()), null);
            pti_id = -1L;
        } else {
            DatabaseProvider provider = (DatabaseProvider) inboxManager.provider;
            // replace returns the new row id, or -1 on failure, which skips storing the
            // attributes.
            pti_id = provider.replace(row, "push_to_inbox_campaigns");
            if (pti_id == -1L) {
                inboxLogger.logEntry(LogLevel2.ERROR,
                        String.format("Failed to replace with new push to inbox campaign %d",
                                Integer.valueOf(campaignId)), null);
            } else if (attributes != null) {
                try {
                    // Every attribute value is cast to String, so a non-String value throws
                    // ClassCastException and stops the loop, leaving any later attributes unsaved.
                    for (String key : (Set<String>) attributes.keySet()) {
                        // reserved push keys are not stored as campaign attributes
                        if (InboxCampaignKeys.RESERVED_KEYS.contains(key)) {
                            continue;
                        }
                        ContentValues attributeRow = new ContentValues(attributes.size() + 1);
                        attributeRow.put("key", key);
                        attributeRow.put("value", (String) attributes.get(key));
                        // The row id is narrowed to int for the attribute's foreign key.
                        attributeRow.put("pti_id", Integer.valueOf((int) pti_id));
                        if (provider.replace(attributeRow, "push_to_inbox_campaign_attributes") <= 0L) {
                            inboxLogger.logEntry(LogLevel2.ERROR,
                                    String.format("Failed to insert attributes for push to inbox campaign row id %d",
                                            Long.valueOf(pti_id)), null);
                        }
                    }
                } catch (ClassCastException e) {
                    inboxLogger.logEntry(LogLevel2.ERROR,
                            String.format("Cannot parse push to inbox campaign attributes data: %s",
                                    attributes.toString()), null);
                }
            }
        }

        // The live log reports the raw expiration and start_time strings as received, not the
        // parsed values.
        if (pti_id != -1) {
            try {
                JSONObject messageDisplayedJson = new JSONObject();
                messageDisplayedJson.put("type", "pti");
                messageDisplayedJson.put("text", String.format(
                        "Push To Inbox message saved in DB"));
                JSONObject metadata = new JSONObject();
                metadata.put("campaign_id", trigger.campaignId);
                metadata.put("expiration", expiration);
                metadata.put("startTime", start_time);
                metadata.put("deeplink", deep_link);
                messageDisplayedJson.put("metadata", metadata);
                logger.sendMessage(messageDisplayedJson.toString());
            } catch (JSONException e) {
                logger.logEntry(LogLevel2.ERROR,
                        "Failed to create JSON Object for live logging", e);
            }
        }
    }

    /**
     * The returned tagging result is unaffected by any inbox or test-event failure below; pushType
     * defaults to "Silent" without a message and "Alert" with one.
     */
    public final boolean handleReceivedPush(Trigger trigger) {
        final boolean result = trigger.tagPushEvent(
                (Agent) receiver,
                "Localytics Push Received",
                trigger.message,
                String.valueOf(trigger.abTest), TextUtils.isEmpty(trigger.pushType) ?
                        (TextUtils.isEmpty(trigger.message) ? "Silent" : "Alert") : trigger.pushType,
                trigger.creativeId,
                trigger.creativeType, trigger.schemaVersion, "sdk");

        try {
            final HashMap attributes =
                    trigger.attributes;
            if (attributes.get("ll_inbox") != null) {
                // The ll_inbox key needs only to be present; skipInbox suppresses saving without
                // stopping the deletion handling below.
                if (!trigger.skipInbox) {
                    logger.logPushToInboxReceived();
                    saveToInbox(trigger);
                }
            }

            final String idsToDelete =
                    (String) attributes.get("ll_delete_inbox_campaigns");
            if (!TextUtils.isEmpty(idsToDelete)) {
                // The attribute must be a JSON array string; invalid JSON is caught and logged
                // below, and an empty array submits nothing.
                JSONArray campaignIds = new JSONArray(idsToDelete);
                if (campaignIds.length() > 0) {
                    logger.logPushToInboxDeleted(campaignIds);
                    BaseReceiverHolder inboxManager = components.inboxManager;
                    if (campaignIds.length() > 0) {
                        ((DatabaseProvider) inboxManager.provider).submit(
                                new ProviderTask(inboxManager, 3, campaignIds));
                    }
                }
            }

        } catch (JSONException e) {
            logger.logEntry(LogLevel2.ERROR, "Failed to parse inbox campaign "
                    + "ids for deletion", e);
        } catch (Exception e) {
            logger.logEntry(LogLevel2.ERROR, "Failed to handle Push To Inbox keys", e);
        }

        // A non-empty test campaign id reports the received event to the test endpoint in addition
        // to the normal tagging.
        String eventTag = trigger.testCampaignId;
        if (!TextUtils.isEmpty(eventTag)) {
            sendTestEvent(eventTag, "received", "Localytics Push Received event was tagged.", false);
        }

        return result;
    }

    /**
     * Pairs this device through the device-info host from config, passing the deep link uri and
     * the identifier task to a DeepLinkTask that the API request uses.
     */
    public final void pairTestDevice(Uri uri) {
        final LocalyticsManager baseReceiver = (LocalyticsManager) receiver;
        final Context context = baseReceiver.context;
        final FutureTask futureTask = baseReceiver.getIdentifierTask();
        AppSettings.getInstance();
        String url = String
                .format("https://%s/test_devices",
                        (String) ConfigKey.RPV_DEVICE_INFO_HOST.getValue());
        DeepLinkTask deepLinkTask = new DeepLinkTask(this, uri, futureTask, context);
        new ApiRequestTask(this, deepLinkTask, url, "You have successfully paired your device with the Dashboard.", true).execute();
    }

    /**
     * Expects the campaign id and creative id at path indexes 2 and 3; a shorter path throws, and
     * the exception is caught and logged instead of starting a task.
     */
    public final void handleTestMode(List pathSegments) {
        try {
            final String campaignId = (String) pathSegments.get(2);
            final String creativeId = (String) pathSegments.get(3);
            final FutureTask futureTask =
                    ((LocalyticsManager) receiver).getIdentifierTask();
            final Context context = ((LocalyticsManager) receiver).context;

            if (!TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(creativeId)) {
                TestModeTask testFX = new TestModeTask(this, context, campaignId, creativeId, futureTask);
                testFX.execute();
            }
        } catch (Exception e) {
            logger.logEntry(LogLevel2.ERROR,
                    "Exception while handling test mode", e);
        }
    }

    /**
     * Posts a test event for the campaign to the device-events host from config; campaignType is
     * handed through to ApiRequestTask unchanged.
     */
    public final void sendTestEvent(String campaignId, String eventType,
                       String message,
                       boolean campaignType) {
        AppSettings.getInstance();
        String url = String
                .format("https://%s/test_push_events",
                        (String) ConfigKey.RPV_DEVICE_EVENTS_HOST.getValue());
        AlertDialogData data = new AlertDialogData(this, campaignId,
                eventType, 16, 0);
        new ApiRequestTask(this, data, url, message, campaignType).execute();
    }

    /**
     * Leaves the agent, components and logger null.
     */
    protected PushToInboxHandler() {
        super(null, null, null);
    }
}
