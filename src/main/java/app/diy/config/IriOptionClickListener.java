/*
 * Click handler for the two option rows of IriSeekBarFragment: action 0 selects OFF and any other
 * action selects the seek bar option. The choice is recorded in the shared store's current answer
 * through automaticConfig, which the fragment's option setup reads to decide which row to
 * preselect.
 */
package app.diy.config;

import android.view.View;

import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;

public final class IriOptionClickListener implements View.OnClickListener {
    public final IriSeekBarFragment fragment;
    public final int action;

    public IriOptionClickListener(IriSeekBarFragment f, int i) {
        this.action = i;
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Hiding the seek bar makes onNextButtonClicked fall back to the stored value, which
            // is set to 0 here; automaticConfig set to false records the OFF choice.
            case 0: { /* configure OFF option click */
                fragment.offCheckImage.setVisibility(View.VISIBLE);
                fragment.othersCheckImage.setVisibility(View.GONE);
                fragment.seekBarTitle.setVisibility(View.GONE);
                fragment.seekBar.setVisibility(View.GONE);
                ConfigAnswer answerData = ConfigQuestionStore.INSTANCE.currentAnswer;
                answerData.automaticConfig = false;
                answerData.current = 0;
                break;
            }
            default: /* configure IRI option click */
                fragment.offCheckImage.setVisibility(View.GONE);
                fragment.othersCheckImage.setVisibility(View.VISIBLE);
                // showSeekBarControls shows the seek bar and sets automaticConfig to true, the
                // counterpart of the OFF branch. current is left as it is until Next reads the
                // seek position.
                fragment.showSeekBarControls();
                break;
        }
    }
}
