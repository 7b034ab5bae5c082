/*
 * Wizard step shown after a test run that offers to test again or finish. Both buttons move
 * forward to the next step. They differ only in the RetryState written to
 * DiagnosticsState.INSTANCE.currentResult beforehand: TEST_AGAIN for next, and DONE for previous,
 * which is relabelled Done. The back button is hidden, and onBackPressed returns true without
 * navigating.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import app.testhistory.DiagnosticsState;
import test.RetryState;

public class SystemTestRetryFragment extends DiyStepFragment {
	@Override
	public final boolean getCancelButtonVisibility() {
		return false;
	}

	@Override
	public final int getLinkTextViewVisibility() {
		return View.GONE;
	}

	@Override
	public final int getNextButtonTextResId() {
		return R.string.system_test_again;
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.VISIBLE;
	}

	@Override
	public final int getPreviousButtonTextResId() {
		return R.string.done;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.VISIBLE;
	}

	@Override
	public final boolean onBackPressed() {
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.system_test_retry_layout, container, false);
		setHasOptionsMenu(true);
		return v;
	}

	@Override
	public final boolean onNextButtonClicked() {
		// The result is stored before navigating, so it is already set when the flow moves on.
		DiagnosticsState.INSTANCE.currentResult = RetryState.TEST_AGAIN;
		navigateToNext();
		return true;
	}

	@Override
	public final boolean onPreviousButtonClicked() {
		// The previous button is repurposed here: it still moves forward, and the recorded DONE
		// value, not the button, tells the two choices apart.
		DiagnosticsState.INSTANCE.currentResult = RetryState.DONE;
		navigateToNext();
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (getActivity() != null) {
			((BaseActivity) getActivity())
					.updateActionBar(getString(R.string.system_test_again_title), "");
			setHeaderProperties(new HeaderProperties(getString(R.string.system_test_again_desc), "", false));
		}
	}

	@Override
	public final boolean showBackButton() {
		return false;
	}
}
