package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A task that is completed once, with a result, an exception or a cancellation. Listeners added
 * before completion wait in listenerQueue and run when the task completes; listeners added after
 * run at once. Each listener runs its callback on the executor it was added with.
 */
public final class Task2 extends Task {

    /** Runs a callback on the thread that completes the task. */
    static final Executor DIRECT = Runnable::run;

    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    public final ListenerQueue listenerQueue = new ListenerQueue();

    public Task2() {
    }

    /** The listeners waiting for the task to complete. */
    public static final class ListenerQueue {
        private final Object queueLock = new Object();
        private Queue<TaskListener> queue;
        private boolean flushing;

        public final void add(TaskListener listener) {
            synchronized (queueLock) {
                if (queue == null) {
                    queue = new ArrayDeque<>();
                }
                queue.add(listener);
            }
        }

        /** Hands the completed task to every waiting listener, once each. */
        public final void flush(Task task) {
            synchronized (queueLock) {
                if (queue == null || flushing) {
                    return;
                }
                flushing = true;
            }
            while (true) {
                TaskListener next;
                synchronized (queueLock) {
                    next = queue.poll();
                    if (next == null) {
                        flushing = false;
                        return;
                    }
                }
                next.onTaskCompleted(task);
            }
        }
    }

    // ---- completing ----

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        listenerQueue.flush(this);
    }

    public final void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        listenerQueue.flush(this);
    }

    /** Cancels the task; false when it had already completed. */
    public final boolean setCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listenerQueue.flush(this);
        return true;
    }

    // ---- state ----

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The result; throws when the task is not complete, failed or was canceled. */
    @Override
    public final Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task was canceled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    // ---- listeners ----

    private Task2 enqueue(TaskListener listener) {
        listenerQueue.add(listener);
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listenerQueue.flush(this);
        return this;
    }

    @Override
    public final Task2 addOnCompleteListener(OnCompleteListener listener) {
        return enqueue(new CompletionDispatcher(DIRECT, listener));
    }

    public final Task2 addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        return enqueue(new CompletionDispatcher(executor, listener));
    }

    @Override
    public final Task2 addOnFailureListener(Executor executor, OnFailureListener listener) {
        return enqueue(new CompletionDispatcher(executor, listener));
    }

    public final Task2 addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(DIRECT, listener);
    }

    @Override
    public final Task2 addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        return enqueue(new CompletionDispatcher(executor, listener));
    }

    public final Task2 addOnSuccessListener(OnSuccessListener listener) {
        return addOnSuccessListener(DIRECT, listener);
    }

    /** A task completed with the continuation's value once this one completes. */
    @Override
    public final Task2 continueWith(Executor executor, Continuation continuation) {
        Task2 next = new Task2();
        enqueue(new ForwardingListener(executor, continuation, next, 0));
        return next;
    }

    /** A task completed like the task the continuation returns once this one completes. */
    @Override
    public final Task2 continueWithTask(Executor executor, Continuation continuation) {
        Task2 next = new Task2();
        enqueue(new ForwardingListener(executor, continuation, next, 1));
        return next;
    }

    /** A task completed like the task the continuation returns for this task's result. */
    @Override
    public final Task2 onSuccessTask(Executor executor, SuccessContinuation continuation) {
        Task2 next = new Task2();
        enqueue(new CompletionDispatcher(executor, continuation, next));
        return next;
    }

    // ---- completed and background tasks ----

    /** A task already completed with value. */
    public static Task2 resolved(Object value) {
        Task2 task = new Task2();
        task.setResult(value);
        return task;
    }

    /** A task completed with what work returns, or failed with what it throws, run on executor. */
    public static Task2 runAsync(Executor executor, final Callable work) {
        final TaskCompletionSource source = new TaskCompletionSource();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(work.call());
                } catch (Exception e) {
                    source.setException(e);
                } catch (Throwable t) {
                    source.setException(new RuntimeException(t));
                }
            }
        });
        return source.task;
    }
}
