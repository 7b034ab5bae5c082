package com.localytics.androidx;

/**
 * Callback interface that receives a result
 */
public interface ResultCallback {

    /**
     * @param result the result
     */
    void onResult(Object result);
}
