/*
 * Shows the address details of the active location and lets the user edit or delete it.
 * onCreateView fills the country, name, street and city/state/zip fields from the active card, or
 * closes the activity when there is none. It also registers for InviteResponseType and LyricError
 * events, and can open ContactDetailsForm at once when the arguments ask for it. The
 * UpdateDeleteLocation event in onPostData records analytics, removes the location from the local
 * store, clears the selection, starts MegaGetController and finishes the activity. Delete failures
 * arrive in onDeleteLocationError and become error dialogs. HomeAddressEvent is timestamped in
 * onCreate and tagged with the screen duration in onDestroy.
 */
package app.activityhistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.geofence10.BaseLocationFragment;
import app.location.LocationDeleteCallback;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import zwave3.DialogClickDispatcher;
import app.error.PlatformErrorCode;
import events.EventBus;
import support.Preconditions;
import app.model.LocationModel;
import logging.Logger2;
import registry.ServiceRegistry;
import app.model.LocationManager2;
import app.model.TransitionAnim;
import sharing.InviteResponseType;
import app.zallator.MegaGetController;
import app.integration.LocalyticsTracker;
import app.ui.widget.ClickHandler;
import app.ui.progress.ProgressDialogs;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import analytics.events.HomeAddressEvent;
import analytics.events.LocationKey;

import java.util.Locale;
import app.activityhistory4.ActivityHistoryRequests;

/**
 * Display location details
 */

public class LocationDetailFragment extends BaseLocationFragment implements LocationDeleteCallback {

    /**
     * Log tag passed to Logger2.warn.
     */
    public final String tag = LocationDetailFragment.class.getCanonicalName();

    /**
     * Hold the selected location item
     */
    public LocationModel location;

    /**
     * Attached to the delete button in onCreateView.
     */
    public final ClickHandler deleteClickListener = new ClickHandler(10, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the screen timer that onDestroy reads back as timestamp.
        HomeAddressEvent.getInstance().markTimestamp();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.fragment_edit_menu, menu);

