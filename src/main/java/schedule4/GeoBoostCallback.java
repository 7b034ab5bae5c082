/*
 * Handles taps on the rows of a ScheduleListFragment's list. onProgress opens an editor for the
 * tapped entry, and onLevelChanged sends a geoboost on/off request while updating the list at
 * once. Both methods read and write the owner's public fields (items, settings, adapter,
 * subscription) directly, so every position they receive must index a ScheduleEntry in
 * owner.items.
 */
package schedule4;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import com.honeywell.granite.restclient.hotWater.request.GeoBoostRequest;

import app.callbacks.LevelListener;
import app.callbacks2.ProgressListener;
import ui.navigation.PaneListener;
import dhw.DhwStatusPresenter;
import app.ui.progress.ProgressDialogs;
import schedule2.EmeaScheduleType;
import schedule2.ScheduleEditMode;
import schedule3.ScheduleEntry;
import app.util.fan.CommonUtils;

public final class GeoBoostCallback implements ProgressListener, LevelListener {
    public final ScheduleListFragment owner;

    public GeoBoostCallback(ScheduleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int position) {
        ScheduleEntry entry = (ScheduleEntry) owner.items.get(position);
        // The previous entry is passed only when position > 1. For example, position 3 passes
        // items[2], while positions 0 and 1 pass null.
        EditTimedPeriodFragment currentFragment = EditTimedPeriodFragment.newInstance(entry,
                position > 1 ? (ScheduleEntry) owner.items.get(position - 1) : null,
                ScheduleEditMode.EDIT, EmeaScheduleType.TIMED_EMEA, CommonUtils.shouldHideItem(owner.schedule, entry));
        ((PaneListener) owner.getActivity()).onFragmentSelected(currentFragment);
    }

    @Override
    public final void onLevelChanged(int position, boolean enabled) {
        String message = owner.getString(R.string.progress_geo_boost);
        // The progress dialog is shown before the request starts, and the owner's onResult
        // dismisses it.
        ProgressDialogs.show(owner.getContext(), message, true);
        String locationId = owner.settings.category.locationId;
        String deviceId = owner.settings.deviceId;
        DhwStatusPresenter presenter = new DhwStatusPresenter();
        GraniteRestFacade restFacade = new GraniteRestFacade();
        // The owner is set as the presenter's target, so the request's result is routed back to
        // the fragment.
        presenter.presenter = owner;
        restFacade.putGeoBoost(locationId, deviceId, new GeoBoostRequest(enabled), presenter);
        // Stored so that ScheduleListFragment.onDestroyView can reset the request presenter.
        owner.subscription = presenter;
        // The settings and the row are both set before any response arrives, so the list shows the
        // new state at once and the next loadItems keeps it.
        owner.settings.boostEnabled = enabled;
        ((ScheduleEntry) owner.items.get(position)).geoBoostEnabled = enabled;
        owner.adapter.replaceItems(owner.items);
        owner.adapter.notifyDataSetChanged();
    }
}
