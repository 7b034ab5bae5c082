/*
 * Supplies the INTRO step for SetupFlowLogic. Each call to getUIFragment returns a new
 * PeopleDetectionIntroFragment. Completion and error callbacks do nothing.
 */
package app.setup.flow3;

import app.lantevia.PeopleDetectionIntroFragment;

import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.model.errorhandling.LyricError;

import app.lyric.callback.LyricErrorListener;

public final class SetupFragmentFlow extends DiyStepLogic implements LyricErrorListener {

    @Override
    public final void onComplete2() {
    }

    @Override
    public final DiyStepFragment getUIFragment() {
        return new PeopleDetectionIntroFragment();
    }

    @Override
    public final void onLyricError(LyricError error) {
    }

    protected SetupFragmentFlow(DiySection section) {
        super(section);
    }

}
