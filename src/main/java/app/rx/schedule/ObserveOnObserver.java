/*
 * Queues upstream events and replays them to the downstream Observer from tasks run on a Worker.
 * The inherited integer is a work-in-progress counter: each signal increments it, only the caller
 * that lifts it from zero schedules this Runnable, and run keeps draining until it can subtract
 * every missed signal back to zero, so one drain runs at a time. If the upstream or downstream
 * agrees to fusion, a queue is shared across the boundary instead of copying values.
 */
package app.rx.schedule;

import java.util.concurrent.atomic.AtomicInteger;

import app.queue.FusionQueue;
import app.queue.ObjectQueue;
import app.reactive.Observer;
import app.reactive.Worker;
import app.velnonex.Disposable;
import app.ui.progress.ProgressDialogs;

import queues.SpscArrayQueue;

import support.Preconditions;

import disposables.DisposableHelper;

public final class ObserveOnObserver extends AtomicInteger implements Observer, Runnable, FusionQueue {
    public final Observer downstream;
    public final Worker worker;
    public final boolean delayError;
    public final int bufferSize;

    /**
     * Either the upstream's fused queue or a SpscArrayQueue of bufferSize, set once in
     * onSubscribe.
     */
    public ObjectQueue queue;

    public Disposable upstream;

    /**
     * Written before the volatile done is set, so a drain that reads done as true also sees the
     * error.
     */
    public Throwable error;
    public volatile boolean done;

    public volatile boolean cancelled;

    public int sourceMode;

    public boolean outputFused;

    public ObserveOnObserver(Observer actual, Worker worker, boolean delayError, int bufferSize) {
        this.downstream = actual;
        this.worker = worker;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;

            if (s instanceof FusionQueue) {
                FusionQueue qd = (FusionQueue) s;

                int m = qd.requestFusion(7);
                // synchronous fusion: the source already holds all of its values
                if (m == 1) {
                    sourceMode = m;
                    queue = qd;
                    // Marking done at once lets the drain complete downstream as soon as polling
                    // returns null.
                    done = true;

                    downstream.onSubscribe(this);

                    // Starts a drain right away, because the values are already waiting in the
                    // queue.
                    if (getAndIncrement() == 0) {
                        worker.schedule(this);
                    }
                    return;
                }
                // asynchronous fusion: onNext only signals that values are available
                if (m == 2) {
                    sourceMode = m;
                    queue = qd;

                    downstream.onSubscribe(this);

                    return;
                }
            }

            queue = new SpscArrayQueue(bufferSize);

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }

        // In asynchronous fusion the value is already in the upstream's queue, so onNext only
        // triggers a drain.
        if (sourceMode != 2) {
            queue.offer(t);
        }
        // Counter 0 to 1 schedules a drain; if two more signals land while it runs the counter
        // reads 3, the drain's first addAndGet(-1) leaves 2 and it loops, then addAndGet(-2)
        // leaves 0 and it exits.
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal signal is not delivered downstream; it goes to ProgressDialogs.onError
        // instead.
        if (done) {
            ProgressDialogs.onError(t);
            return;
        }
        error = t;
        done = true;
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        if (getAndIncrement() == 0) {
            worker.schedule(this);
        }
    }

    @Override
    public void dispose() {
        if (!cancelled) {
            cancelled = true;
            upstream.dispose();
            worker.dispose();

            // When the downstream polls itself the queue is left alone. Otherwise it is cleared
            // here only if no drain is running; a running drain sees cancelled and clears it, and
            // the counter left above zero stops new drains being scheduled.
            if (!outputFused) {
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public void run() {
        if (outputFused) {
            runFused();
        } else {
            runNormal();
        }
    }

    @Override
    public int requestFusion(int mode) {
        if ((mode & 2) != 0) {
            outputFused = true;
            return 2;
        }
        return 0;
    }

    /**
     * Drains the queue into onNext until it is empty, then gives up the counter or loops again for
     * signals that arrived meanwhile.
     */
    void runNormal() {
        int missed = 1;

        final ObjectQueue q = queue;
        final Observer a = downstream;

        for (; ; ) {
        if (checkTerminated(done, q.isEmpty(), a)) return;

        for (; ; ) {
            boolean d = done;
            Object v;

            try {
                v = q.poll();
            } catch (Throwable ex) {
                // A failing poll ends the stream: the upstream is cancelled, leftover values
                // dropped, and the error goes downstream instead of any further values.
                Preconditions.throwIfFatal(ex);
                cancelled = true;
                upstream.dispose();
                q.clear();
                a.onError(ex);
                worker.dispose();
                return;
            }

            boolean empty = v == null;

            if (checkTerminated(d, empty, a)) {
                return;
            }

            if (empty) {
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
                break;
            }

            a.onNext(v);
        }
    }
    }

    /**
     * Fused output mode: onNext(null) tells the downstream to pull values through poll itself, and
     * the terminal event follows once done is seen.
     */
    void runFused() {
        int missed = 1;

        for (; ; ) {
        if (cancelled) {
            return;
        }

        boolean d = done;
        Throwable ex = error;

        if (!delayError && d && ex != null) {
            cancelled = true;
            downstream.onError(error);
            worker.dispose();
            return;
        }

        downstream.onNext(null);

        if (d) {
            cancelled = true;
            ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
            worker.dispose();
            return;
        }

        missed = addAndGet(-missed);
        if (missed == 0) {
            break;
        }
    }
    }

    /**
     * Decides whether the drain must stop, setting cancelled before any terminal event so it is
     * sent at most once. With delayError an error waits for an empty queue; otherwise it is sent
     * at once and queued values are discarded, while completion still waits for the queue to
     * empty.
     */
    public boolean checkTerminated(boolean d, boolean empty, Observer a) {
        if (cancelled) {
            queue.clear();
            return true;
        }
        if (d) {
            Throwable e = error;
            if (delayError) {
                if (empty) {
                    cancelled = true;
                    if (e != null) {
                        a.onError(e);
                    } else {
                        a.onComplete();
                    }
                    worker.dispose();
                    return true;
                }
            } else {
                if (e != null) {
                    cancelled = true;
                    queue.clear();
                    a.onError(e);
                    worker.dispose();
                    return true;
                } else
                    if (empty) {
                        cancelled = true;
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
            }
        }
        return false;
    }

    @Override
    public Object poll() {
        return queue.poll();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
