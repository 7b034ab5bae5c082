/*
 * Builds the final screen of a step-by-step setup flow from the flow model's id, an item count and
 * a device's verification state. onCreateView inflates the layout, shows or hides the progress
 * indicator and footer, and fills a four-entry progress list. It then picks the image, text and
 * action bar title either for the skipped case or from the device's security level. The navigation
 * overrides hide back, cancel and previous, show a "done" next button, and onResume turns off the
 * action bar's up arrow.
 */
package app.alarm.signal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.DiyProgressItem;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.DiyProgressIndicator;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.alarm.test.TestStatus;
import app.diy.onboarding.ItemCountFlowStep;
import app.setup4.BaseStationSetupCompleteState;
import androidx.appcompat.app.ActionBar;
import alarm.AlarmVerificationState;

import java.util.ArrayList;

public class DiySetupCompleteFragment extends DiyStepFragment
{
	public DiyProgressIndicator mDiyProgressIndicator = null;
	public ImageView mImageView = null;
	public LyricTextView mTxtView = null;
	public LyricTextView mPleaseContactText = null;
	public LyricTextView mTxtDesc = null;
	/**
	 * Set to true only in onCreateView when the flow id matches ALARM_SIGNAL_STATUS; nothing shown
	 * here sets it back to false.
	 */
	public boolean mIsAlarmSignal = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Resets the shared setup-complete singleton every time the view is created, before the
		// parent fragment and the layout are set up.
		BaseStationSetupCompleteState.getInstance().reset();
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.diy_pro_setup_complete, container, false);
		mImageView = (ImageView) view.findViewById(R.id.diy_setup_complete_img);
		mPleaseContactText = (LyricTextView) view.findViewById(R.id.diy_setup_complete_footer);
		mTxtView = (LyricTextView) view.findViewById(R.id.diy_setup_complete_text);
		mDiyProgressIndicator = (DiyProgressIndicator) view.findViewById(R.id.diy_progress_indicator);
		mTxtDesc = (LyricTextView) view.findViewById(R.id.diy_setup_complete_desc);

		// The id is compared without regard to case against the enum constant's name, so
		// "alarm_signal_status" also matches and hides the progress indicator.
		if (mViewLogic.getDiyFlowModel().mId.equalsIgnoreCase(TestStatus.ALARM_SIGNAL_STATUS.name())) {
			mDiyProgressIndicator.setVisibility(View.GONE);
		} else {
			mDiyProgressIndicator.setVisibility(View.VISIBLE);
		}

		if (mViewLogic.getDiyFlowModel().mId.equalsIgnoreCase(TestStatus.ALARM_SIGNAL_STATUS.name())) {
			mIsAlarmSignal = true;
		}
		// The footer appears only outside the alarm-signal flow, and then always with the
		// incomplete-footer text.
		if (mIsAlarmSignal) {
			mPleaseContactText.setVisibility(View.GONE);
		} else {
			mPleaseContactText.setVisibility(View.VISIBLE);
			mPleaseContactText.setText(getString(R.string.alarm_signal_incomplete_footer_desc));
		}

		if (mViewLogic.getDiyFlowModel().mId.equalsIgnoreCase(TestStatus.SKIPPED.name())) {
			ArrayList<DiyProgressItem> list = new ArrayList<>();

			// Casting mViewLogic throws ClassCastException if the step logic is not an
			// ItemCountFlowStep. With a count of 0, entry 1 gets a light grey middle colour, entry
			// 2 gets the incomplete icon and all grey colours, and entry 3 gets a light grey first
			// colour.
			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected, R.color.green, R.color.light_grey, R.color.green));
			}

			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_incomplete_item_status, R.color.light_grey, R.color.light_grey, R.color.light_grey));
			}

			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_selected, R.color.green, R.color.light_grey, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_selected, R.color.light_grey, R.color.green, R.color.green));
			}

			// On the skipped path the fourth entry is always incomplete and grey, whereas the
			// other branch marks it selected and all green.
			list.add(new DiyProgressItem(getString(R.string.diy_progress_item_4), R.drawable.ic_incomplete_item_status, R.color.light_grey, R.color.light_grey, R.color.light_grey));

			mDiyProgressIndicator.setIndicators(list);
			mImageView.setImageResource(R.drawable.ic_alarm_signal_skipped);

			mTxtView.setText(getString(R.string.alarm_signal_incomplete_txt));

			mTxtDesc.setVisibility(View.VISIBLE);
			mTxtDesc.setText(getString(R.string.alarm_signal_incomplete_desc));

			// getActivity() is null when the fragment is not attached, so the title is set only
			// while an activity is present.
			if (getActivity() != null) {
				((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_pro_setup_complete_action_bar_title));
			}
		} else {
			// The first three entries are built exactly as in the skipped branch; only entry 4 and
			// the result visuals differ.
			ArrayList<DiyProgressItem> list = new ArrayList<>();

			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_1), R.drawable.ic_progress_item_selected, R.color.green, R.color.light_grey, R.color.green));
			}

			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_2), R.drawable.ic_incomplete_item_status, R.color.light_grey, R.color.light_grey, R.color.light_grey));
			}

			if (((ItemCountFlowStep) mViewLogic).getItemCount() > 0) {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_selected, R.color.green, R.color.light_grey, R.color.green));
			} else {
				list.add(new DiyProgressItem(getString(R.string.diy_progress_item_3), R.drawable.ic_progress_item_selected, R.color.light_grey, R.color.green, R.color.green));
			}

			list.add(new DiyProgressItem(getString(R.string.diy_progress_item_4), R.drawable.ic_progress_item_selected, R.color.green, R.color.green, R.color.green));

			mDiyProgressIndicator.setIndicators(list);

			// Uses the device id stored in the shared setup state. If that is null, it falls back
			// to the id of the registry's receiver, which must be a DeviceStateManager.
			String snrDeviceId = DiySetupState.mSharedInstance.mDeviceID == null ? ((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId : DiySetupState.mSharedInstance.mDeviceID;
			DeviceStateManager snrMgr = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(snrDeviceId);
			// When no device is registered under that id, the image, main text, description and
			// title are left as the layout defines them.
			if (snrMgr != null) {
				AlarmVerificationState verificationState = snrMgr.statusInfo.securityLevel;
				// Calling equals on the constant means a null securityLevel is simply unequal, so
				// it falls through to the verified visuals. Only PARTIALLY_COMPLETED and
				// NOT_COMPLETED show the partial image and the test-failed title.
				if (AlarmVerificationState.PARTIALLY_COMPLETED.equals(verificationState) || AlarmVerificationState.NOT_COMPLETED.equals(verificationState)) {
					mImageView.setImageResource(R.drawable.ic_alarm_signal_partial_verified);

					mTxtView.setText(getString(R.string.alarm_signal_partial_txt));

					mTxtDesc.setVisibility(View.VISIBLE);
					mTxtDesc.setText(getString(R.string.alarm_signal_partial_desc));

					if (getActivity() != null) {
						((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.alarm_signal_test_failed));
					}

				} else {
					mImageView.setImageResource(R.drawable.ic_alarm_signal_verified);

					mTxtView.setText(getString(R.string.alarm_signal_complete_txt));

					mTxtDesc.setVisibility(View.GONE);

					if (getActivity() != null) {
						((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_pro_setup_complete_action_bar_title));
					}
				}
			}
		}
		// Runs after every view field has been populated, on all branches, just before the view is
		// returned.
		updateActivityUI();
		return view;
	}

	/**
	 * Together with the four overrides below, this leaves only the next button, labelled "done",
	 * as the way forward from this screen.
	 */
	@Override
	public boolean showBackButton()
	{
		return false;
	}

	@Override
	public boolean getCancelButtonVisibility()
	{
		return false;
	}

	@Override
	public int getNextButtonTextResId()
	{
		return R.string.done;
	}

	@Override
	public int getNextButtonVisibility()
	{
		return View.VISIBLE;
	}

	@Override
	public int getPreviousButtonVisibility()
	{
		return View.GONE;
	}

	/**
	 * Returns true on every back press and does nothing else.
	 */
	@Override
	public boolean onBackPressed()
	{
		return true;
	}

	/**
	 * Runs on every resume, not only on the first display, so the up arrow stays off when the user
	 * comes back to this screen.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		// following code handle to change action bar icon on resume of setup complete screen
		if (getActivity() != null) {
			ActionBar actionBarController = ((BaseActivity) getActivity()).getSupportActionBar();
			// getSupportActionBar may return null, for example when the activity has no action
			// bar, in which case nothing is changed.
			if (actionBarController != null) {
				actionBarController.setDisplayHomeAsUpEnabled(false);
			}
		}
	}
}
