/*
 * Builds an accordion list of four troubleshooting topics, each mapped to a one-line description,
 * plus a call-support row and a custom toolbar with a back button. The toolbar is added and the
 * navigation view hidden in onResume, and both are undone in onDetach. The group listeners get
 * kind 0, so GroupExpandListener casts back to this class and reads groupTitles and listView when
 * a group expands. Back always closes this fragment.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.adapter.ExpandableMenuAdapter;

import app.geofence10.BaseLocationFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows expandable troubleshooting tips and a button to call support.
 */
public class TroubleshootFragment extends BaseLocationFragment {

    public static final int DEFAULT_ZERO = 0;

    public View toolbarView;
    public ExpandableListView listView;
    /**
     * The titles are also the keys of childMap, so each title must be distinct or one topic's
     * children would replace another's.
     */
    public ArrayList groupTitles;
    public HashMap childMap;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_wld_troubleshoot, container, false);
        listView = view.findViewById(R.id.lvExp);
       RelativeLayout callSupport = (RelativeLayout) view.findViewById(R.id.wld_call_layout);

        // Inflated with no parent; it is attached to the activity toolbar in onResume rather than
        // to this fragment's view.
        toolbarView = View.inflate(getContext(), R.layout.wldtroubleshoot_toolbar, null);
        toolbarView.findViewById(R.id.toolbar_btn)
                .setOnClickListener(new TroubleshootClickListener(this, 0));

        // Needed for onPrepareOptionsMenu to be called, which hides the settings item.
        setHasOptionsMenu(true);

        callSupport.setOnClickListener(new TroubleshootClickListener(this, 1));
        groupTitles = new ArrayList();
        childMap = new HashMap();

        groupTitles.add(getString(R.string.wld_check_wifi_router_connected));
        groupTitles.add(getString(R.string.wld_check_batteries_working));
        groupTitles.add(getString(R.string.wld_check_wifi_range));
        groupTitles.add(getString(R.string.wld_check_wifi_password_reset));

        ArrayList<String> wifiList = new ArrayList<>();
        wifiList.add(getString(R.string.wld_check_wifi_router_connected_desc));
        ArrayList<String> batteryList = new ArrayList<>();
        batteryList.add(getString(R.string.wld_check_batteries_working_desc));
        ArrayList<String> wifiRangeList = new ArrayList<>();
        wifiRangeList.add(getString(R.string.wld_check_wifi_range_desc));
        ArrayList<String> wifiPwdList = new ArrayList<>();
        wifiPwdList.add(getString(R.string.wld_check_wifi_password_reset_desc));

        // Each title maps to a one-item list holding its description; the adapter finds a group's
        // children through these keys.
        childMap.put(groupTitles.get(0), wifiList);
        childMap.put(groupTitles.get(1), batteryList);
        childMap.put(groupTitles.get(2), wifiRangeList);
        childMap.put(groupTitles.get(3), wifiPwdList);

        ExpandableMenuAdapter myAdapter = new ExpandableMenuAdapter(getActivity(), groupTitles, childMap);
        listView.setAdapter(myAdapter);

        listView.setOnGroupClickListener(new GroupClickListener(0));

        // listView and groupTitles are already assigned here, and the listener reads both from
        // this fragment on each expansion.
        listView.setOnGroupExpandListener(new GroupExpandListener(this, 0));

        listView.setOnGroupCollapseListener(new GroupCollapseListener(0));
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns true after closing, so the caller does not handle the back press again.
        close();
        return true;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        setHasOptionsMenu(false);
        ((BaseActivity) requireActivity()).removeToolbarView(toolbarView);
        ((BaseActivity) requireActivity()).showNavigationView();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The null check lets menus without a settings item pass untouched.
        if (menu.findItem(R.id.action_settings) != null) {
            menu.findItem(R.id.action_settings).setVisible(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseActivity) requireActivity()).addToolbarView(toolbarView);
        ((BaseActivity) requireActivity()).hideNavigationView();
    }
}
