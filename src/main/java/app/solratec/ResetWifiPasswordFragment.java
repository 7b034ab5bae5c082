package app.solratec;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.FieldTextWatcher;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricEditText;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import androidx.appcompat.app.ActionBar;
import app.dispatch2.ClickDispatcher;
import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;
import app.widget.CheckedChangeDispatcher;
import support.Preconditions;

/**
 * This Fragment is used to allow user to enter WIFI password.
 */
public class ResetWifiPasswordFragment extends BaseLocationFragment {
    /**
     * unknown
     */
    public static final int DEFAULT_VALUE = 0;
    public LyricButton resetButton;
    public LyricEditText passwordField;
    public String wifiName;
    public final CheckedChangeDispatcher checkBoxListener = new CheckedChangeDispatcher(2, this);

    public final FieldTextWatcher textWatcher = new FieldTextWatcher(5, this);

    public final ClickDispatcher clickListener = new ClickDispatcher(15, this);

    @Override
    public final boolean onBackPressed() {
        // Hides the soft keyboard before back handling. The result is true only when this instance
        // is also a SplitConfirmationFragment; otherwise back handling carries on.
        Preconditions.hideKeyboard(getActivity());
        if ((Object) this instanceof SplitConfirmationFragment) {
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reset_wifi_password, container, false);
        // The action bar is only touched while attached. The host must be a BaseActivity, or the
        // casts throw ClassCastException.
        if (getActivity() != null) {
            // Title Bar
            ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ((BaseActivity) getActivity()).updateActionBar(getString(R.string.reset_wifi_toolbar_connect), null);
        }
        // The fragment must be given arguments, or this throws NullPointerException. getString
        // returns null when "WIFI_NAME" is absent.
        wifiName = getArguments().getString("WIFI_NAME");
        LyricTextView wifiNameTextView = (LyricTextView) view.findViewById(R.id.wifi_name);
        wifiNameTextView.setText(wifiName);

        HeaderLayout headerLayout = (HeaderLayout) view
                .findViewById(R.id.header_layout);

        headerLayout.setSubHeaderText(SpannableString.valueOf(getText(R.string.fragment_diy_connect_password_subtitle)));
        headerLayout.enableHeaderView(false, true, false);
        // Order is left, top, right, bottom, in raw pixels, so 20 is not scaled for screen
        // density.
        headerLayout.setPadding(0, 20, 20, 0);


        // The cast holds only while the header's parent in the layout is a RelativeLayout.
        // Reassigning the params below applies the new margins.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // getDimension returns pixels as a float; the cast drops the fraction, so 16.5 becomes 16.
        layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
        layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        headerLayout.setLayoutParams(layoutParams);


        CheckBox showPasswordCheckbox = (CheckBox) view
                .findViewById(R.id.fragment_diy_connect_password_checkbox);
        passwordField = (LyricEditText) view
                .findViewById(R.id.wifi_pswd);
        resetButton = (LyricButton) view
                .findViewById(R.id.reset_wifi);

        resetButton.setOnClickListener(clickListener);

        showPasswordCheckbox.setVisibility(View.VISIBLE);
        passwordField.setVisibility(View.VISIBLE);
        // Unchecked before the listener is attached, so setting the starting state does not fire
        // it.
        showPasswordCheckbox.setChecked(false);
        showPasswordCheckbox.setOnCheckedChangeListener(checkBoxListener);
        passwordField.addTextChangedListener(textWatcher);

        // The reset button starts hidden; nothing in this method shows it.
        resetButton.setVisibility(View.GONE);

        return view;
    }

}
