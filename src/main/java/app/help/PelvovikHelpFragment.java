package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * Shows the pelvovik help page.
 */
public class PelvovikHelpFragment extends DiyStepFragment
{
	
	/*
	 ****	 DiyStepFragment overridden methods.
	 */
	
	@Override
	public final View onCreateView(
		final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState)
	{
		// The base call's returned view is ignored; this fragment returns its own inflated help
		// layout instead.
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false so the fragment manager, not this call, adds the view to the
		// container.
		View view = inflater.inflate(R.layout.layout_pelvovik_help, container,
			false);
		((BaseActivity) getActivity()).setActionBarTitle(
			getString(R.string.triage_screen_title));
		return view;
	}
	
	/**
	 * Sets the cancel button visibility.
	 *
	 * @return true to keep the cancel button visible
	 */
	@Override
	public final boolean getCancelButtonVisibility()
	{
		return true;
	}

	/**
	 * Gets the next button text resource ID.
	 *
	 * @return the string resource of the next button
	 */
	@Override
	public final int getNextButtonTextResId()
	{
		return R.string.alert_button_ok;
	}
	
	/**
	 * Gets the previous button visibility.
	 *
	 * @return View.GONE, so the previous button is hidden
	 */
	@Override
	public final int getPreviousButtonVisibility()
	{
		// Hidden entirely, so the page offers only OK and cancel.
		return View.GONE;
	}

	/**
	 * Next button click handler method.
	 * Finishes the activity after OK(Next) button is clicked.
	 *
	 * @return true as the click is handled
	 */
	@Override
	public final boolean onNextButtonClicked()
	{
		// OK closes the whole hosting activity rather than moving to another step of the flow.
		getActivity().finish();
		return true;
	}
}
