/*
 * Creates threads named after CreativeDownloader plus a running number, such as
 * "CreativeDownloader #0" and then "#1", at the highest thread priority.
 */
package com.localytics.androidx;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
{
    /**
     * getAndIncrement keeps the numbers unique even when threads are requested concurrently.
     */
    public final AtomicInteger threadCount;
    
    public NamedThreadFactory()
    {
        super();
        
        threadCount = new AtomicInteger();
    }
    
    @Override
    public final Thread newThread(Runnable modalJob)
    {
        final String threadName = String.format("%s #%d", CreativeDownloader.class.getSimpleName(), threadCount.getAndIncrement());
        final Thread modalJobThread = new Thread(modalJob, threadName);
        
        // 10 equals Thread.MAX_PRIORITY.
        modalJobThread.setPriority(10);
        
        return modalJobThread;
    }
}
