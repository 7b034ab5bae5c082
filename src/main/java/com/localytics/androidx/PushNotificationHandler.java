/*
 * Builds and posts system notifications for push and places campaigns, and routes a tapped
 * notification to the right deep link or launch intent. showNotification optionally downloads an
 * image attachment, ensures the notification channel exists, adds action buttons, applies the
 * styles and lets the campaign listener adjust the builder before posting. Both methods reach the
 * platform through the inherited receiver, cast to LocalyticsManager for its Context and to Agent
 * for campaign lookups. The components and logger are shared by subclasses for inbox work and live
 * logging.
 */
package com.localytics.androidx;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.dispatch2.BaseReceiverHolder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receiver is cast both to LocalyticsManager and to Agent, so the agent passed to the
 * constructor must be both or these casts throw.
 */
public abstract class PushNotificationHandler extends BaseReceiverHolder {
    public final MessageHandler components;
    public final Logger2 logger;

    public PushNotificationHandler(Agent agent, MessageHandler components, Logger2 logger) {
        super(agent);
        this.components = components;
        this.logger = logger;
    }

    /**
     * Text or an image is required; every other step, including a failed download or missing app
     * info, falls back and still posts the notification.
     */
    public final void showNotification(Campaign campaign, Bundle extras) {
        Bitmap image = null;
        // Any failure during the download leaves image null, so the notification falls back to
        // text only after the failure is logged locally and reported as a live-log JSON message.
        if (!TextUtils.isEmpty(campaign.attachmentUrl)) {
            try {
                logger.logAttachmentDownloadStarted(campaign);
                URL url = new URL(campaign.attachmentUrl);
                URLConnection connection = BaseHttpTask.openConnection(url, logger);
                try (InputStream in = connection.getInputStream()) {
                    // BitmapFactory.decodeStream returns null for data it cannot decode, which
                    // also leads to the text-only path even though the download is logged as
                    // finished.
                    image = BitmapFactory.decodeStream(in);
                }
                logger.logAttachmentDownloaded(campaign);
            } catch (Exception e) {
                logger.logEntry(LogLevel2.ERROR, "Exception while handling rich push. "
                        + "Falling back to showing normal push.", e);
                try {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("type", Logger2.typeForLog(campaign));
                    errorJson.put("text", String.format(
                            "Rich %s "
                                    + "Attachment download failed",
                            Logger2.nameCampaign(campaign)));
                    JSONObject metadata = new JSONObject();
                    metadata.put("campaign_id", campaign.campaignId);
                    metadata.put("attachment", campaign.attachmentUrl);
                    metadata.put("error", e.getMessage());
                    errorJson.put("metadata", metadata);
                    logger.sendMessage(errorJson.toString());
                } catch (JSONException jsonException) {
                    logger.logEntry(LogLevel2.ERROR,
                            "Failed to create JSON Object for live logging", jsonException);
                }
            }
        }

        final String alert = campaign.message;
        final String title = campaign.title;
        final boolean hasDisplayableContent =
                !TextUtils.isEmpty(alert) || !TextUtils.isEmpty(title);

        // A campaign with neither text nor a decoded image is not shown; only the error log in the
        // else branch records it.
        if (hasDisplayableContent || image != null) {
            NotificationCompat.Builder builder;
            Context context = ((LocalyticsManager) receiver).context;
            CharSequence appName;
            // The app label is only used as the title when the campaign has no title; on failure
            // the title becomes an empty string.
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                appName = context.getPackageManager()
                        .getApplicationLabel(applicationInfo);
            } catch (Throwable e) {
                logger.logEntry(LogLevel2.WARN, "Failed to get application name", e);
                appName = "";
            }
            int iconId;
            try {
                iconId = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0).icon;
                // An icon id of 0 means the app declares no icon, and getResourceName throws
                // NotFoundException for an id not in the app's resources; both cases use the
                // platform default app icon.
                if (iconId == 0) {
                    iconId = android.R.drawable.sym_def_app_icon;
                } else {
                    try {
                        context.getResources().getResourceName(iconId);
                    } catch (Resources.NotFoundException e1) {
                        iconId = android.R.drawable.sym_def_app_icon;
                    }
                }
            } catch (Throwable e) {
                LiveLogger.getInstance().logEntry(LogLevel2.WARN, "Failed to get application icon", e);
                iconId = android.R.drawable.sym_def_app_icon;
            }
            // The cast keeps only the low 32 bits of the campaign id; this value is both the
            // notification id, so a later notification from the same campaign replaces the earlier
            // one, and the content PendingIntent request code.
            int notificationId = (int) campaign.campaignId;
            CharSequence contentTitle = !TextUtils.isEmpty(title) ? title : appName;
            String channel_id = campaign.channelId;

