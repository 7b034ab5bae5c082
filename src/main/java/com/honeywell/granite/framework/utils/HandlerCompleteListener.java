/*
 * Callback whose one method receives a handler key string.
 */
package com.honeywell.granite.framework.utils;

public interface HandlerCompleteListener {
    void onHandlerUtilitComplete(String handlerKey);
}
