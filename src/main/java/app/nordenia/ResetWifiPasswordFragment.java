package app.nordenia;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.FieldTextWatcher;

import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;
import app.ui.widget.ClickHandler;
import app.widget.CheckedChangeDispatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import support.Preconditions;

/**
 * Asks for the password of the network named in the WIFI_NAME argument. The connect button and its
 * listeners are set up here, and the button starts hidden.
 */
public class ResetWifiPasswordFragment extends BaseLocationFragment {

    public String wifiName;
    public LyricEditText wifiPassword;
    public LyricButton connect;

    public final CheckedChangeDispatcher checkChangedListener = new CheckedChangeDispatcher(11, this);

    public final FieldTextWatcher textChangeListener = new FieldTextWatcher(11, this);

    public final ClickHandler connectWifiOnClickListener = new ClickHandler(18, this);

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard so it does not stay open over the previous screen.
        Preconditions.hideKeyboard(getActivity());
        return (Object) this instanceof SplitConfirmationFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View wifiPasswordView = inflater.inflate(R.layout.reset_wifi_password, container, false);
        ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect), null);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment must be created with arguments. Without them, getArguments returns null and
        // the next line fails.
        Bundle bundle = getArguments();
        wifiName = bundle.getString("WIFI_NAME");
        LyricTextView wifiNickName = wifiPasswordView.findViewById(R.id.wifi_name);
        wifiNickName.setText(wifiName);

        HeaderLayout headerLayoutPassword = wifiPasswordView.findViewById(R.id.header_layout);
        headerLayoutPassword.setSubHeaderText(SpannableString.valueOf(getText(R.string.fragment_diy_connect_password_subtitle)));
        headerLayoutPassword.enableHeaderView(false, true, false);
        // These values are raw pixels, so the spacing varies with screen density.
        headerLayoutPassword.setPadding(0, 20, 20, 0);
        RelativeLayout.LayoutParams mHeaderLayoutLayout = (RelativeLayout.LayoutParams) headerLayoutPassword.getLayoutParams();
        mHeaderLayoutLayout.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
        mHeaderLayoutLayout.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        headerLayoutPassword.setLayoutParams(mHeaderLayoutLayout);
        CheckBox show_password = wifiPasswordView.findViewById(R.id.fragment_diy_connect_password_checkbox);
        wifiPassword = wifiPasswordView.findViewById(R.id.wifi_pswd);
        connect = wifiPasswordView.findViewById(R.id.reset_wifi);
        connect.setOnClickListener(connectWifiOnClickListener);
        show_password.setVisibility(View.VISIBLE);
        wifiPassword.setVisibility(View.VISIBLE);

        // The checked state is set before the listener is attached, so this call does not trigger
        // it.
        show_password.setChecked(false);
        show_password.setOnCheckedChangeListener(checkChangedListener);

        wifiPassword.addTextChangedListener(textChangeListener);

        // Nothing in this method shows the button again.
        connect.setVisibility(View.GONE);
        return wifiPasswordView;
    }
}
