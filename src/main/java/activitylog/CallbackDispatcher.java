package activitylog;

import com.honeywell.granite.framework.utils.HandlerCompleteListener;

/**
 * Timer callback that hands a finished delay to its owner; {@code index} says which owner it is.
 * Index 2: the signal strength test timer of a {@link SignalStrengthTestHandler}.
 */
public final class CallbackDispatcher implements HandlerCompleteListener {
    public final int index;
    public final Object target;

    public CallbackDispatcher(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onHandlerUtilitComplete(String handlerKey) {
        switch (index) {
            case 2:
                ((SignalStrengthTestHandler) target).onTestTimeout();
                return;
        }
    }
}
