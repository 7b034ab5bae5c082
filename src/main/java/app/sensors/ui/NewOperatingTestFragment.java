/*
 * Wizard step that introduces the system operating test. It shows an HTML-formatted description
 * and a flipper that cycles three images, and it hides the cancel, previous and link controls. Its
 * next button is labelled to start the test. Pressing next finds the current device by its serial
 * and advances only when that device exists and has at least one switch item; otherwise it shows
 * an error toast and stays on this step.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.LyricViewFlipper;
import com.honeywell.granite.framework.utils.CircularList;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import java.util.ArrayList;

public class NewOperatingTestFragment extends DiyStepFragment {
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
		return R.string.start_test;
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.VISIBLE;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_new_operating_test, container, false);
		LyricTextView description = (LyricTextView) v.findViewById(R.id.new_operating_test_desc);
		description.setText(Html.fromHtml(getString(R.string.new_operating_test_desc), Html.FROM_HTML_MODE_LEGACY));
		LyricViewFlipper imgFlipper = (LyricViewFlipper) v.findViewById(R.id.operating_test_image_flipper);
		// Each drawable id is wrapped in its own wrap-content ImageView, because the flipper is
		// set up with views rather than resource ids.
		CircularList<View> flipperImageList = new CircularList();
		ArrayList<Integer> resList = new CircularList();
		resList.add(R.drawable.system_test_flipper_img_1);
		resList.add(R.drawable.system_test_flipper_img_2);
		resList.add(R.drawable.system_test_flipper_img_3);

		for (int res : resList) {
			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(res);
			imageView.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			flipperImageList.add(imageView);
		}

		imgFlipper.setup(flipperImageList, null, null);
		return v;
	}

	@Override
	public final boolean onNextButtonClicked() {
		// The serial is read from the config2 state holder, but the device is resolved through the
		// devicestate2 registry; both classes are named DeviceStateManager.
		String serial = app.config2.DeviceStateManager.getInstance().getDeviceSerial();
		DeviceStateManager device = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(serial);
		// A missing device or an empty switch list leaves nothing to test, so navigation is
		// blocked. Both branches return true, reporting the click as handled.
		if(device== null||device.switchItems.isEmpty()){
			ToastUtils.showToast( R.string.start_test_error);
			return true;
		}
		navigateToNext();
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The action bar title and header are set only while the fragment is attached to an
		// activity.
		if (getActivity() != null) {
			((BaseActivity) getActivity())
				.updateActionBar(getString(R.string.new_operating_test), "");

			setHeaderProperties(new HeaderProperties(getString(R.string.new_test_desc), "", false)
		);
	}

}
}
