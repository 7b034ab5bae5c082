package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ble.MultiCallbackHandler;
import app.geo.TaskRunnable;
import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import events.EventBus;
import logging.Logger2;
import sharing.InviteResponseType;
import util.Hashing;

/**
 * Shows the contractors near the selected location.
 */
public final class ContactContractorFragment
        extends BaseLocationFragment
{
    public static final int DEFAULT_FLAG;
    public RecyclerView contractorList;
    public LyricTextView noResultsText;
    public LinearLayout headerView;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Enables the options menu for this fragment
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the View associated with the Contact Contractor fragment
     *
     * @param inflater           layout inflater
     * @param container          viewgroup container
     * @param savedInstanceState data bundle
     * @return inflatedView
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the View and register for events
        View view = Hashing.inflate(inflater, "inflater", R.layout.fragment_contact_contractor, container, false, "inflater.inflate(R.layou\u2026ractor, container, false)");
        EventBus eventBus = EventBus.INSTANCE;
        // Kept paired with the unregister calls in onDestroyView, so events stop once the view is
        // gone.
        eventBus.register(InviteResponseType.class, this);
        eventBus.register(LyricError.class, this);

        LyricTextView errorText = (LyricTextView) view.findViewById(R.id.fragment_contractor_near_text);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorText, "lView.findViewById(R.id.\u2026ent_contractor_near_text)");
        LyricTextView nearContractorText = errorText;

        // The selected location's zip code fills the string's format placeholder.
        Object[] parameters = {LocationManager2.INSTANCE.getSelectedLocation().postalCode};
        String zipCode = getString(R.string.fragment_contractor_select_contractor_near, parameters);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(zipCode, "getString(R.string.fragm\u2026contractor_near, zipCode)");
        nearContractorText.setText(zipCode);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.fragment_contractor_select_contractor_list);
        contractorList = recycler;
        headerView = (LinearLayout) view.findViewById(R.id.fragment_contractor_header_view);
        noResultsText = (LyricTextView) view.findViewById(R.id.fragment_contractor_select_contractor_no_results);

        // Show progress indicator.
        String progressText = getString(R.string.str_loading);
        // Dismissed in onPostData when any posted data arrives, success or not.
        ProgressDialogs.show(getContext(), progressText, true);

        // Request the Contractor Details so a User can
        // contact them.
        String zipCode2 = LocationManager2.INSTANCE.getSelectedLocation().postalCode;
        MultiCallbackHandler callback = MultiCallbackHandler.waterCallbacks;
        // The same zip code shown in the header is sent as the request's first argument.
        new GraniteRestFacade().requestContractorInfo(zipCode2, 0, 10, callback);
        return view;
    }

    /**
     * Unregisters this observer from the EventBus
     */
    @Override
    public final void onDestroyView()
    {
        // Must remove exactly the two event types registered in onCreateView.
        super.onDestroyView();

        EventBus eventBus = EventBus.INSTANCE;
        eventBus.unregister(InviteResponseType.class, this);
        eventBus.unregister(LyricError.class, this);
    }

    /**
     * Callback indicating that data has returned
     *
     * @param data posted data
     */
    @Override
    public final void onPostData(Object data)
    {
        super.onPostData(data);

        // Dismiss loading progress indicator.
        ProgressDialogs.dismiss();

        // Only care about the response type messages
        if(data instanceof InviteResponseType) {

            // Get Invite Response Type.
            InviteResponseType contractorResp = (InviteResponseType) data;

            // Now Check what Message we're dealing with.
            switch(contractorResp) {
                // Views may only be touched on the UI thread, so the follow-up work is posted
                // there.
                case GetContractorSuccess:

                    // Continue on the UI thread.
                    requireActivity().runOnUiThread(new TaskRunnable(10, this));
                    break;
                default:
                    // Other response types are only logged; the progress dialog was already
                    // dismissed above.
                    String contractorMsg = "MyAccountMessageType not handled: " + data;
                    Logger2.log(contractorMsg);
                    break;
            }
        }
    }

    /**
     * Sets up and updates the toolbar to reflect the title to contact our contractor
     */
    @Override
    public final void onResume()
    {
        super.onResume();

        BaseActivity activity = (BaseActivity) getActivity();
        if(activity != null) {

            // Update toolbar.
            String contactText = getString(R.string.settings_item_contact_contractor);
            LocationManager2 locationManager = LocationManager2.INSTANCE;
            // The fixed contact text becomes the title and the selected location's name the
            // subtitle.
            activity.updateActionBar(contactText, locationManager.getSelectedLocation().name);
        }
    }
}
