// Stand-in for WorkManager's coroutine-job future (work-runtime-ktx keeps it internal, not served here): d is the
// settable future that the job's end completes, cancels or fails (ResultCallback kind 1).
package androidx.work;

import androidx.work.impl.utils.futures.SettableFuture;

public final class o_2 {
    public final SettableFuture<Object> d = SettableFuture.create();
}
