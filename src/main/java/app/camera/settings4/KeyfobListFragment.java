/*
 * Shows the keyfobs of one security device as a list and opens a keyfob's settings when a row is
 * tapped. In onCreateView the device ID is read from the fragment arguments, the device is looked
 * up in DeviceRegistry, and the same device object is stored as SecurityContext.currentDevice and
 * as the registry's receiver. buildKeyfobItems turns the device's lockItems into rows for a
 * SettingsAdapter. The fragment subscribes to DeviceStateManager events for as long as its view
 * exists and rebuilds the rows when an event arrives for its own device. Whenever the row list is
 * empty, a "no keyfob" panel replaces the list.
 */
package app.camera.settings4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import java.util.AbstractCollection;
import java.util.ArrayList;

import app.adapter2.ActivityActionCallback;
import app.adapter2.SettingsAdapter;
import app.card.Card;
import app.config2.SecurityContext;
import app.deviceflow.LogUtils;
import app.devicestate2.DeviceItem;
import app.devicestate2.DeviceRegistry;
import app.devicestate2.DeviceStateManager;
import app.geofence10.BaseLocationFragment;
import app.request2.PendingRequest;
import events.EventBus;
import sensor.SensorType;
import support.Preconditions;

public class KeyfobListFragment extends BaseLocationFragment implements ActivityActionCallback {
	public RecyclerView keyfobList;
	public SettingsAdapter adapter;

	public LyricTextView emptyText;
	public LinearLayout emptyLayout;
	public DeviceStateManager securityDevice;
	public String deviceId;

