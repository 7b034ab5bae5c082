/*
 * Builds a confirmation screen with no way back. It reuses the connect-to-stat layout, hides its
 * stat view, fills the header with a success line and a description containing the customer email
 * from DiySetupState, and picks the success icon by device type; Done is handled through
 * onDIYCanceled.
 */
package renmevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.DeviceType2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import logging.Logger2;

/**
 * Shown after the invitation email has been sent to the customer.
 */
public class DiySetupCompleteFragment extends DiyStepFragment {

	@Override
	public boolean canMoveBackwards() {
		return false;
	}

	@Override
	public int getNextButtonTextResId() {
		return R.string.done;
	}

	@Override
	public int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public boolean showBackButton() {
		return false;
	}

	@Override
	public boolean onNextButtonClicked() {
		Logger2.log("[DIYREG-SetupComplete]",
						"Action -> " + "Done,");
		// Done goes through the same onDIYCanceled call that a cancel uses, and returns true,
		// unlike the invitation step's false.
		onDIYCanceled();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).hideNavigationView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.fragment_connect_to_stat, container, false);

		((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.fragment_contractor_invitation_title));
		Logger2.log("[DIYREG-SetupComplete]",
						"Screen -> " + "Setup Complete");

		contentView.findViewById(R.id.fragment_diy_stat).setVisibility(View.GONE);

		String firstText = getString(R.string.str_diy_customer_email_success);
		String email = DiySetupState.mSharedInstance.mCustomerEmailId;
		// The email is formatted into the description string; a null mCustomerEmailId would appear
		// as the text null.
		String secondText = getString(R.string.str_diy_customer_email_success_desc, email);
		HeaderProperties headerProperties = new HeaderProperties(firstText, secondText, false);
		setHeaderProperties(headerProperties);

		ImageView imageView = contentView.findViewById(R.id.fragment_diy_image_config);

		// One device type gets the filled success icon and every other the email-invite icon;
		// equalsIgnoreCase returns false for a null device type, so null falls to the else branch.
		if (DeviceType2.STORM.getDeviceTypeValue().equalsIgnoreCase(DiySetupState.mSharedInstance.mDeviceType)) {
			imageView.setImageResource(R.drawable.ic_success_filled);
		} else {
			imageView.setImageResource(R.drawable.ic_email_invite_success);
		}


		return contentView;
	}

}
