package com.honeywell.granite.framework.diy.domain.network.common;

import com.honeywell.granite.framework.utils.HandlerCompleteListener;

/**
 * Forwards a completion callback to one of the handler's two timeout handlers. Handler
 * and mode are fixed at construction, so each instance always takes one route.
 */
public final class CompletionCallback implements HandlerCompleteListener {
    public final int mode;
    public final CommonCommunicationLogic handler;

    public CompletionCallback(final CommonCommunicationLogic handler, final int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void onHandlerUtilitComplete(String messageReceived) {
        // Mode 0 routes to the socket handler; any other mode to the stat command handler
        switch (mode) {
            case 0:
                handler.handleSocketCommunicationTimeout(messageReceived);
                break;
            // Any nonzero mode, negatives included, takes the stat command path.
            default:
                handler.handleStatCommandTimeout(messageReceived);
                break;
        }
    }
}