	/**
	 * Returns one header row followed by one KEYFOB row per entry in lockItems, so two entries
	 * give three items and no entries give an empty list. The header is added only when entries
	 * exist, which lets callers use isEmpty() to mean "no keyfobs". securityDevice must be
	 * non-null, or this throws a NullPointerException.
	 */
	public final ArrayList buildKeyfobItems() {

		AbstractCollection lockList = securityDevice.lockItems;

		ArrayList items = new ArrayList();

		if (!lockList.isEmpty()) {
			items.add(new DeviceItem(1, getString(R.string.keyfobs), SensorType.Unknown));
		}

		// The cast is unchecked, so an element that is not a PendingRequest throws
		// ClassCastException here rather than being skipped.
		for(PendingRequest idx : (AbstractCollection<PendingRequest>) lockList)
		{
			androidx.appcompat.widget.b0_2 toolbar = idx.toolbar;
			// Each row takes its title from the entry's toolbar title and its last string from the
			// field o; both are cast to String, so they must hold strings or the cast fails.
			DeviceItem item = new DeviceItem(1, 3, (String) toolbar.title, "", "", SensorType.KEYFOB, (String) toolbar.o, 0);

			items.add(item);
		}

		return items;
	}



	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.security_settings_sensor_list_fragment, container, false);

		keyfobList = (RecyclerView) view.findViewById(R.id.settings_sensor_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.no_content_layout);
		emptyText = (LyricTextView) view.findViewById(R.id.no_content_text);

		// Without arguments, deviceId and securityDevice keep whatever values they already had,
		// which is null on a first creation, so the error branch below runs.
		if (getArguments() != null) {
			deviceId = getArguments().getString("com.honeywell.acs.securitycard.deviceID");

			securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

			// Publishing the device to these two singletons makes it the current device for other
			// screens that read them; onPostData repeats this so both singletons follow the latest
			// registry instance.
			SecurityContext.getInstance().currentDevice = securityDevice;
			DeviceRegistry registry = DeviceRegistry.getInstance();
			registry.receiver = securityDevice;
		}

		if (securityDevice != null) {


			ArrayList keyFobItems = buildKeyfobItems();

			adapter = new SettingsAdapter(keyFobItems, this);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
			keyfobList.setLayoutManager(layoutManager);
			// Fixed size is declared because later updates replace the adapter's data rather than
			// resizing the view.
			keyfobList.setHasFixedSize(true);
			keyfobList.setAdapter(adapter);

			emptyText.setText(getString(R.string.no_keyfob));

			// Only one of the list and the empty panel is visible at a time; onPostData applies
			// the same rule after a refresh.
			if (!keyFobItems.isEmpty()) {
				keyfobList.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				keyfobList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// The view is still returned and the subscription still made on this path; the
			// activity is finished only if the fragment is attached.
			ToastUtils.showLongToast(getString(R.string.something_went_wrong));

			if (getActivity() != null)
				getActivity().finish();
		}

		// This subscription is paired with the unsubscribe in onDestroyView, so events reach this
		// fragment only while its view exists.
		EventBus.INSTANCE.subscribe(DeviceStateManager.class, this);

		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public final void onActionSelected(Card item) {
		try {
			// The header row is also a DeviceItem, so tapping it opens a settings screen too; any
			// other Card type throws ClassCastException, and the catch block turns it into a toast
			// and a log entry.
			DeviceItem i = (DeviceItem) item;

			 if (getActivity() != null) {
				BaseActivity activity = (BaseActivity) getActivity();
				Bundle bundle = new Bundle();
				bundle.putString("com.honeywell.acs.securitycard.deviceID", deviceId);
				// The row's text is passed on as the serial ID that KeyfobSettingsFragment
				// receives.
				bundle.putString("com.honeywell.acs.securitycard.serialID", i.text);
				KeyfobSettingsFragment fragment = new KeyfobSettingsFragment();
				fragment.setArguments(bundle);
				activity.updateDetailPane(fragment);
			}
		} catch (Exception e) {
			ToastUtils.showLongToast("Something wrong happened");
			LogUtils.logExceptionWithStack(e, new StringBuilder("onItemSelected(): "), e);
		}
	}



	@Override
	public final void onDeviceSelected(String value) {

	}

	@Override
	public final void onPeopleDetectionChanged(boolean newToggleValue) {

	}


	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		EventBus.INSTANCE.unsubscribe(DeviceStateManager.class, this);
	}

	@Override
	public final void onPostData(Object id) {
		// Refreshes only for an event about this same device, compared case-insensitively, once
		// the adapter exists and while the registry still holds the device; this also keeps the
		// refresh from running before onCreateView has built the list.
		if (id instanceof DeviceStateManager && ((DeviceStateManager) id).deviceId.equalsIgnoreCase(deviceId) && adapter != null
				&& DeviceRegistry.getInstance().getDevice(deviceId) != null) {

			// The device is fetched from the registry again instead of using the event object, so
			// the fragment always holds the registry's current instance.
			securityDevice = (DeviceStateManager) DeviceRegistry.getInstance().getDevice(deviceId);

			SecurityContext.getInstance().currentDevice = securityDevice;
			DeviceRegistry registry = DeviceRegistry.getInstance();
			registry.receiver = securityDevice;

			ArrayList keyFobItems  = buildKeyfobItems();

			// Refresh view data set
			adapter.mList = keyFobItems;
			// Swapping mList alone does not redraw the rows; the notify call makes the
			// RecyclerView rebind every row.
			adapter.notifyDataSetChanged();

			if (!keyFobItems.isEmpty()) {
				keyfobList.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				keyfobList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
		// The base class sees every event, including those ignored above.
		super.onPostData(id);
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (getActivity() != null) {
			((BaseActivity) getActivity()).updateActionBar(getString(R.string.keyfob), null);
			Preconditions.trackScreen(getActivity(), getString(R.string.keyfob));
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.fragment_settings_add_sensor_menu, menu);

		super.onCreateOptionsMenu(menu, inflater);

		// The menu is shared with screens that add sensors; the add item is hidden because this
		// list offers no add action.
		menu.findItem(R.id.fragment_settings_add_sensor).setVisible(false);
	}




}
