package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import flow.IntroFlowLogic;

/**
 * Pelvovik Intro fragment.
 */
public class PelvovikIntroFragment extends DiyStepFragment
{
	
	/*
	 ****	 DiyStepFragment overridden methods.
	 */
	
	@Override
	public final View onCreateView(
		final LayoutInflater inflater, final ViewGroup container,
		final Bundle savedInstanceState)
	{
		// The base call's returned view is ignored; the intro layout inflated below is what gets
		// shown.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.layout_pelvovik_intro, container,
			false);
		((BaseActivity) getActivity()).setActionBarTitle(
			getString(R.string.triage_screen_title));
		// The cast throws ClassCastException if the layout's subtitle view is not a LyricTextView.
		TextView subtitleView = (LyricTextView) view.findViewById(
			R.id.header_view_subtitle);
		subtitleView.setText(getString(R.string.intro_login_pelvovik_description));
		ImageView infoButton = (ImageView) view.findViewById(
			R.id.header_view_info_button);
		infoButton.setVisibility(View.GONE);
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
		// Next reads "yes" and previous reads "no", so this page asks a yes/no question rather
		// than offering forward and back.
		return R.string.iri_advanced_yes;
	}
	
	/**
	 * Gets the previous button text resource ID.
	 *
	 * @return the string resource of the previous button
	 */
	@Override
	public final int getPreviousButtonTextResId()
	{
		return R.string.iri_advanced_no;
	}
	
	/**
	 * Previous button click handler method.
	 * Navigates to the step chosen by the parent flow logic.
	 *
	 * @return true as the click is handled
	 */
	@Override
	public final boolean onPreviousButtonClicked()
	{
		// "No" does not go back: it moves forward to whatever step the parent flow logic picks,
		// and the cast requires that logic to be an IntroFlowLogic.
		super.navigateToNext(((IntroFlowLogic) mViewLogic.getDiyFlowModel()
			.mDiyParentFlowLogic).advanceFromIntro());
		return true;
	}
}