            Intent startIntent = new Intent(context, PushTrackingActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startIntent.putExtras(extras);
            // FLAG_UPDATE_CURRENT makes a later notification with the same request code overwrite
            // the extras of the existing PendingIntent rather than keep the old ones.
            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    notificationId, startIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is built when it does not exist yet, and on every call for a default
            // channel so its name, importance and description follow the cached channel or the
            // current config.
            if (notificationManager.getNotificationChannel(channel_id) == null || campaign.usesDefaultChannel()) {
                String channelName = channel_id;
                // Name precedence is the cached channel's name, then the default push name for a
                // Trigger, then the default places name; a non-default channel is named after its
                // id.
                if (campaign.usesDefaultChannel()) {
                    NotificationChannel cachedPushChannel = campaign.getCachedChannel((Agent) receiver);
                    if (cachedPushChannel != null) {
                        channelName = cachedPushChannel.getName().toString();
                    } else if (campaign instanceof Trigger) {
                        if (campaign.usesDefaultChannel()) {
                            AppSettings.getInstance();
                            channelName = (String) ConfigKey.DEFAULT_PUSH_CHANNEL_NAME.getValue();
                        }
                    } else if (campaign.usesDefaultChannel()) {
                        AppSettings.getInstance();
                        channelName = (String) ConfigKey.DEFAULT_PLACES_CHANNEL_NAME.getValue();
                    }
                }

                // Importance comes from the cached channel if any, otherwise from the push or
                // places priority config depending on whether the campaign is a Trigger.
                int channelImportance;
                NotificationChannel cachedPushChannel = campaign.getCachedChannel((Agent) receiver);
                if (cachedPushChannel != null) {
                    channelImportance = cachedPushChannel.getImportance();
                } else if (campaign instanceof Trigger) {
                    AppSettings.getInstance();
                    channelImportance = (Integer) ConfigKey.DEFAULT_PUSH_CHANNEL_PRIORITY.getValue();
                } else {
                    AppSettings.getInstance();
                    channelImportance = (Integer) ConfigKey.DEFAULT_PLACES_CHANNEL_PRIORITY.getValue();
                }
                NotificationChannel notificationChannel =
                        new NotificationChannel(channel_id, channelName, channelImportance);
                // A non-default channel falls back to its id as the description, but the check
                // below applies a description only to default channels, so custom channels never
                // get one here.
                String channelDescription;
                NotificationChannel cachedPlacesChannel = campaign.getCachedChannel((Agent) receiver);
                if (cachedPlacesChannel != null) {
                    channelDescription = cachedPlacesChannel.getDescription();
                } else if (campaign instanceof Trigger) {
                    if (campaign.usesDefaultChannel()) {
                        AppSettings.getInstance();
                        channelDescription = (String) ConfigKey.DEFAULT_PUSH_CHANNEL_DESCRIPTION.getValue();
                    } else {
                        channelDescription = channel_id;
                    }
                } else if (campaign.usesDefaultChannel()) {
                    AppSettings.getInstance();
                    channelDescription = (String) ConfigKey.DEFAULT_PLACES_CHANNEL_DESCRIPTION.getValue();
                } else {
                    channelDescription = channel_id;
                }
                if (campaign.usesDefaultChannel() && !TextUtils.isEmpty(channelDescription)) {
                    notificationChannel.setDescription(channelDescription);
                }
                notificationManager.createNotificationChannel(notificationChannel);
            }
            builder = new NotificationCompat.Builder(context, channel_id);
            builder.setSmallIcon(iconId);
            builder.setContentTitle(contentTitle);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);

