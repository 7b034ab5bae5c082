/*
 * Resume point for a suspended DiscoveryState.emit call. invokeSuspend stores the resumed value in
 * result and sets the top bit of state with Integer.MIN_VALUE. It then re-enters emit with a null
 * value and this continuation.
 */
package dalvelin;

import app.coroutines.ContinuationImpl;
import coroutine.context.Continuation;

public final class CollectingContinuation extends ContinuationImpl {
    public DiscoveryState collector;
    public Object pending;
    public Object result;
    public int state;
    public final DiscoveryState this$0;

    public CollectingContinuation(DiscoveryState diyManager, Continuation continuation) {
        super(continuation);
        this.this$0 = diyManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
