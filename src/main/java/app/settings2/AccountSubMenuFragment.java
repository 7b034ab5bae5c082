package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import sharing.LocationType;

import app.geofence10.BaseLocationFragment;
import app.model.LocationManager2;
import app.model.LocationModel;
import app.model.TransitionAnim;

/**
 * The account details screen that "Account info" on My Account opens: one row opens the account
 * name editor and one the delete-account screen (the name editor shows this screen's title as its
 * parent in the toolbar).
 */
public final class AccountSubMenuFragment extends BaseLocationFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_sub_menu, container, false);
        root.findViewById(R.id.account_sub_menu_name_item).setOnClickListener(view -> open(new AccountNameFragment()));
        root.findViewById(R.id.account_sub_menu_delete_item).setOnClickListener(view -> open(deleteAccount()));
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateActionBar(getString(R.string.settings_item_account_details), getString(R.string.settings_item_my_account));
        }
        return root;
    }

    /**
     * The delete-account screen, told the user's case over all locations: the only user of a
     * location that has devices, a user sharing the locations that have devices, or no devices.
     */
    private static DeleteAccountFragment deleteAccount() {
        boolean devices = false;
        boolean alone = false;
        boolean shared = false;
        for (LocationModel location : LocationManager2.INSTANCE.locationStore.getLocations()) {
            boolean single = location.selectedIds.size() <= 1;
            devices |= location.devices.size() > 0;
            alone |= single && location.devices.size() > 0;
            shared |= !single;
        }
        LocationType type = alone ? LocationType.SINGLEUSERWITHDEVICES : devices ? LocationType.SHAREDUSERWITHDEVICES
                : shared ? LocationType.SHAREDUSERWITHOUTDEVICES : LocationType.SINGLEUSERWITHOUTDEVICES;
        Bundle args = new Bundle();
        args.putString("locationType", type.toString());
        DeleteAccountFragment fragment = new DeleteAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void open(BaseLocationFragment fragment) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.updateDetailPane(fragment, TransitionAnim.SUB_MENU);
        }
    }
}
