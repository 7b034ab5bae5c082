/*
 * Base for schedule screens that offer options in a bottom action sheet. onViewCreated binds the
 * four views and builds an ActionSheetAdapter that reads items from the subclass as its
 * ItemSource. It sends row taps to onItemSelected and taps on the selector or cancel view to
 * hideActionSheet. The edit-schedule menu item opens the sheet, and showing it always refreshes
 * the adapter first. On tablets only the selector overlay fades, and the container's visibility is
 * left as it is. LyricError events are registered for as long as the view exists.
 */
package app.schedule4;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import app.analytics3.StatApiLayer;
import app.callbacks.SharedServiceHolder;
import app.dhw.DhwSettings;
import events.EventBus;
import app.geofence10.BaseLocationFragment;
import app.lyric.util.AppHelper;
import app.ui.adapter.ActionSheetAdapter;
import app.ui.progress.ProgressDialogs;
import app.util.fan.CommonUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ItemSource;

public abstract class ActionSheetFragment extends BaseLocationFragment implements ItemSource {
    public static final int DEFAULT_POSITION;

    public View actionSheetContainer;
    public ListView listView;
    public View selectorView;
    public View cancelView;

    /**
     * Mode 0 forwards a tapped row index to onItemSelected. Mode 1 hides the sheet and is shared
     * by the selector and cancel views.
     */
    public final ActionSheetItemClickListener itemClickListener;
    public final ActionSheetClickListener buttonClickListener;
    public final DhwSettings presenter;

    public ActionSheetFragment() {
        this.itemClickListener = new ActionSheetItemClickListener(this, 0);
        this.buttonClickListener = new ActionSheetClickListener(this, 1);
        // Read once, when the fragment is constructed. The shared holder must therefore already
        // hold a DhwSettings at that point; deviceId and name are read from it later.
        this.presenter = (DhwSettings) SharedServiceHolder.instance.receiver;
    }

    static {
        DEFAULT_POSITION = 0;
    }

    public ActionSheetAdapter adapter;

    public final void hideActionSheet() {
        Animation animation = CommonUtils.createFadeOutAnimation();
        if (listView != null) {
            selectorView.setAnimation(animation);
            selectorView.setVisibility(View.GONE);
        }
        // Phones also slide the list container down. Tablets keep the container in place and only
        // fade the selector.
        if ((!AppHelper.isTablet()) && (actionSheetContainer != null)) {
            Animation animation2 = CommonUtils.createSlideOutBottomAnimation();
            actionSheetContainer.setAnimation(animation2);
            actionSheetContainer.setVisibility(View.GONE);
        }
    }

    public final void showActionSheet() {
        // The adapter is created in onViewCreated, so this must not run before the view exists.
        // Refreshing here means the rows match the current item source each time the sheet opens.
        adapter.refreshFromSource();
        Animation animation = CommonUtils.createFadeInAnimation();
        if (listView != null) {
            selectorView.setAnimation(animation);
            selectorView.setVisibility(View.VISIBLE);
        }
        if ((!AppHelper.isTablet()) && (actionSheetContainer != null)) {
            Animation animation2 = CommonUtils.createSlideInBottomAnimation();
            actionSheetContainer.setAnimation(animation2);
            actionSheetContainer.setVisibility(View.VISIBLE);
        }
    }

    public void bindViews(View view) {
        actionSheetContainer = view.findViewById(R.id.view_action_sheet_selector_list_container);
        listView = view.findViewById(R.id.view_action_sheet_selector_list);
        selectorView = view.findViewById(R.id.view_action_sheet_selector);
        cancelView = view.findViewById(R.id.view_action_sheet_selector_cancel);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears items added by the activity or other fragments, so that only the inflated
        // edit-schedule item remains.
        menu.clear();
        menuInflater.inflate(R.menu.fragment_edit_schedule, menu);
        // Clicks on a custom action view do not reach onOptionsItemSelected. This mode-0 listener
        // therefore opens the sheet directly, without the device-off check made there.
        menu.findItem(R.id.fragment_edit_schedule).getActionView().setOnClickListener(
                new ActionSheetClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so error events are received only while the
        // view exists.
        EventBus.instance.unregister(LyricError.class, this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.fragment_edit_schedule) {
            // When the device is off, the sheet stays closed and the menu event is left
            // unconsumed.
            if (StatApiLayer.isDeviceOff(presenter.deviceId)) {
                return false;
            }
            showActionSheet();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void onPostData(Object var) {
        // Closes any shared progress dialog before the base class handles the posted data.
        ProgressDialogs.dismiss();
        super.onPostData(var);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity activity = (BaseActivity) getActivity();
        // The host activity must be a BaseActivity. The title is the schedule string and the
        // subtitle is the name from the settings object.
        activity.updateActionBar(getString(R.string.schedule),
                presenter.name);
    }

    @Override
    public final void onViewCreated(View mainContainer, Bundle savedBundleInstance) {
        super.onViewCreated(mainContainer, savedBundleInstance);
        // Without this call, onCreateOptionsMenu is not called and the edit-schedule item never
        // appears.
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        bindViews(mainContainer);
        ActionSheetAdapter actionSheetAdapter = adapter = new ActionSheetAdapter(this);
        if (listView != null) {
            listView.setAdapter(actionSheetAdapter);
        }
        // Both views share the mode-1 listener, so a tap on the backdrop or on cancel hides the
        // sheet.
        ActionSheetClickListener clickListener = buttonClickListener;
        if (selectorView != null) {
            selectorView.setOnClickListener(clickListener);
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(clickListener);
        }
        AdapterView listView = this.listView;
        if (listView != null) {
            listView.setOnItemClickListener(itemClickListener);
        }
        EventBus.instance.register(LyricError.class, this);
    }

    /**
     * Receives the adapter position of the tapped row. Subclasses decide what each position does.
     */
    public abstract void onItemSelected(int paramInt);
}
