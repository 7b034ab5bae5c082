package app.diy.view;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/** The screen of a sensor range test: told when starting or stopping the test failed. */
public interface RangeTestCallbacks {

    void startRangeTestFailure(LyricError error);

    void stopRangeTestFailure(LyricError error);
}
