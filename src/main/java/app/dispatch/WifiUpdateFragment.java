/*
 * Shows a final wifi-update step whose header reads as a wifi update notice with its info button
 * hidden. Back, cancel and Done all end the setup flow through onDIYCanceled, and Done then also
 * advances to the next step.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public class WifiUpdateFragment extends DiyStepFragment {
    /**
     * Always true, so the Done button is never disabled.
     */
    public final boolean nextButtonEnabled = true;

    @Override
    public final boolean getNextButtonEnabled() {
        return this.nextButtonEnabled;
    }

    @Override
    public final int getNextButtonTextResId() {
        return R.string.done;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, hiding the previous button; onPreviousButtonClicked likewise does
        // nothing and returns false.
        return 8;
    }

    @Override
    public final boolean onBackPressed() {
        onDIYCanceled();
        return false;
    }

    @Override
    public final void onCancelButtonClicked() {
        onDIYCanceled();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup containerLayout, Bundle bundle) {
        super.onCreateView(inflater, containerLayout, bundle);
        // The layout is inflated without attaching it to the container, and the view the parent
        // class returns is not used.
        View view = inflater.inflate(R.layout.diy_stat_fragment_install, containerLayout, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_connect_device_title));
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.header_view_info_button);
        this.mInfoButton = imageButton;
        // The hidden info button is still kept in mInfoButton for the parent class.
        imageButton.setVisibility(View.GONE);
        LyricTextView lyricTextView = (LyricTextView) view.findViewById(R.id.header_view_subtitle);
        LyricTextView lyricTextView2 = (LyricTextView) view.findViewById(R.id.header_view_description);
        lyricTextView.setText(R.string.diy_wifi_update);
        lyricTextView2.setText(R.string.diy_wifi_update_details);
        // Runs after the texts are set so the activity's buttons pick up the overrides above.
        updateActivityUI();
        return view;
    }

    @Override
    public final boolean onNextButtonClicked() {
        // The flow is cancelled before navigateToNext is called, so both happen on each Done tap.
        onDIYCanceled();
        super.navigateToNext();
        return false;
    }

    @Override
    public final boolean onPreviousButtonClicked() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
