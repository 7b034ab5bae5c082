/*
 * Builds the add-network screen on top of WifiConnectFragment. onCreateView inflates its layout,
 * runs the inherited initUI on it, gives the header a title and the global side margins, and sends
 * taps on the reset_wifi view through a ClickDispatcher with code 11. onResume turns the up arrow
 * back on and sets the connect toolbar title each time the screen comes back to the foreground.
 */
package app.solratec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;

import androidx.appcompat.app.ActionBar;
import app.dispatch2.ClickDispatcher;

import java.util.List;

public class AddNetworkFragment extends WifiConnectFragment {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.nordenia_addnetwork, container, false);

        initUI(view);

        HeaderLayout headerLay = (HeaderLayout) view.findViewById(R.id.header_layout);
        headerLay.enableHeaderView(true, false, false);
        headerLay.setHeaderText(getString(R.string.fragment_diy_add_network));
        // getDimension returns pixels as a float, and the int cast drops the fraction, so for
        // example 16.5f becomes 16.
        int paddingLeft = (int) getResources().getDimension(R.dimen.global_padding_left);
        int paddingRight = (int) getResources().getDimension(R.dimen.global_padding_Right);
        // The cast requires the header's parent in nordenia_addnetwork to be a RelativeLayout;
        // any other parent throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLay.getLayoutParams();
        layoutParams.setMarginStart(paddingLeft);
        layoutParams.setMarginEnd(paddingRight);
        // Setting the params again is what makes the changed margins apply, because
        // setLayoutParams asks for a new layout pass.
        headerLay.setLayoutParams(layoutParams);

        // The dispatcher gets code 11 and this fragment, and it decides what a tap does.
        view.findViewById(R.id.reset_wifi).setOnClickListener(new ClickDispatcher(
                11, this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // getActivity() is null while the fragment is detached, and then the toolbar and title
        // updates are skipped; setHasOptionsMenu still runs. The host must be a BaseActivity or
        // the casts throw.
        if(getActivity()!=null) {
            ActionBar toolbar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (toolbar != null) {
                toolbar.setDisplayHomeAsUpEnabled(true);
            }
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect),null);
        }
        setHasOptionsMenu(false);
    }

    @Override
    public final void updateWifiNetwork() {

    }

    @Override
    public final List getWifiList() {return null;}

}
