/*
 * Adapts HandlerCompleteListener to static entry points on CommonPinViewLogic: the kind fixed at
 * construction picks the target, and the string result is forwarded together with the owner.
 */
package com.honeywell.granite.framework.diy.common.connect_to_device.domain;

import com.honeywell.granite.framework.utils.HandlerCompleteListener;

/*
 * Routes a handler completion to CommonPinViewLogic, depending on kind.
 */
public final class HandlerCompletionCallback implements HandlerCompleteListener {
    public final int kind;
    public final CommonPinViewLogic owner;

    public HandlerCompletionCallback(CommonPinViewLogic owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onHandlerUtilitComplete(String str) {
        int i = this.kind;
        CommonPinViewLogic owner = this.owner;
        switch (i) {
            // Kind 0 goes to onTimeout; every other value, such as 1 or -1, goes to
            // onHandlerCallback.
            case 0:
                CommonPinViewLogic.onTimeout(owner, str);
                return;
            default:
                CommonPinViewLogic.onHandlerCallback(owner, str);
                return;
        }
    }
}
