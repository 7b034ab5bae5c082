package com.localytics.androidx;

import android.os.Handler;
import android.util.SparseArray;

import app.auth.PartitionUpdater;
import storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads creative files and unpacks zipped creatives.
 */
public class CreativeDownloader {
    /**
     * The executor responsible for running the download tasks
     */
    public final ThreadPoolExecutor executor;

    public final Handler handler;

    public final Logger2 logger;

    /**
     * The queue of download tasks
     */
    public final PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>();

    public final PartitionUpdater bufferPool;

    public final Agent agent;

    /**
     * The download tasks that are queued
     */
    public final SparseArray<DownloadTask> queuedTasks = new SparseArray<>();

    /**
     * The download tasks that were promoted to high priority
     */
    public final SparseArray<DownloadTask> runningTasks = new SparseArray<>();

    /**
     * An incremental counter that assigns a sequence to download tasks
     */
    public int nextSequence;

    /**
     * Listener used to alert the consumers when all downloads have completed
     */
    public Callback completionListener;

    /**
     * Constructor
     *
     * @param agent   agent that owns the downloads
     * @param handler handler kept by this downloader
     * @param logger  logger for download errors
     */
    public CreativeDownloader(Agent agent, Handler handler, Logger2 logger) {
        this(agent, handler, new PartitionUpdater(27), logger);
    }

    /**
     * Constructor that allows setting the buffer pool
     *
     * @param agent      agent that owns the downloads
     * @param handler    handler kept by this downloader
     * @param bufferPool buffer pool kept by this downloader
     * @param logger     logger for download errors
     */
    public CreativeDownloader(Agent agent, Handler handler, PartitionUpdater bufferPool, Logger2 logger) {
        this.agent = agent;
        this.handler = handler;
        this.bufferPool = bufferPool;
        this.logger = logger;

        // have at most five threads, and timeout if not used within 10 seconds
        executor = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS, queue, new NamedThreadFactory());
        // Without this, the five core threads would never end. With it, an idle downloader holds
        // no threads after 10 seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Enqueues files for download
     *
     * @param urls     the urls to enqueue for download
     * @param callback the callback that occurs after all files are downloaded
     */
    public final void enqueueAll(List<Map<String, String>> urls, Callback callback) {
        // Each call replaces the listener, so an earlier listener that has not fired yet is
        // dropped.
        completionListener = callback;

        for (final Map<String, String> url : urls) {
            final CreativeRequest request = new CreativeRequest(url, null);

            // ignore promoted tasks
            if (runningTasks.get(request.id) != null) {
                continue;
            }

            // ignore queued tasks
            if (queuedTasks.get(request.id) != null) {
                continue;
            }

            final Priority2 priority = Priority2.NORMAL;
            // Each new task gets the next value. The int wraps to negative after 2^31 tasks.
            final int sequence = nextSequence++;

            final DownloadTask task = new DownloadTask(request, priority, sequence, agent, this, logger);

            // The task is registered before it is executed, so onTaskFinished cannot run before
            // the put and leave a stale entry.
            queuedTasks.put(request.id, task);
            executor.execute(task);
        }
    }

    /**
     * Launches tasks for download
     *
     * @param urls     the tasks that should be promoted
     * @param callback the callback that occurs after each file is downloaded
     *
     */
    public final void promoteAll(final LinkedList<Map<String, String>> urls, final Runnable callback) {
        final ArrayList<CreativeRequest> requests = new ArrayList<>(urls.size());

        for (final Map<String, String> url : urls) {
            final CreativeRequest request = new CreativeRequest(url, callback);
            request.callback = callback;
            requests.add(request);
        }

        promote(requests, callback);
    }

    /**
     * Promotes tasks
     */
    public final void promote(ArrayList<CreativeRequest> requests, final Runnable callback) {
        for (final CreativeRequest request : requests) {
            // ignore promoted tasks
            if (runningTasks.get(request.id) != null) {
                continue;
            }

            DownloadTask task = queuedTasks.get(request.id);

            if (task == null) {
                // queue new task with high priority
                final Priority2 priority = Priority2.HIGH;
                final int sequence = nextSequence++;

                task = new DownloadTask(request, priority, sequence, agent, this, logger);

                executor.execute(task);
            } else if (queue.remove(task)) {
                // task has not started yet: requeue it with high priority
                task.priority = Priority2.HIGH;
                task.request.callback = callback;

                // Executing again reinserts the task, so the queue places it by its new priority.
                // Changing the priority while the task sat in the queue would not move it.
                executor.execute(task);
            } else {
                // task has already started: only attach the callback
                task.request.callback = callback;
            }

            // Only tasks in runningTasks have their request callback run in onTaskFinished. Tasks
            // left in queuedTasks only count toward the completion check.
            queuedTasks.remove(request.id);
            runningTasks.put(request.id, task);
        }
    }

    /**
     * The completion listener fires once, when both maps are empty, and is then cleared. Later
     * finishing tasks do not call it again unless enqueueAll sets a new one.
     */
    public static void onTaskFinished(CreativeDownloader manager, DownloadTask task) {
        final CreativeRequest request = task.request;
        manager.queuedTasks.remove(request.id);

        if (manager.runningTasks.get(request.id) != null) {
            manager.runningTasks.remove(request.id);

            // run task callback
            if (request.callback != null) {
                request.callback.run();
            }
        }

        // invoke queue callback on completion of all tasks
        if (manager.queuedTasks.size() == 0 && manager.runningTasks.size() == 0
                && manager.completionListener != null) {
            manager.completionListener.execute();
            manager.completionListener = null;
        }
    }

    /**
     * Only names ending in ".zip" are unpacked, and the zip is deleted only after a successful
     * unzip. On failure it stays on disk and the error is logged.
     */
    public void unzipCreative(final CreativeRequest request) {
        if (request.fileName.endsWith(".zip")) {
            final String zipTarget = StoragePaths.getDownloadDirectory(agent);
            final String creativePath = zipTarget + File.separator + request.creativeDir;
            final File zip = new File(creativePath);
            boolean success = FileUtils.unzip(zipTarget, request.creativeId, request.creativeDir, logger);
            if (success) {
                FileUtils.delete(zip, logger);
            } else {
                logger.log(LogLevel2.ERROR, "Failed to unzip creative file: " + creativePath, null);
            }
        }
    }
}
