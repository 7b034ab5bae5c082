/*
 * Runs session-start work for a session. Unless session start is suppressed, it tries the install,
 * upgrade and open in-app triggers in order, stopping at the first that reports a send. It then
 * logs an event that names the case. Afterwards it flags marketing_info as having had its
 * session-start in-apps triggered.
 */
package com.localytics.androidx;

import android.content.ContentValues;

public final class SessionStartRunnable implements Runnable
{
    public final MessageHandler session;
    public final boolean installed;
    public final boolean upgraded;
    public final boolean suppressOpenEvent;

    public SessionStartRunnable(final MessageHandler session, final boolean installed, final boolean upgraded, final boolean suppressOpenEvent)
    {
        this.session = session;
        this.installed = installed;
        this.upgraded = upgraded;
        this.suppressOpenEvent = suppressOpenEvent;
    }

    @Override
    public final void run()
    {
        final MessageHandler session = this.session;
        try
        {
            if (!session.isSessionStartSuppressed())
            {
                String tagType = "Session Start";
                final boolean install = this.installed;
                EventManager helper = session.eventManager;
                boolean send = false;

                if (install)
                {
                    tagType = "App Install";

                    send = helper.triggerInApp("AMP First Run", null, true);
                }

                // An install whose trigger sent nothing still reaches this check: with both flags
                // true and a false first-run result, tagType ends as "App Upgrade".
                if (this.upgraded && !send)
                {
                    tagType = "App Upgrade";

                    send = helper.triggerInApp("AMP upgrade", null, true);
                }

                if (!suppressOpenEvent && !send)
                {
                    helper.triggerInApp("open", null, true);
                }

                session.logger.logEvent(tagType, "event", null);
            }

            // This update also runs when session start is suppressed.
            final ContentValues values = new ContentValues();
            values.put("session_start_in_apps_triggered", true);
            session.analytics.update("marketing_info", values, null, null);
        }
        catch (final Exception e)
        {
            // Any exception from the triggers, the logging or the update is logged with the
            // session name and does not propagate.
            session.logger.log(LogLevel2.ERROR, String.format("%s handler can't handle session start runnable", session.name), e);
        }
    }
}
