package app.logic;

import app.error.HasReadableName;
import app.util.labels.DealerInfo;

import com.honeywell.granite.framework.model.errorhandling.LyricError;

/**
 * Callbacks for the info step: continue, failure with the failed action, and dealer data.
 */
public interface ProMonitoringInfoView {
    void onContinue();

    void onFailure(HasReadableName hasReadableName, LyricError lyricError);

    void onResult(DealerInfo dealerInfo);
}
