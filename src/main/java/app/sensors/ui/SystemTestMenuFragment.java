/*
 * First step of the system test flow. It resolves the device whose serial the hosting
 * SystemTestFlowActivity holds and publishes it as the current device, both in the config2 state
 * holder and as the registry's receiver. It then lists a single new-test entry. The next button
 * reads "ongoing" or "new" depending on whether the receiver's device is locked, and pressing it
 * records NEW_TEST in DiagnosticsState before the base class handles the click. If no device is
 * found, it shows an error toast and finishes the activity.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.acs.securitycard.systemTest.SystemTestFlowActivity;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import app.testhistory.DiagnosticsState;
import app.testhistory.TestMenuCallback;
import test.NewTestItem;
import test.TestMenuOption;

import java.util.ArrayList;

public class SystemTestMenuFragment extends DiyStepFragment implements TestMenuCallback {

	public DeviceStateManager currentTest;
	public final ArrayList historyItems= new ArrayList();

	@Override
	public final boolean getCancelButtonVisibility() {
		return false;
	}

	@Override
	public final int getLinkTextViewVisibility() {
		return View.GONE;
	}

	@Override
	public final int getNextButtonTextResId(){

		// This depends on the registry receiver set in onCreateView. The receiver's deviceId is
		// looked up again in the registry, and that device's lock state picks the label.
		if(((DeviceStateManager) DeviceRegistry.getInstance().getDevice(((DeviceStateManager) DeviceRegistry.getInstance().receiver).deviceId)).isLocked()){
			return R.string.ongoing_test;
		}else{
			return R.string.new_test;
		}
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.VISIBLE;
	}

	@Override
	public final int getPreviousButtonVisibility(){
		return View.GONE;
	}

	@Override
	public final boolean onBackPressed() {
		// Back cancels the whole wizard flow instead of stepping back one page.
		onDIYCanceled();
		return false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sensor_test_history, container, false);
		if (getActivity() != null) {
			//serial passed to  activity and used by this view
			String serial = ((SystemTestFlowActivity) getActivity()).deviceId;
			// A null result here takes the error branch below, which finishes the activity.
			this.currentTest = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(serial);
			//set current device globally in application
			app.config2.DeviceStateManager.getInstance().currentState = this.currentTest;
			DeviceRegistry.getInstance().receiver=this.currentTest;
		}

		// historyItems outlives the view, so it is cleared before the entry is added; this keeps
		// exactly one entry when the view is recreated.
		if(this.currentTest!=null) {
			RecyclerView mList = (RecyclerView) v.findViewById(R.id.test_history_list);

			//List consisting of the create new test button alone
			historyItems.clear();
			historyItems.add(new NewTestItem());

			// This fragment is passed as the adapter's TestMenuCallback, so taps on the entry come
			// back here.
			mList.setAdapter(new MultiTypeListAdapter(getActivity(), historyItems, this, 5));
			mList.setLayoutManager(new LinearLayoutManager(getActivity()));
			this.updateActivityUI();

		}else{
			//Error
			ToastUtils.showLongToast(getString(R.string.something_went_wrong));
			if (getActivity() != null) {
				getActivity().finish();
			}
		}

		return v;
	}

	@Override
	public final boolean onNextButtonClicked(){
		// The chosen option is written to the shared DiagnosticsState singleton before the base
		// class handles the click.
		DiagnosticsState.INSTANCE.currentSensor = TestMenuOption.NEW_TEST;
		return super.onNextButtonClicked();
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (getActivity() != null) {
				((BaseActivity) getActivity())
					.updateActionBar(getString(R.string.system_operating_test), "");
				HeaderProperties header = new HeaderProperties(getString(R.string.test_history_desc), "", false);
				this.setHeaderProperties(header);
		}

	}
}
