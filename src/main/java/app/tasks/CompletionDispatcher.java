/*
 * Turns a completed Task into a listener call on an executor. The constructor picks the mode: 0
 * for cancel, 1 for complete, 2 for failure, 3 for success and 4 for a success continuation.
 * onTaskCompleted checks the outcome the mode cares about, returns early when the target is null,
 * and queues the actual call as a runnable on the executor. In mode 4 the fields take other roles:
 * lock holds the continuation, and target is the Task2 that onSuccess, onCancel and onFailure
 * complete.
 */
package app.tasks;

import app.analytics3.DispatchRunnable;

import java.util.concurrent.Executor;

/**
 * Task listener which dispatches a completion callback of the given kind to its executor.
 *
 */
public final class CompletionDispatcher implements TaskListener,
        OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final int mode;
    // In mode 4 this holds the success continuation instead of a lock.
    public final Object lock;
    public final Executor executor;
    /**
     * The listener to call in modes 0 to 3, or the Task2 to complete in mode 4.
     */
    public final Object target;

    public CompletionDispatcher(final Executor executor, final OnCanceledListener listener){
        this.mode = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public CompletionDispatcher(final Executor executor,final OnFailureListener listener){
        this.mode = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public CompletionDispatcher(final Executor executor,final OnSuccessListener listener){
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public CompletionDispatcher(final Executor executor, final OnCompleteListener listener){
        this.mode = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    public CompletionDispatcher ( final Executor executor,final SuccessContinuation successContinuation,
                           final Task2 taskSource)
    {
        // Mode 4 has no real lock object, and the default branch below neither synchronizes nor
        // checks for null.
        this.mode = 4;
        this.executor = executor;
        this.lock = successContinuation;
        this.target = taskSource;
    }


    @Override
    public final void onTaskCompleted ( Task task )
    {
        DispatchRunnable runnable;
        switch (this.mode){
            case 0:
                Task2 task2 = (Task2)task;
                // Only a canceled task leads to dispatch in the cancel mode.
                if(task2.canceled) {
                    synchronized (this.lock) {
                        if (this.target == null) {
                            return;
                        }
                    }
                    this.executor.execute (new androidx.activity.RunnableHub(19,this) );
                }
                return;
            case 1:
                synchronized (this.lock) {
                    if (this.target == null) {
                        return;
                    }
                }
                // The complete mode dispatches for any outcome: success, failure or cancel.
                this.executor.execute (new DispatchRunnable (this,3, task));
                return;
            case 2:
                // A task counts as failed only if it is neither successful nor canceled, so a
                // cancellation never reaches a failure listener.
                if(!task.isSuccessful() && !((Task2)task).canceled) {
                    synchronized (this.lock){
                        if (this.target == null){
                            return;
                        }
                    }
                    runnable = new DispatchRunnable (this,4, task);
                    this.executor.execute (runnable);
                }
                return;
            case 3:
                // Only a successful task is dispatched to a success listener.
                if(task.isSuccessful()) {
                    synchronized (this.lock) {
                        if (this.target == null){
                            return;
                        }
                    }
                    runnable = new DispatchRunnable(this,5, task);
                    this.executor.execute (runnable);
                }
                return;
            // Mode 4 falls here and dispatches whatever the task's outcome was.
            default:
                runnable = new DispatchRunnable(this,6, task);
                this.executor.execute (runnable);
                return;
        }

    }


    /**
     * Completes the target task with the continuation's result.
     */
    @Override
    public final void onSuccess ( Object result ) { ((Task2) this.target).setResult (result); }


    /**
     * Cancels the target task.
     */
    @Override
    public final void onCancel () { ((Task2) this.target).setCanceled (); }


    /**
     * Fails the target task with the given exception.
     */
    @Override
    public final void onFailure ( Exception _exception ) { ((Task2) this.target).setException (_exception); }
}
