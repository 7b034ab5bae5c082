/*
 * Holds up to 127 QueuedTask objects in a ring buffer. offerTask stores at producerIndex, and
 * pollTask claims the slot at consumerIndex by compare-and-set. stealTask empties a chosen slot
 * without moving either index. blockingTasksInBuffer counts queued tasks whose taskContext.type is
 * 1, rising on offer and falling when such a task leaves by poll or steal.
 */
package app.dispatch3;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LocalTaskQueue {
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(LocalTaskQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(LocalTaskQueue.class, "blockingTasksInBuffer");
    // Ring buffer of 128 slots; indices are masked with 127.
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;

    /**
     * Returns null once the task is stored, or the task itself when the queue is full, meaning
     * producer minus consumer is 127 (for example 200 and 73). producerIndex is read and then
     * incremented without compare-and-set, so calls must not overlap.
     */
    public final QueuedTask offerTask(QueuedTask queuedTask) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = producerIndexUpdater;
        if (atomicIntegerFieldUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return queuedTask;
        }
        boolean z = queuedTask.taskContext.type == 1;
        if (z) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        // Producer index 200 maps to slot 72.
        int i2 = 127 & atomicIntegerFieldUpdater.get(this);
        AtomicReferenceArray atomicReferenceArray = this.buffer;
        // A poller may have advanced consumerIndex without yet clearing this slot; waiting keeps
        // its task from being overwritten.
        while (atomicReferenceArray.get(i2) != null) {
            Thread.yield();
        }
        atomicReferenceArray.lazySet(i2, queuedTask);
        atomicIntegerFieldUpdater.incrementAndGet(this);
        return null;
    }

    public final QueuedTask pollTask() {
        while (true) {
            AtomicIntegerFieldUpdater consumerUpdater = consumerIndexUpdater;
            int consumer = consumerUpdater.get(this);
            if (consumer - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int index = consumer & 127;
            if (consumerUpdater.compareAndSet(this, consumer, consumer + 1)) {
                QueuedTask task = (QueuedTask) buffer.getAndSet(index, null);
                // A stealer emptied this slot, so the claimed index is spent and the next one is
                // tried.
                if (task == null) {
                    continue;
                }
                if (task.taskContext.type == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return task;
            }
        }
    }

    /**
     * Takes the task at slot position & 127 only if its blocking flag equals blockingOnly. Returns
     * null when the slot is empty, holds the other kind, or is cleared by another thread first.
     */
    public final QueuedTask stealTask(int position, boolean blockingOnly) {
        int index = position & 127;
        AtomicReferenceArray atomicReferenceArray = this.buffer;
        QueuedTask task = (QueuedTask) atomicReferenceArray.get(index);
        if (task != null) {
            boolean blocking = task.taskContext.type == 1;
            if (blocking == blockingOnly) {
                boolean removed = false;
                do {
                    if (atomicReferenceArray.compareAndSet(index, task, null)) {
                        removed = true;
                        break;
                    }
                } while (atomicReferenceArray.get(index) == task);
                if (removed) {
                    if (blockingOnly) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return task;
                }
                return null;
            }
        }
        return null;
    }
}
