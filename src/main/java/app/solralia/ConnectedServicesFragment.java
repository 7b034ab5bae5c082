package app.solralia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.overlay.MessageDialogFragment;
import app.geofence10.BaseLocationFragment;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

/**
 * The connected-services screen: under its title it shows the partner list
 * (ConnectedServicesPartnersFragment) in its content area. presenter is the message dialog this screen has
 * open; both its buttons dismiss it (DialogClickHandler kind 7).
 */
public final class ConnectedServicesFragment extends BaseLocationFragment {
    public MessageDialogFragment presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solra_lia, container, false);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.updateActionBar(getString(R.string.connected_services_menu_item_title), null);
        }
        // The partner list is added once; a recreated view finds it again in the child manager.
        if (getChildFragmentManager().findFragmentById(R.id.solra_lia_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.solra_lia_content, new ConnectedServicesPartnersFragment())
                    .commit();
        }
        return view;
    }
}
