/*
 * Presents the add-network step of a Wi-Fi setup flow on top of the inherited Wi-Fi connect
 * fragment. onCreateView inflates the layout and lets the parent's initUI bind it. It then styles
 * the header and wires the reset control to a ClickHandler. onResume re-applies the toolbar text
 * and the up arrow each time the screen comes back.
 */
package app.nordenia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.widget.ClickHandler;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.videosolution.presentation.activity.NordeNiaActivity;

import java.util.List;

public class AddNetworkFragment extends WifiConnectFragment {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void updateWifiNetwork() {
    }

    @Override
    public final List getWifiList() {
        return null;
    }

    /**
     * Needs a NordeNiaActivity host and a RelativeLayout around the header, because both are cast
     * unchecked and any other type throws ClassCastException.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout.LayoutParams headerLayoutParams;
        View view = inflater.inflate(R.layout.nordenia_addnetwork, container, false);
        initUI(view);
        ((NordeNiaActivity) getActivity()).setActionBarTitle(getString(R.string.diy_connect_device_title));
        HeaderLayout headerLayout = (HeaderLayout) view.findViewById(R.id.header_layout);
        headerLayout.enableHeaderView(true, false, false);
        headerLayout.setHeaderText(getString(R.string.fragment_diy_add_network));
        headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // getDimension returns pixels as a float, and the int cast truncates, so 16.8 becomes a 16
        // pixel margin.
        headerLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
        headerLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        headerLayout.setLayoutParams(headerLayoutParams);
        view.findViewById(R.id.reset_wifi).setOnClickListener(new ClickHandler(15, this));
        return view;
    }

    @Override
    public final void onResume() {
        // Runs after onCreateView, so the toolbar text set here is applied after the title set
        // there, also on return from the back stack.
        super.onResume();
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect), null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(false);
    }
}
