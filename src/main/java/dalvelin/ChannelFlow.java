/*
 * Holds a flow stage's context, capacity and overflow policy, and merges new settings into them.
 * fuse combines incoming settings with this stage's own. It returns this stage when nothing
 * differs and otherwise asks the subclass for a copy through copyWith. toString prints only the
 * settings that differ from their defaults, e.g. "ChannelFlowBuilder[capacity=4]".
 */
package dalvelin;

import kotlinx.coroutines.channels.BufferOverflow;
import app.collections.CollectionUtils;
import coroutine.context.CoroutineContext;
import coroutine.context.EmptyCoroutineContext;
import flow.internal.FlowCollector;
import java.util.ArrayList;
import app.deviceflow.LogUtils;
import support.Preconditions;

public abstract class ChannelFlow implements FlowCollector {
    public final int capacity;
    public final CoroutineContext context;
    public final BufferOverflow onBufferOverflow;

    public abstract ChannelFlow copyWith(CoroutineContext coroutineContext, int capacity, BufferOverflow onBufferOverflow);

    public ChannelFlow(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * With a SUSPEND policy the two capacities are combined and this stage's policy is kept. A -3
     * on either side yields to the other value. A -2 on this side takes the incoming value, and a
     * -2 incoming keeps this one. Otherwise the two add, e.g. 4 and 6 give 10. Any other incoming
     * policy replaces both capacity and policy outright.
     */
    public final FlowCollector fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        BufferOverflow resultingBufferOverflow;
        int resultingCapacity;
        CoroutineContext resultingContext = context.plus(this.context);
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            int i = this.capacity;
            resultingCapacity = capacity;
            if (i != -3) {
                if (capacity != -3) {
                    if (i != -2) {
                        if (capacity == -2) {
                            resultingCapacity = i;
                        } else {
                            resultingCapacity = i + capacity;
                            // A sum past Integer.MAX_VALUE wraps to a negative number, so it is
                            // clamped, e.g. Integer.MAX_VALUE plus 1 becomes Integer.MAX_VALUE.
                            if (resultingCapacity < 0) {
                                resultingCapacity = Integer.MAX_VALUE;
                            }
                        }
                    }
                } else {
                    resultingCapacity = i;
                }
            }
            resultingBufferOverflow = this.onBufferOverflow;
        } else {
            resultingCapacity = capacity;
            resultingBufferOverflow = onBufferOverflow;
        }
        return (Preconditions.areEqual(resultingContext, this.context) && resultingCapacity == this.capacity && resultingBufferOverflow == this.onBufferOverflow) ? this : copyWith(resultingContext, resultingCapacity, resultingBufferOverflow);
    }

    @Override
    public String toString() {
        ArrayList arrayList = new ArrayList(4);
        if (this.context != EmptyCoroutineContext.EMPTY) {
            arrayList.add("context=" + this.context);
        }
        if (this.capacity != -3) {
            arrayList.add("capacity=" + this.capacity);
        }
        if (this.onBufferOverflow != BufferOverflow.SUSPEND) {
            arrayList.add("onBufferOverflow=" + this.onBufferOverflow);
        }
        return LogUtils.appendStringAndChar(new StringBuilder().append(getClass().getSimpleName()).append('['), CollectionUtils.joinToString(arrayList, ", ", null, null, null, 62), ']');
    }
}
