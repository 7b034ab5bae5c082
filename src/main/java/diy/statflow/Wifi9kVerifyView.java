package diy.statflow;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * The verify screen of the Wi-Fi thermostat setup that CommTaskLogic drives: it shows or hides its
 * progress and reports a failed check.
 */
public interface Wifi9kVerifyView {
    void showLoading(boolean visible);

    void showError(LyricError error);
}
