/*
 * Builds the last screen of a setup flow, which lists the optional features and shows whether each
 * one ended up enabled, then reports that setup finished. onCreateView inflates the layout and
 * picks a device image from the stored locale's country and the shared setup state's device type.
 * It then fills the list from flags on the shared BleSensorSession instance and binds that list to
 * a RecyclerView through FeatureAdapter. onResume sets the toolbar, turns off up navigation and
 * submits CompletedSetupEvent.
 */
package app.altavan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;
import alerts.AlertsDataSource;
import app.event.rebate.CompletedSetupEvent;
import app.feature.FeatureAdapter;
import features.FeatureItem;
import device.switchmap.BleSensorSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import java.util.ArrayList;

public class FeatureCompleteFragment extends DiyStepFragment {
    /**
     * The list lives as long as the fragment, not its view, and the adapter is handed this same
     * instance, so onCreateView may run several times against one list.
     */
    public final ArrayList items = new ArrayList();
    public RecyclerView recyclerView;

    @Override
    public final int getNextButtonTextResId() {
        // The step's forward button is labelled as finishing the flow rather than moving to
        // another step.
        return R.string.done;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so the previous button is hidden and takes no layout space.
        return 8;
    }

    @Override
    public final boolean getCancelButtonVisibility() {
        // Returning false hides the cancel button on this final step.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view returned here is discarded; only the layout inflated below is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_feature_complete, container, false);
        ((ImageView) view.findViewById(R.id.feature_cmplt_screen_img)).setImageResource(AlertsDataSource.getDeviceImageResId(SharedPrefManager.getInstance().getLocale().getCountry(), DiySetupState.mSharedInstance.mDeviceType));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.feature_complete_view);
        // Each feature always adds exactly one row with enabled or disabled art. Each call
        // therefore refills the list with geofence, Alexa and face recognition (configured by the
        // face recognition setup step), in that order.
        this.items.clear();
        if (BleSensorSession.instance.geofenceEnabled) {
            this.items.add(new FeatureItem(R.drawable.feature_complete_geofence_enable, R.string.diy_geofence, true));
        } else {
            this.items.add(new FeatureItem(R.drawable.feature_complete_geofence_disable, R.string.diy_geofence, false));
        }
        if (BleSensorSession.instance.alexaSetupActive) {
            this.items.add(new FeatureItem(R.drawable.feature_complete_alexa_enable, R.string.diy_alexa, true));
        } else {
            this.items.add(new FeatureItem(R.drawable.feature_complete_alexa_disable, R.string.diy_alexa, false));
        }
        if (BleSensorSession.instance.configured) {
            this.items.add(new FeatureItem(R.drawable.feature_complete_face_recg_enable, R.string.face_recognition_intro_title, true));
        } else {
            this.items.add(new FeatureItem(R.drawable.feature_complete_face_recg_disable, R.string.face_recognition_intro_title, false));
        }
        this.recyclerView.setAdapter(new FeatureAdapter(getActivity(), this.items, 0));
        // With no orientation given, the LinearLayoutManager stacks the three rows vertically.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A detached fragment has no activity, and in that case the toolbar update and the
        // completion event are both skipped.
        if (getActivity() != null) {
            // The cast assumes the host is a BaseActivity and throws ClassCastException for any
            // other host.
            ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                // Up navigation is turned off so the toolbar offers no way back into the finished
                // flow.
                supportActionBar.setDisplayHomeAsUpEnabled(false);
            }
            ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.feature_complete_toolbar_txt));
            // This runs on every resume with an attached activity, so coming back to this screen
            // submits the event again.
            CompletedSetupEvent.getInstance().submit();
        }
    }
}
