/*
 * Lists the groups of active devices from the registry as headings, one TextHolder per group key,
 * or shows an empty-state layout when there are none. All wizard buttons and the link text are
 * hidden, so this step only displays content; its action bar title is set on resume.
 */
package app.sensors.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.sensor.MultiTypeListAdapter;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.utils.CircularList;

import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;

import test.TextHolder;

import app.testhistory.TestHistoryCallback;

import java.util.ArrayList;
import java.util.Map;

public class TestHistoryFragment extends DiyStepFragment implements TestHistoryCallback {
	public LinearLayout emptyLayout;
	public final ArrayList items = new ArrayList();

	@Override
	public final boolean getCancelButtonVisibility() {
		return false;
	}

	@Override
	public final int getLinkTextViewVisibility() {
		return View.GONE;
	}

	@Override
	public final int getNextButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final int getPreviousButtonVisibility() {
		return View.GONE;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sensor_test_history, container, false);
		// Without an attached activity, the inflated view is returned unpopulated.
		if (getActivity() != null) {
			RecyclerView mList = (RecyclerView) v.findViewById(R.id.test_history_list);
			emptyLayout = (LinearLayout) v.findViewById(R.id.no_content_layout);


			//Process the list
			Map<String, CircularList<DeviceStateManager>> dataset = DeviceRegistry.getInstance().groupActiveDevicesByGroup();
			// items outlives the view, so it is cleared before rebuilding; otherwise a recreated
			// view would repeat every group.
			items.clear();
			// Each map entry adds one heading holding its key, so the map's iteration order sets
			// the list order.
			for (Map.Entry<String, CircularList<DeviceStateManager>> group : dataset.entrySet()) {
				String groupKey = group.getKey();
				CircularList<DeviceStateManager> deviceGroup = group.getValue();
				items.add(new TextHolder(groupKey));
			}

			//Blow up view
			if(!items.isEmpty()) {
				emptyLayout.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
				mList.setAdapter(new MultiTypeListAdapter(getActivity(), items, this,4));
				mList.setLayoutManager(new LinearLayoutManager(getActivity()));
			}else{
				emptyLayout.setVisibility(View.VISIBLE);
				mList.setVisibility(View.GONE);
			}
			this.updateActivityUI();
		}
		return v;
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (getActivity() != null) {
			((BaseActivity) getActivity())
					.updateActionBar(getString(R.string.test_history), "");
		}

	}
}
