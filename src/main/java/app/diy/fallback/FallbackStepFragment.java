/*
 * Shows a fixed success screen at the end of setup: it inflates a success layout, sets the title,
 * icon and text, hides the previous and back buttons and consumes back presses.
 */
package app.diy.fallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

/**
 * The last step of a device setup flow (DeviceTypeConfig's default, the leak detector's
 * SETUP_COMPLETE): it says setup is complete and only Done leads on; back is consumed.
 */
public final class FallbackStepFragment extends DiyStepFragment {

	@Override
	public final boolean onBackPressed() {
		// Returning true consumes the back press, so the finished flow cannot be stepped back
		// from.
		return true;
	}

	@Override
	public final boolean showBackButton() {
		return false;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class's returned view is not used; this method returns the success layout
		// inflated below.
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_connection_success, container, false);
		BaseActivity activity = (BaseActivity) getActivity();
		// getActivity returns null when the fragment is detached, so the title is then skipped.
		if (activity != null) {
			activity.setActionBarTitle(getString(R.string.diy_setup_complete_action_bar_title));
		}
		updateActivityUI();

		// Both lookups are cast and used without null checks, so this layout must contain both
		// ids.
		ImageView image = (ImageView) v.findViewById(R.id.fragment_diy_image_config);
		LyricTextView text = (LyricTextView) v.findViewById(R.id.fragment_diy_stat);
		image.setBackgroundResource(R.drawable.ic_success);
		text.setVisibility(View.VISIBLE);
		text.setText(getString(R.string.diy_setup_complete_text));
		return v;
	}
}
