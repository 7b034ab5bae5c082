package runtimecallbacks;

import runtimemodel.ForegroundConfig;

/**
 * The screen that asked for HVAC runtime reports and hears the answer.
 */
public interface RuntimeDataListener {

    /** One page of runtime reports has arrived. */
    void onRuntimeData(ForegroundConfig page);

    /** The request failed; isRecent when it asked for the latest reports (no page cursor sent). */
    void showDataError(boolean isRecent);
}
