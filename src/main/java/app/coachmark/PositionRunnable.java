package app.coachmark;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.honeywell.android.lyric.R;

import java.util.ArrayList;

import app.adapter.ActionDispatcher;
import app.camera.overlay.CoachMarkFragment;
import app.camera.settings4.CommandControlFragment;
import app.model.CoachMark;
import app.model.CoachMarkType;
import app.model.Placement;
import logging.Logger2;

/**
 * Posted on the security card's Home button once the mode buttons are laid out: shows the DAS
 * coach marks, one over each mode button in the order Home, Away, Night, Off (the order the
 * card's dismiss handler reads back from the dialog's timeMap, keys 0 to 3). The card keeps the
 * dialog as its confirmationDialog.
 */
public final class PositionRunnable implements Runnable {
    public final CommandControlFragment fragment;
    public final View homeButton;
    public final View awayButton;
    public final View nightButton;
    public final View offButton;

    public PositionRunnable(CommandControlFragment fragment, View homeButton, View awayButton, View nightButton, View offButton) {
        this.fragment = fragment;
        this.homeButton = homeButton;
        this.awayButton = awayButton;
        this.nightButton = nightButton;
        this.offButton = offButton;
    }

    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        // The card may have gone away before the buttons were laid out.
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        ArrayList coachMarks = new ArrayList();
        coachMarks.add(mark(homeButton, R.drawable.ic_alert_home, R.string.know_modes_home_mode_title, R.string.know_modes_home_mode_desc));
        coachMarks.add(mark(awayButton, R.drawable.ic_alert_away, R.string.know_modes_away_mode_title, R.string.know_modes_away_mode_desc));
        coachMarks.add(mark(nightButton, R.drawable.ic_alert_night, R.string.know_modes_night_mode_title, R.string.know_modes_night_mode_desc));
        coachMarks.add(mark(offButton, R.drawable.ic_cm_mode_off, R.string.know_modes_off_mode_title, R.string.know_modes_off_mode_desc));
        CoachMarkFragment dialog = CoachMarkFragment.newInstance(coachMarks, CoachMarkType.DAS);
        dialog.listener = new ActionDispatcher(0, fragment);
        fragment.confirmationDialog = dialog;
        dialog.show(activity.getSupportFragmentManager(), "CoachMarkDialog");
    }

    private CoachMark mark(View button, int iconRes, int titleRes, int descriptionRes) {
        View markView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_cm_normal, null, true);
        ((ImageView) markView.findViewById(R.id.iv_cm_icon)).setImageResource(iconRes);
        return new CoachMark(Logger2.targetFor(button), markView, titleRes, descriptionRes, R.string.back, Placement.BELOW);
    }
}
