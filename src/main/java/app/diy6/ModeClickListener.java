/*
 * Handles taps on IriConfigureFragment's Off and Others rows. Mode 0 shows the Off check mark,
 * hides the seek bar and its title, and stores 0 with useSeekBar false. Any other mode shows the
 * Others check mark, the bar and the title, and sets useSeekBar true. The Others branch leaves the
 * stored value unchanged, so onNextButtonClicked later reads the value from the visible seek bar.
 */
package app.diy6;

import android.view.View;

import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final IriConfigureFragment owner;

    public ModeClickListener(IriConfigureFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        IriConfigureFragment owner = this.owner;
        switch (mode) {
            case 0:
                owner.offCheck.setVisibility(View.VISIBLE);
                owner.othersCheck.setVisibility(View.GONE);
                owner.titleText.setVisibility(View.GONE);
                owner.cycleSeekBar.setVisibility(View.GONE);
                ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
                answer.useSeekBar = false;
                answer.current = 0;
                return;
            default:
                owner.offCheck.setVisibility(View.GONE);
                owner.othersCheck.setVisibility(View.VISIBLE);
                owner.titleText.setVisibility(View.VISIBLE);
                owner.cycleSeekBar.setVisibility(View.VISIBLE);
                ConfigQuestionStore.INSTANCE.currentAnswer.useSeekBar = true;
                return;
        }
    }
}
