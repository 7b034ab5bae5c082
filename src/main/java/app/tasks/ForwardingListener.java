/*
 * Runs a continuation on an executor when a task completes and forwards the outcome to taskSource.
 * When the task completes, it queues a DispatchRunnable whose kind depends on mode: one kind for 0
 * and another for any other value. The onSuccess, onCancel and onFailure methods then set the
 * result, cancellation or exception on taskSource.
 */
package app.tasks;

import app.analytics3.DispatchRunnable;

import java.util.concurrent.Executor;

/**
 * A task listener that runs a continuation on an executor and forwards its outcome to another task.
 */
public final class ForwardingListener implements TaskListener,
        OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final int mode;
    public final Executor executor;
    public final Continuation continuation;
    /**
     * The task that receives the forwarded outcome; it is completed only through the three
     * listener methods below.
     */
    public final Task2 taskSource;

    public ForwardingListener (
            final Executor _executor,
            final Continuation _continuation,
            final Task2 _taskSource,int mode)
    {
        this.mode = mode;
        executor = _executor;
        continuation = _continuation;
        taskSource = _taskSource;
    }


    @Override
    public final void onTaskCompleted ( Task task )
    {
        switch (mode){
            case 0:
                executor.execute (new DispatchRunnable(this,1,task));
                return;
            // Every mode other than 0 takes this branch.
            default:
                executor.execute (new DispatchRunnable(this,2,task));
                return;
        }

    }


    @Override
    public final void onSuccess ( Object result )
    {
        taskSource.setResult (result);
    }


    @Override
    public final void onCancel () { taskSource.setCanceled (); }


    @Override
    public final void onFailure ( Exception _exception ) {taskSource.setException (_exception);}
}
