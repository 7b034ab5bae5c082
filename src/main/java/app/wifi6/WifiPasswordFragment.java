/*
 * Wi-Fi password step of the DIY connect flow. initUI shows the chosen home network's name with
 * quotes stripped, onCreateView sets the action bar title and header, and onNextButtonClicked
 * stores the typed password on the shared selected network before passing control to the base
 * class. onPause posts a lifecycle event on the shared EventBus.
 */
package app.wifi6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import diy.ble2.BleDiyState;
import events.EventBus;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import logging.Logger2;
import support.Preconditions;

public final class WifiPasswordFragment extends com.honeywell.granite.framework.diy.presentation.fragment.WifiPasswordFragment
{
	@Override // DiyStepFragment
	public final void
	initUI(View mainContentView)
	{
		super.initUI(mainContentView);
							
		Logger2.logWithTag("[DIYREG-CloudConnection]",
			"Screen -> Connect, Enter your Wi-Fi password");

		// The selected home network is read without a null check here, so one must be chosen in
		// DiySetupState before this screen's UI is built.
		TextView networkNameView = this.mNetworkNameTxtView;
		networkNameView.setText(
				BleDiyState.stripQuotes(
				DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.getSSID()));
	}

	@Override // DiyStepFragment
	public final View
	onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(
			inflater, container, savedInstanceState);
		
		BaseActivity activity = (BaseActivity)getActivity();
		// getActivity is null when the fragment is not attached; the title is then skipped but the
		// header is still set.
		if (activity != null) {
			activity.setActionBarTitle(
			 getString(R.string.caspian_select_password_title)); }
		setHeaderProperties(
		 new HeaderProperties(
			getString(R.string.caspian_select_password_header),
			"",
			false));
		
		Logger2.logWithTag("[DIYREG-CloudConnection]",
			"Screen -> Connect, Enter your Wi-Fi password");
		
		return rootView;
	}

	@Override // DiyStepFragment
	public final boolean
	onNextButtonClicked()
	{
		Logger2.logWithTag("[DIYREG-CloudConnection]",
			"Action -> " + Logger2.getContext().getString(getNextButtonTextResId()));
		
		// The password is read from the field when the button is clicked.
		String password = String.valueOf(mEditWifiPassword.getText());
		// Without a selected network the password is not stored, yet the flow still continues to
		// the base class.
		if (DiySetupState.mSharedInstance.mUserSelectedHomeNetwork != null) {
			DiySetupState.mSharedInstance.mUserSelectedHomeNetwork.setPassword( password); }
		
		Preconditions.checkNotNull(getActivity());
		Logger2.logWithTag("[DIYREG-CloudConnection]","User selected network is now bundled with the entered password");
		return super.onNextButtonClicked();
	}

    @Override // DiyStepFragment
    public final void
    onPause() {
        super.onPause();
        // Posted after super.onPause, and carries RESUMED as its state.
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }
}
