/*
 * Checked-change listener shared by three kinds of toggle rows, selected by kind. Kind 0 flips a
 * card's visibility in a MultiTypeListAdapter, kind 1 enables a motion zone's sensitivity control,
 * and any other kind handles the people-detection switch of a PeopleDetectionFragment. The adapter
 * and holder are cast to the types each kind expects, so callers must pair kind with matching
 * objects or a ClassCastException follows. Depending on a manufacturer check, the people-detection
 * path either sends the new state to the device at once or records it locally.
 */
package app.adapter2;

import alarm.SystemSetting;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.api.CameraClipApi;
import app.camera.api.CameraSettingsPresenter;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraStatus;
import app.card.Card;
import app.diy.sensor.MultiTypeListAdapter;
import app.face4.FaceDialogListener;
import app.face4.PeopleDetectionFragment;
import app.geo.ComponentHost;
import app.list2.MotionZoneAdapter;
import app.list2.SensitivityHolder;
import app.list2.SwitchItemHolder;
import app.model.LocationManager2;
import app.reflect.types.AlertDialogData;
import app.ui.adapter.MultiTypeAdapter;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import clip.ClipBinder;
import clip.ClipCollection;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.veldevio.response.State;

/**
 * On/Off Toggle listener.
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Chooses the branch in onCheckedChanged: 0 and 1 are specific, and every other value means
	 * people detection.
	 */
	public final int kind;

	public final RecyclerView.Adapter adapter;

	public final RecyclerView.ViewHolder holder;

	public SettingsToggleListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
		this.kind = kind;
		this.adapter = adapter;
		this.holder = holder;
	}

	/**
	 * The boolean argument is the switch's new checked state.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton b, boolean callback) {
		switch (kind) {
			case 0: {
				// NO_POSITION means the holder is no longer bound to a row, so the change is
				// dropped.
				int pos = holder.getAdapterPosition();
				if (pos == RecyclerView.NO_POSITION) {
					return;
				}
				MultiTypeListAdapter listAdapter = (MultiTypeListAdapter) this.adapter;
				Card card = (Card) listAdapter.items.get(pos);
				// Kind 0 negates the card's visible flag rather than copying the checked state,
				// then reports the card and rebinds every row.
				card.visible = !card.visible;
				listAdapter.items.set(pos, card);
				listAdapter.onEvent((Card) listAdapter.items.get(pos));
				listAdapter.notifyDataSetChanged();
				return;
			}
			case 1: {
				SensitivityHolder viewHolder = (SensitivityHolder) holder;
				// Kind 1 sets the sensitivity view's enabled state from the switch, then lets the
				// adapter refresh that zone's description.
				viewHolder.sensitivityView.setEnable(callback);
				((MotionZoneAdapter) adapter).updateZoneDescription(viewHolder);
				return;
			}
			default: {
				MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) adapter;
				Object dataSource = multiTypeAdapter.dataSource;
				// Nothing happens when the adapter has no fragment set as its data source.
				if (dataSource == null) {
				} else if (multiTypeAdapter.binding) {
					((SwitchItemHolder) holder).toggleSwitch.setChecked(false);
					// The switch has just been forced back off. If the fragment is attached to an
					// activity, a non-cancelable firmware warning with a single OK button is
					// shown, and the detection state is left unchanged.
					PeopleDetectionFragment f = (PeopleDetectionFragment) multiTypeAdapter.dataSource;
					String title = f.getString(R.string.firmware_upgrade_warning_title);
					String text = f.getString(R.string.firmware_upgrade_desc_fr);
					if (f.getActivity() != null) {
						DialogParams params = new DialogParams();
						params.title = title;
						params.message = text;
						params.buttons = new DialogButton(f.getString(R.string.okay), null, null);
						MessageDialogFragment fragment = MessageDialogFragment.newInstance(params);
						fragment.setCancelable(false);
						fragment.dialogListener = new FaceDialogListener(f, fragment, 0);
						fragment.show(f.getActivity().getSupportFragmentManager(), "MANDATORY_FIRMWARE_POPUP", true);
					}
				} else {
					PeopleDetectionFragment peopleFragment = (PeopleDetectionFragment) dataSource;
					peopleFragment.getClass();
					// Known manufacturer: a wait dialog opens and the shared SystemSetting takes
					// the new state. A State request then goes to the device for the selected
					// location, with a presenter whose view is the fragment.
					if (ComponentHost.getInstance().hasKnownManufacturer()) {
						String msg = peopleFragment.getString(R.string.progress_please_wait);
						ProgressDialogs.show(peopleFragment.getContext(), msg, true);
						((SystemSetting) ComponentHost.getInstance().delegate).enabled = callback;
						peopleFragment.presenter.getClass();
						CameraClipApi.instance.getClass();
						String locId = LocationManager2.INSTANCE.getSelectedLocation().locationId;
						CameraSettingsPresenter presenter = new CameraSettingsPresenter();
						GraniteRestFacade facade = new GraniteRestFacade();
						presenter.view = peopleFragment;
						State state = new State(callback);
						facade.updatePeopleDetectionStateOnDevice(peopleFragment.deviceId, locId, state, presenter);
					} else {
						// Otherwise the change stays local: the algorithm status in the device's
						// clip collection becomes ON or OFF when present, and hasChanges marks the
						// fragment as changed.
						peopleFragment.presenter.getClass();
						CameraClipApi.instance.getClass();
						ClipCollection clip = (ClipCollection) ClipBinder.INSTANCE.getByKey(peopleFragment.deviceId);

						if (clip == null) {

						} else {
							AlertDialogData algorithm = clip.eventHandler.sampleBuffer;
							if (algorithm != null) {
								if (callback) {
									algorithm.status = CameraStatus.ON;
								} else {
									algorithm.status = CameraStatus.OFF;
								}
							}
						}
						peopleFragment.hasChanges = true;
					}
					peopleFragment.updateAdapter();
				}
				return;
			}
		}
	}
}
