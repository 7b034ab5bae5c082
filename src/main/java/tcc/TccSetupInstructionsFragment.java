/*
 * Instruction screen that opens the setup flow. It shows the instruction layout with its note
 * hidden, sets the header title, and starts tags on the shared DiyTccInstructionEvent. Back,
 * cancel and next each record an end on that event with their own option, BACK, CANCEL or
 * GET_STARTED, before deferring to the base class. Cancel also reports the STAT_INSTRUCTION screen
 * as cancelled.
 */
package tcc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.OnboardingScreen;

import app.thermostat.events.DiyTccInstructionEvent;
import app.thermostat.events.GetStartedOption;

public class TccSetupInstructionsFragment extends DiyStepFragment {

  @Override
  public final boolean getCancelButtonVisibility() {
    return true;
  }

  @Override
  public final int getNextButtonTextResId() {

    // The next button reads as the setup-start label, while the previous button is hidden below.
    return R.string.diy_tcc_setup_start;
  }

  @Override
  public final int getPreviousButtonVisibility() {

    return View.GONE;
  }

  @Override
  public final boolean onBackPressed() {
    DiyTccInstructionEvent.getInstance().recordEnd(GetStartedOption.BACK.toString());
    return super.onBackPressed();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.diy_tcc_setup_instructions, container, false);

    LyricTextView textNote = view.findViewById(R.id.tcc_instruction_note_text_view);
    // INVISIBLE hides the note but keeps its space in the layout.
    textNote.setVisibility(View.INVISIBLE);
    ((BaseActivity) this.getActivity())
        .updateActionBar(this.getString(R.string.diy_tcc_setup_header_title), null);
    // initTags runs every time the view is created, before any of the recordEnd calls below.
    DiyTccInstructionEvent.getInstance().initTags();
    return view;
  }

  @Override
  public final void onDIYCanceled() {
    DiyTccInstructionEvent.getInstance().recordEnd(GetStartedOption.CANCEL.toString());
    CancelledDiyEvent.getInstance().submitScreenType(OnboardingScreen.STAT_INSTRUCTION.toString());
    super.onDIYCanceled();
  }

  @Override
  public final boolean onNextButtonClicked() {
    DiyTccInstructionEvent.getInstance().recordEnd(GetStartedOption.GET_STARTED.toString());
    return super.onNextButtonClicked();
  }
}
