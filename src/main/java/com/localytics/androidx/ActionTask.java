/*
 * Runs one of three operations on a shared state object, chosen by the integer code fixed at
 * construction. Code 0 reconciles the system's notification channels with the
 * "notification_channels" table. It deletes rows whose channel is gone, tags an event and updates
 * the row for each changed channel, inserts channels that have no row yet, and flushes uploads if
 * any change was tagged. Code 1 opens a session unless data collection is opted out or a session
 * is already open, using the stored last close time to choose between a new session and resuming
 * the old one. Any other code runs the default session processing unless opted out.
 */
package com.localytics.androidx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@linkplain Runnable} that performs one action on a {@linkplain DiySharedState}.
 */
public final class ActionTask implements Runnable {
    /**
     * Read only in run(), so a task always performs the same branch however many times it runs.
     */
    public final int action;
    public final DiySharedState agent;

    /**
     * An ActionTask to run a method on the target synchronously.
     *
     * @param target The instance of a {@link DiySharedState} which the action will be performed on.
     * @param action 0 to sync the notification channels, 1 to open a session, any other value for the default session action.
     */
    public ActionTask(DiySharedState target, int action) {
        this.action = action;
        this.agent = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // The cast requires agentHolder to be a LocalyticsManager; otherwise a
                // ClassCastException is thrown before any database work.
                LocalyticsManager appContext = (LocalyticsManager) agent.agentHolder;

                NotificationManager systemService = (NotificationManager) appContext.context.getSystemService(Context.NOTIFICATION_SERVICE);

                List<NotificationChannel> notificationChannels = systemService.getNotificationChannels();
                // Keyed by channel id so each stored row finds its live channel directly; matched
                // entries are removed in the loop, so what remains afterwards are channels with no
                // row.
                Map<String, NotificationChannel> notificationChannelMap = new HashMap<>();

                for (NotificationChannel notificationChannel : notificationChannels) {
                    notificationChannelMap.put(notificationChannel.getId(), notificationChannel);
                }

                // Set when any stored channel is reported as changed, so uploads are flushed once
                // after the whole table is processed rather than per channel.
                boolean doFlush = false;
                Cursor cursor = null;
                try {
                    cursor = agent.database.query("notification_channels", null, null, null, null);

                    // Each stored row is either matched to a live channel and possibly updated, or
                    // deleted because the system no longer has that channel.
                    while (cursor.moveToNext()) {
                        String cursorId =
                                cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));

                        boolean containsNotificationChannel = notificationChannelMap.containsKey(cursorId);

                        if (containsNotificationChannel) {
                            NotificationChannel chan = notificationChannelMap.get(cursorId);
                            String chanProfileName = chan.getName().toString();
                            int channelImportance = chan.getImportance();
                            boolean lightsEnabled = chan.shouldShowLights();
                            boolean vibrateEnabled = chan.shouldVibrate();

                            String prevName =
                                    cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
                            int prevImportance = cursor.getInt(cursor.getColumnIndexOrThrow("channel_importance"));
                            int prevLightsEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("channel_lights_enabled"));
                            int prevVibrateEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vibrate_enabled"));

                            // A channel that was and still is at IMPORTANCE_NONE is skipped even
                            // if its name, lights or vibration changed. For example, previous 0
                            // and current 0 gives no event, while previous 3 and current 0 passes
                            // on to the change check.
                            if (channelImportance != NotificationManager.IMPORTANCE_NONE || prevImportance != NotificationManager.IMPORTANCE_NONE) {
                                // Lights and vibration are compared as 0 or 1 because the row
                                // holds them as integers, so true against a stored 1 counts as
                                // unchanged.
                                if (!chanProfileName.equals(prevName) || channelImportance != prevImportance ||
                                        (lightsEnabled ? 1 : 0) != prevLightsEnabled || (vibrateEnabled ? 1 : 0) != prevVibrateEnabled) {

                                    Map<String, String> profileAttributes = new HashMap<String, String>();
                                    profileAttributes.put("Id", chan.getId());
                                    profileAttributes.put("Previous Name", prevName);
                                    profileAttributes.put("Name", chanProfileName);
                                    profileAttributes.put("Previous Importance", String.valueOf(prevImportance));
                                    profileAttributes.put("Importance", String.valueOf(channelImportance));
                                    profileAttributes.put("Lights Enabled Previously", (prevLightsEnabled == 1 ? "Yes" : "No"));
                                    profileAttributes.put("Lights Enabled", (lightsEnabled ? "Yes" : "No"));
                                    profileAttributes.put("Vibrate Enabled Previously", (prevVibrateEnabled == 1 ? "Yes" : "No"));
                                    profileAttributes.put("Vibrate Enabled", (vibrateEnabled ? "Yes" : "No"));

                                    // Dropping to IMPORTANCE_NONE is reported as disabled; every
                                    // other change, including re-enabling from NONE, is reported
                                    // as updated.
                                    if (channelImportance == NotificationManager.IMPORTANCE_NONE) {
                                        agent.tagEvent("Localytics Notification Channel Disabled", profileAttributes, 0L, "sdk");
                                    } else {
                                        agent.tagEvent("Localytics Notification Channel Updated", profileAttributes, 0L, "sdk");
                                    }

                                    ContentValues channelContentValues = new ContentValues();
                                    channelContentValues.put("channel_name", chanProfileName);
                                    channelContentValues.put("channel_importance", channelImportance);
                                    channelContentValues.put("channel_lights_enabled", lightsEnabled ? 1 : 0);
                                    channelContentValues.put("channel_vibrate_enabled", vibrateEnabled ? 1 : 0);

                                    // The row is rewritten only when an event was tagged, so the
                                    // stored values always match the last reported state of the
                                    // channel.
                                    agent.database.update("notification_channels", channelContentValues, DiySharedState.CHANNEL_ID_SELECTION, new String[] { chan.getId() });

                                    doFlush = true;
                                }
                            }

                            // Removed whether or not anything changed, so a known channel is never
                            // inserted again by the loop below.
                            notificationChannelMap.remove(cursorId);
                        } else {
                            // A channel deleted from the system loses its row without any event
                            // being tagged.
                            agent.database.delete("notification_channels", DiySharedState.CHANNEL_ID_SELECTION,
                                    new String[] { cursorId });
                        }
                    }

                    //Add all the new notification channels to the db
                    for (NotificationChannel entry : notificationChannelMap.values()) {
                        ContentValues channelContentValues = new ContentValues();
                        channelContentValues.put("channel_id", entry.getId());
                        channelContentValues.put("channel_name", entry.getName().toString());
                        channelContentValues.put("channel_importance", entry.getImportance());
                        channelContentValues.put("channel_lights_enabled", entry.shouldShowLights() ? "1" : "0");
                        channelContentValues.put("channel_vibrate_enabled", entry.shouldVibrate() ? "1" : "0");

                        agent.database.insert(channelContentValues, "notification_channels");
                    }

                    // Only tagged changes trigger a flush; inserting new channels or deleting
                    // stale rows alone does not.
                    if (doFlush) {
                        appContext.flushUploads();
                    }
                } finally {
                    // The cursor is closed even if a query, update or event call throws partway
                    // through the loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case 1:
                long lastSesstionCloseTime = 0;
                boolean startNewSession = true;

                // Opted-out returns before any state is read, so no session is opened and
                // sessionOpen stays unchanged.
                if (agent.isOptedOut()) {
                    agent.logger.log(LogLevel2.DEBUG, "Data collection is opted out", null);
                    return;
                }

                androidx.biometric.u_2 sessionInfo = agent.sessionListener;
                Agent appContext2 = agent.agentHolder;

                // An already open session only produces a warning; no session state is touched.
                if (agent.sessionOpen) {
                    agent.logger.log(LogLevel2.WARN, "Session was already open", null);
                } else {
                    Cursor cursor2 = null;
                    try {
                        cursor2 = agent.database.query("info", new String[] { "last_session_close_time" },
                                null, null, null);

                        // All of the opening work depends on the info table having a row; if it is
                        // empty, nothing is opened and sessionOpen stays false.
                        if (cursor2.moveToFirst()) {
                            lastSesstionCloseTime =
                                    cursor2.getLong(cursor2.getColumnIndexOrThrow("last_session_close_time"));

                            SdkInstance.getInstance();
                            long timeoutMS = (Long) SdkConfig.SESSION_TIMEOUT.getValue();
                            // A new session starts only when the time since the last close exceeds
                            // the timeout. With a 30000 ms timeout and a close 10000 ms ago, 10000
                            // > 30000 is false, so the old session is resumed.
                            startNewSession = (System.currentTimeMillis() - lastSesstionCloseTime) > timeoutMS;
                            ((AddressUtils) sessionInfo.e).sessionWillOpen(!startNewSession);

                            agent.logger.log(LogLevel2.VERBOSE,
                                    startNewSession ? "Opening new session" : "Opening old closed session and reconnecting", null);
                            // The new-or-resume choice is passed in before sessionOpen is set, and
                            // before the later calls that read sessionId and sessionStartTime.
                            agent.startSession(startNewSession);

                            agent.sessionOpen = true;

                            // Only a brand new session runs onNewSession and deletes the
                            // "localytics" directory under the app's files dir; a resumed session
                            // keeps both.
                            if (startNewSession) {
                                agent.onNewSession();

                                Context appContext3 = ((LocalyticsManager) appContext2).context;

                                BaseStore.deleteDirectory(new File(appContext3.getFilesDir(), "localytics"));
                            }

                            // The resume flag is the inverse of the new-session flag and is given
                            // to both the session-open log and the listener.
                            boolean isResume = !startNewSession;
                            agent.logger.logSessionOpen(agent.sessionId, agent.sessionStartTime, isResume);
                            ((AddressUtils) sessionInfo.e).sessionDidOpen(agent.sessionId, agent.sessionStartTime, isResume);
                        }
                    } finally {
                        if (cursor2 != null) {
                            cursor2.close();
                        }
                    }
                }
                break;
            default:
                // Opted-out only logs; no session processing happens.
                if (agent.isOptedOut()) {
                    agent.logger.log(LogLevel2.DEBUG, "Data collection is opted out", null);
                } else {
                    agent.processSession();
                }
                break;
        }
    }
}
