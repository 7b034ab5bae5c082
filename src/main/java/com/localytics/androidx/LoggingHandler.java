/*
 * Handler bound to the main looper. For a message with what == 1, it logs and runs the FutureTask
 * carried in obj, so the task executes on the main thread.
 */
package com.localytics.androidx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.FutureTask;

public final class LoggingHandler extends Handler
{
    public final LiveLogger logger;

    public LoggingHandler(LiveLogger logger)
    {
        super(Looper.getMainLooper());
        this.logger = logger;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Other message codes get only the base Handler behaviour.
        if (message.what == 1)
        {
            this.logger.logEntry(LogLevel2.DEBUG, String.format("%s handler received MESSAGE_GET_VALUE", "s3"), null);
            ((FutureTask)message.obj).run();
        }
    }
}
