package app.setupstep;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * A plain setup step screen: it asks the user to finish the step on the device and Next moves the
 * flow on to the step that follows.
 */
public final class SetupStepFragment extends DiyStepFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.diy_setup_step, container, false);
        setHeaderProperties(new HeaderProperties(getString(R.string.diy_setup_step_header), "", false));
        ((LyricTextView) view.findViewById(R.id.setup_step_message)).setText(R.string.diy_setup_step_message);
        return view;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getNextButtonEnabled() {
        return true;
    }
}