        final View actionFavourites = menu.findItem(R.id.settings_edit).getActionView();
        // The edit item has a custom action view. Clicks on that view go to this listener, while
        // onOptionsItemSelected handles the item itself.
        actionFavourites.setOnClickListener(new DispatchingClickListener(18, this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        //Check whether an address is selected or not. Cases like : Device mega get can delete a previously stored location
        if (GeofenceCardSelector.INSTANCE.getActiveCard() != null) {
            // Kept in a field because onPostData reads its devices, selected ids and locationId
            // after a delete.
            location = GeofenceCardSelector.INSTANCE.getActiveCard();
            ((BaseActivity) getActivity()).updateActionBar(getString(
                    R.string.edit_address_details, location.name), location.name);
        } else {
            Logger2.warn(this.tag, "System Model cleared after mega get update, hence closing the activity");

            // Returning null leaves the fragment without a view, and nothing below runs, including
            // the EventBus registration.
            finishActivity();
            return null;
        }
        final View view = inflater.inflate(R.layout.setting_location_detail_view, container, false);

        // Makes the framework call onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // The country name is shown in the app language: getDisplayCountry with language "fr" and
        // country code "US" gives "États-Unis".
        final Locale locale = new Locale(ProgressDialogs.getLanguageCode(), location.countryCode);
        ((LyricTextView) view.findViewById(R.id.country_textview))
                .setText(locale.getDisplayCountry(locale));
        ((LyricTextView) view.findViewById(R.id.location_name_textview))
                .setText(location.name);
        view.findViewById(R.id.setting_delete_location).setOnClickListener(deleteClickListener);
        final LyricTextView lyricTextViewOne = view.findViewById(R.id.street_address_textview);
        // location.type is shown as the street line. TextUtils.isEmpty also treats null as empty,
        // so a missing value hides the view.
        if (!TextUtils.isEmpty(location.type)) {
            lyricTextViewOne.setText(location.type);
            lyricTextViewOne.setVisibility(View.VISIBLE);
        } else {
            lyricTextViewOne.setVisibility(View.GONE);
        }
        final LyricTextView lyricTextViewTwo = view.findViewById(R.id.city_state_zip_textview);
        // The same show-or-hide rule applies to the combined city, state and zip text.
        final String cityStateAndZip = ActivityHistoryRequests.formatCityStateZip(location);
        if (!TextUtils.isEmpty(cityStateAndZip)) {
            lyricTextViewTwo.setText(cityStateAndZip);
            lyricTextViewTwo.setVisibility(View.VISIBLE);
        } else {
            lyricTextViewTwo.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.EventBus.register(InviteResponseType.class, this);
        EventBus.EventBus.register(LyricError.class, this);
        final Bundle bundle = getArguments();
        // One-shot flag: it is cleared in the stored arguments before the form opens, so a later
        // onCreateView for this fragment does not open ContactDetailsForm again.
        if (null != bundle && bundle.getBoolean(
                "com.honeywell.acs.open.settings.edit.address", false)) {
            bundle.putBoolean("com.honeywell.acs.open.settings.edit.address", false);
            setArguments(bundle);
            final ContactDetailsForm contactDetailsForm = new ContactDetailsForm();
            final Bundle contactDetailsFormBundle = new Bundle();
            // The form gets the flag as true in its own arguments.
            contactDetailsFormBundle.putBoolean("com.honeywell.acs.open.settings.edit.address", true);
            contactDetailsForm.setArguments(contactDetailsFormBundle);
            ((BaseActivity) getActivity())
                    .updateDetailPane(contactDetailsForm, TransitionAnim.MAIN_MENU);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        final HomeAddressEvent event = HomeAddressEvent.getInstance();
        // Seconds since markTimestamp in onCreate, truncated by integer division; for example,
        // 90,500 ms gives 90.
        final int duration = (int) (System.currentTimeMillis() - event.timestamp) / 1000;
        event.tags.put(LocationKey.DURATION, String.valueOf(duration));
        event.tagEvent();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView.
        EventBus.EventBus.unregister(InviteResponseType.class, this);
        EventBus.EventBus.unregister(LyricError.class, this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Unlike the argument path, this opens ContactDetailsForm without the edit-address flag.
        if (id == R.id.settings_edit) {
            ((BaseActivity) getActivity())
                    .updateDetailPane(new ContactDetailsForm(), TransitionAnim.MAIN_MENU);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostData(final Object data) {
        super.onPostData(data);
        // The progress dialog is dismissed for any posted data, before its type is checked.
        ProgressDialogs.dismiss();
        if (data instanceof InviteResponseType) {
            switch ((InviteResponseType) data) {
                case UpdateDeleteLocation:
                    // The analytics tags are filled before the location is removed because they
                    // read its device list and selected id count.
                    HomeAddressEvent.getInstance().markDeleted();
                    HomeAddressEvent.getInstance().tags.put(LocationKey.DEVICES_DELETED,
                            String.valueOf(location.getSortedDevices().size()));
                    HomeAddressEvent.getInstance().tags.put(LocationKey.REMAINING_USERS_ON_LOC,
                            String.valueOf(location.getSelectedIdCount()));
                    ServiceRegistry selectedLocationModel =
                            GeofenceCardSelector.getCardById(location.locationId);
                    // Removes the store entry only when the card lookup by id finds it; the
                    // selection is cleared either way.
                    if (selectedLocationModel != null) {
                        LocationManager2.INSTANCE.locationStore.store.remove(selectedLocationModel.locationId);
                    }
                    LocationManager2.INSTANCE.setSelectedLocation(null);
                    GeofenceCardSelector.INSTANCE.reset();
                    MegaGetController.start();
                    EventBus.EventBus.post(LocationManager2.INSTANCE.locationStore);
                    // After the updated store is posted, the whole activity is closed.
                    getActivity().finish();
                    break;
                default:
            }
        } else if (data instanceof LyricError) {
            // Any LyricError posted here clears the temporary country code.
            final SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
            sharedPrefManager.setCountryCodeTemp(null);
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem menuItemEdit = menu.findItem(R.id.settings_edit);
        final MenuItem menuItemCancel = menu.findItem(R.id.settings_cancel);

        // Only the edit item is visible on this screen.
        menuItemCancel.setVisible(false);
        menuItemEdit.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalyticsTracker.INSTANCE.trackEvent("Home Address");

        //Check whether an address is selected or not. Cases like : Device mega get can delete a previously stored location
        if (LocationManager2.INSTANCE.getSelectedLocation() != null) {
            // This check reads LocationManager2's selection, while onCreateView checks
            // GeofenceCardSelector's active card; a missing value in either closes the activity.
            Preconditions.setTitle(getActivity(), getString(R.string.edit_address_details,
                    LocationManager2.INSTANCE.getSelectedLocation().name));
        } else {
            Logger2.warn(this.tag, "System Model cleared after mega get update, hence closing the activity");

            finishActivity();
        }
    }

    public void showErrorDialog(final String title, final String desc) {

        // Skips the dialog if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            final DialogParams options = new DialogParams();
            options.message = desc;
            options.title = title;

            final DialogButton dialogButton = new DialogButton(getString(R.string.err_dialog_ok), null, null);
            options.buttons = dialogButton;
            final MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(options);
            dialogFragment.setCancelable(false);
            // The single button is routed through a DialogClickDispatcher built with this
            // fragment, 24 and the dialog.
            dialogFragment.dialogListener = new DialogClickDispatcher(this, 24, dialogFragment);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "Delete_location", true);
        }
    }

    @Override
    public void onDeleteLocationError(final LyricError lyricError) {
        ProgressDialogs.dismiss();
        // Error codes are compared ignoring case. Both known codes use the same title and differ
        // only in message. Any other code also clears the temporary country code and uses the
        // generic delete error text.
        if (PlatformErrorCode.PLATFORM_SECURITY_DEVICE_IN_LOCATION.getCode().equalsIgnoreCase(lyricError.mCode)) {
            final String errorTitle = getString(R.string.delete_location_with_device);
            final String errorMessage = getString(R.string.delete_location_with_device_desc);
            showErrorDialog(errorTitle, errorMessage);
        } else if (PlatformErrorCode.PLATFORM_USER_NOT_ALLOWED_TO_DELETE_HIMSELF.getCode().equalsIgnoreCase(lyricError.mCode)) {
            final String errorTitle = getString(R.string.delete_location_with_device);
            final String errorMessage = getString(R.string.delete_location_with_users);
            showErrorDialog(errorTitle, errorMessage);
        } else {
            final SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance();
            sharedPrefManager.setCountryCodeTemp(null);
            final String errorTitle = getString(R.string.location_delete_error_title);
            final String errorMessage = getString(R.string.location_delete_error_message);
            showErrorDialog(errorTitle, errorMessage);
        }
    }

    /**
     * The overrides from here to the end do nothing on this screen.
     */
    @Override
    public void onRetry() {
        // No-Op
    }

    @Override
    public void onDismiss() {
        // No-Op
    }

    @Override
    public void onStarted() {
        // No-Op
    }

    @Override
    public void onResumed() {
        // No-Op
    }

    @Override
    public void onPaused() {
        // No-Op
    }

    @Override
    public void onStopped() {
        // No-Op
    }

    @Override
    public void onConnected() {
        // No-Op
    }

    @Override
    public void onFinish() {
        // No-Op
    }

    @Override
    public void onErrorReceived(final LyricError error) {
        // No-Op
    }
}