            // Each action gets its own copy of the extras plus its deep link and identifier, so
            // tapping a button reports which one was pressed.
            for (int i = 0; i < campaign.actions.size(); i++) {
                final PushAction action = (PushAction) campaign.actions.get(i);
                Bundle actionIntentBundle = new Bundle(extras);
                actionIntentBundle.putString("ll_deep_link_url", action.deepLinkUrl);
                actionIntentBundle.putString("ll_action_identifier", action.identifier);
                // Offsetting by index plus one keeps each button's request code distinct; e.g. an
                // action with campaign id 500 at index 0 gets 501 and the one at index 1 gets 502.
                int actionRequestCode = (int) action.campaignId + i + 1;
                Intent actionIntent = new Intent(context, PushTrackingActivity.class);
                actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                actionIntent.putExtras(actionIntentBundle);
                PendingIntent actionPendingIntent = PendingIntent.getActivity(context, actionRequestCode,
                        actionIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Action notificationAction;
                if (action.icon != null) {
                    // getIdentifier returns 0 when no drawable of that name exists, which matches
                    // the no-icon case below.
                    int actionIconId = context.getResources().getIdentifier(action.icon,
                            "drawable", context.getPackageName());
                    notificationAction = new NotificationCompat.Action(actionIconId, action.identifier, actionPendingIntent);
                } else {
                    notificationAction = new NotificationCompat.Action(0, action.identifier, actionPendingIntent);
                }
                builder.addAction(notificationAction);
            }

            // The public version is built from the builder as it stands now, with the public text
            // and style, before the private text and style below overwrite them on the same
            // builder.
            final String publicVersion = extras.getString("ll_public_message");
            if (!TextUtils.isEmpty(publicVersion)) {
                builder.setContentText(publicVersion);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(publicVersion);
                builder.setStyle(style);
                builder.setPublicVersion(builder.build());
            }
            String alo = alert == null ? "" : alert;
            builder.setContentText(alo);
            NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
            notificationStyle.bigText(alo);
            builder.setStyle(notificationStyle);
            // With an image the big picture style replaces the big text style; bigLargeIcon(null)
            // hides the large icon while expanded, and the alert becomes the summary only when
            // non-empty.
            if (image != null) {
                NotificationCompat.BigPictureStyle bpStyle = new NotificationCompat.BigPictureStyle();
                bpStyle.bigPicture(image);
                bpStyle.bigLargeIcon((Bitmap) null);
                if (!TextUtils.isEmpty(alo)) {
                    bpStyle.setSummaryText(alo);
                }
                builder.setLargeIcon(image);
                builder.setStyle(bpStyle);
            }

            // The listener may return a different builder, and only the returned one is built and
            // posted.
            if (campaign instanceof PlacesCampaign) {
                builder = CampaignRenderer.listener.onWillShowPlacesNotification(builder, (PlacesCampaign) campaign);
            } else if (campaign instanceof Trigger) {
                builder = CampaignRenderer.listener.onWillShowPushNotification(builder, (Trigger) campaign);
            }

            Notification notification = builder.build();
            try {
                // The live-log payload lists button identifiers, attachment, title, message and
                // channel alongside the campaign id.
                JSONObject messageDisplayedJson = new JSONObject();
                messageDisplayedJson.put("type", Logger2.typeForLog(campaign));
                messageDisplayedJson.put("text", String.format(
                        "%s campaign %s displayed",
                        Logger2.nameCampaign(campaign), Logger2.nameForLog(campaign)));
                JSONObject metadata = new JSONObject();
                metadata.put("campaign_id", campaign.campaignId);
                List<String> buttonIds = new ArrayList<>();
                for (PushAction action : (ArrayList<PushAction>) campaign.actions) {
                    buttonIds.add(action.identifier);
                }
                metadata.put("actions", new JSONArray(buttonIds));
                metadata.put("attachment", campaign.attachmentUrl);
                metadata.put("title", title);
                metadata.put("message", alert);
                metadata.put("notificaton_channel", channel_id);
                messageDisplayedJson.put("metadata", metadata);
                logger.sendMessage(messageDisplayedJson.toString());
            } catch (JSONException e) {
                logger.logEntry(LogLevel2.ERROR,
                        "Failed to create JSON Object for live logging", e);
            }
            // Compares the built notification's content intent with ours to record whether the
            // listener replaced it.
            logger.logEntry(LogLevel2.VERBOSE, String.format(
                    "The notification returned by the user contains %s content intent",
                    contentIntent.equals(notification.contentIntent) ? "the same" : "a different"),
                    null);

            logger.logEntry(LogLevel2.VERBOSE, notification.toString(), null);
            notificationManager.notify(notificationId, notification);
        } else {
            logger.logEntry(LogLevel2.ERROR,
                    "Unable to show notification - must have text or an image.",
                    null);
        }
    }

    /**
     * Precedence is the wallet link, then the in-app deep link (which also receives the plain
     * link), then the plain deep link; the launch intent opens only when openDeepLink reports that
     * it did not handle the plain link.
     */
    public final void handleNotificationOpen(Intent intent, Campaign campaign) {
        String intentDeepLink = intent.getStringExtra("ll_deep_link_url");
        String intentWalletDeepLink = intent.getStringExtra("ll_wallet");
        String intentRPVDeepLink =
                intent.getStringExtra("ll_mi_deep_link_url");

        if (!TextUtils.isEmpty(intentWalletDeepLink)) {
            FileUtils.openDeepLink(((LocalyticsManager) receiver).context,
                    intentWalletDeepLink, Intent.FLAG_ACTIVITY_NEW_TASK, campaign, intent.getExtras(), logger);
        } else if (!TextUtils.isEmpty(intentRPVDeepLink)) {
            FileUtils.openInAppDeepLink((Agent) receiver,
                    intentRPVDeepLink, intentDeepLink, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK, campaign,
                    intent.getExtras(), logger);

        } else if (!FileUtils.openDeepLink(((LocalyticsManager) receiver).context,
                intentDeepLink, Intent.FLAG_ACTIVITY_NEW_TASK, campaign, intent.getExtras(), logger)) {
            FileUtils.openLaunchIntent((Agent) receiver, intent, campaign, logger);
        }
    }
}
