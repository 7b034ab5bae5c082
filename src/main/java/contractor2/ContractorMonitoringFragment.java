/*
 * Shows the saved monitoring contractor for the selected location and lets the user remove it.
 * onCreate marks an analytics timestamp, and onDestroy turns the time since then into a duration
 * tag and sends the event. onCreateView fills the fields from
 * GeofenceModelState.INSTANCE.geofenceMonitor, or hides them when it is null, and subscribes this
 * fragment on EventBus to ContractorResultType and LyricError. onDestroyView removes both
 * subscriptions, so each subscription lasts only as long as its view. onPostData dismisses the
 * progress dialog, and on DeleteContractorSuccess it marks the location unlinked and closes the
 * screen.
 */
package contractor2;

import app.airfilter.DispatchingClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.model.LocationManager2;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.services.model.GeofenceModelState;

import analytics.events.YesNoValue2;
import analytics.events.ContractorMonitoringEvent;
import analytics.events.ContactClickKey;

import app.geofence10.BaseLocationFragment;
import app.contractor.ui.ContractorContactClickListener;
import app.camera.overlay.MessageDialogFragment;
import app.diy.country.GeofenceMonitor;
import app.ui.progress.ProgressDialogs;
import app.analytics6.TaggedEvent;
import events.EventBus;
import sharing.ContractorResultType;

/**
 * Fragment for displaying Contractor Monitoring details.
 */
public final class ContractorMonitoringFragment extends BaseLocationFragment
{
    public static final int FRAGMENT_ID = 0;

    // On Click - Email Address, Phone or Website
    public final ContractorContactClickListener contactClickListener =
            new ContractorContactClickListener(3);

    /**
     * Attached to the delete button only when contractor info exists, so deletion is never offered
     * for an empty record.
     */
    public final DispatchingClickListener deleteClickListener
            = new DispatchingClickListener(12, this);

	/**
	 * DialogClickHandler's negative click for view id 0 dismisses this dialog when it is not null;
	 * nothing in this class assigns it.
	 */
	public MessageDialogFragment presenter;
    /** Called once during creation of this Fragment */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        //  Analytics: start timing this screen
        ContractorMonitoringEvent.getInstance().markTimestamp();
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState)
	{
		final View view;

		// Update the Action Bar - showing the title and the current selected Location
		final BaseActivity activity = (BaseActivity) getActivity();
		// The action bar is only updated while the fragment has an activity; the view is built
		// either way.
		if (activity != null) {
			String title = getString(R.string.settings_item_contractor_monitoring);
			activity.updateActionBar(title, LocationManager2.INSTANCE.getSelectedLocation().name);
		}

		// Create the fragment View
		view = inflater.inflate(R.layout.fragment_contractor_monitoring, container, false);

		// Get handles and set event listeners for contractor input fields
		final TextView companyNameField = (TextView) view.findViewById(R.id.fragment_contractor_monitoring_company_name);
	    final TextView emailField = (TextView) view.findViewById(R.id.fragment_contractor_monitoring_email);
		emailField.setOnClickListener(contactClickListener);
		final TextView phoneNumberField = (TextView) view.findViewById(R.id.fragment_contractor_monitoring_phone);
		phoneNumberField.setOnClickListener(contactClickListener);
		final TextView webSiteField = (TextView) view.findViewById(R.id.fragment_contractor_monitoring_website);
		webSiteField.setOnClickListener(contactClickListener);

		// get handle for delete button and set event listener
		final Button delete = (Button) view.findViewById(R.id.fragment_contractor_monitoring_delete_button);

		// Populate the fields with the saved contractor information
		final GeofenceMonitor contractorInfo = GeofenceModelState.INSTANCE.geofenceMonitor;
		// With no saved contractor, only the company-name field stays visible and shows the
		// unavailable text; the contact fields and the delete button are GONE, so none of their
		// listeners can fire.
		if (contractorInfo != null) {
			companyNameField.setText(contractorInfo.companyName);
			emailField.setText(contractorInfo.email);
			phoneNumberField.setText(contractorInfo.telephone);
			webSiteField.setText(contractorInfo.website);
			delete.setOnClickListener(deleteClickListener);
		} else {
			companyNameField.setText(getString(R.string.fragment_contractor_monitoring_unavailable));
			emailField.setVisibility(View.GONE);
			phoneNumberField.setVisibility(View.GONE);
			webSiteField.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		}

		//  Register to listen to response
		final EventBus dataBus = EventBus.INSTANCE;
		// These subscriptions must be undone in onDestroyView; if they were not, a destroyed view
		// would still be registered on the bus.
		dataBus.subscribe(ContractorResultType.class, this);
		dataBus.subscribe(LyricError.class, this);
	
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		//  Analytics: record how long the screen was shown, in seconds
		final TaggedEvent event = ContractorMonitoringEvent.getInstance();
		// The cast applies to the millisecond difference, and integer division then truncates, so
		// 4,999 ms is tagged as 4 seconds.
		final int durationSeconds = (int) (System.currentTimeMillis() - event.timestamp) / 1000;
		event.tags.put(ContactClickKey.DURATION, String.valueOf(durationSeconds));
		// The event goes out here with the duration and any CONTRACTOR_DELETED tag set earlier in
		// onPostData.
		event.tagEvent();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		//  De-Register to listen any response
		final EventBus dataBus = EventBus.INSTANCE;
		dataBus.unsubscribe(ContractorResultType.class, this);
		dataBus.unsubscribe(LyricError.class, this);
	}

	@Override
	public void onPostData(final Object object) {
		super.onPostData(object);

        //  Dismiss the progress dialog
		ProgressDialogs.dismiss();

        //  Delete contractor success message received
		if(object instanceof ContractorResultType && (object == ContractorResultType.DeleteContractorSuccess)) {

            //  Analytics
            final TaggedEvent event = ContractorMonitoringEvent.getInstance();
            // The tag is only stored at this point, and it is sent when onDestroy tags the same
            // event.
            event.tags.put(ContactClickKey.CONTRACTOR_DELETED, YesNoValue2.YES.toString());

			// The local model is marked unlinked because the server has confirmed the deletion;
			// close() then leaves the screen.
			LocationManager2.INSTANCE.getSelectedLocation().isLinked = false;
			close();
		}
	}
	
}
