/*
 * Shows the country-selection step of account migration. onCreateView inflates the layout, sets
 * the action-bar title and shows the display name of the stored locale's country. It wires
 * Continue and Cancel to CountryButtonClickListener with kinds 0 and 1, and the change-country
 * link to a DispatchingClickListener. onResume shows the country name again, so a change made
 * elsewhere while this fragment was paused appears when it returns. Back behaves like Cancel: it
 * finishes the activity with result 0.
 */
package app.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricButton;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.geofence10.BaseLocationFragment;
import app.tormerex.SplitConfirmationFragment;

import logging.Logger2;

public class CountrySelectionFragment extends BaseLocationFragment {
    /**
     * Created once per fragment instance, so each view created by onCreateView gets the same
     * listener object; the 13 is passed through as given.
     */
    public final DispatchingClickListener changeCountryListener = new DispatchingClickListener(13, this);
    /**
     * 0 is the same value as Activity.RESULT_CANCELED, the code this screen sends on Cancel and
     * Back.
     */
    public static final int defaultResultCode = 0;
    /**
     * Assigned in onCreateView; onResume relies on it being set, which the fragment lifecycle
     * ensures by running onCreateView before onResume.
     */
    public LyricTextView selectedCountryView;

    @Override
    public final boolean onBackPressed() {
        Logger2.log("MigrationCountrySelectionFragment", "Cancel, onBackPressed(), country is " + SharedPrefManager.getInstance().getLocale().getCountry());
        // The result is set before finishActivity so the caller receives 0 for a back press, the
        // same as Cancel.
        requireActivity().setResult(0);
        finishActivity();
        boolean z = (Object) this instanceof SplitConfirmationFragment;
        return z;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_account_migration_country, viewGroup, false);
        ((BaseActivity) requireActivity()).updateActionBar(getString(R.string.login_fragment_create_account), null);
        LyricButton lyricButton = (LyricButton) inflate.findViewById(R.id.button_continue);
        LyricButton lyricButton2 = (LyricButton) inflate.findViewById(R.id.button_cancel);
        ((LyricTextView) inflate.findViewById(R.id.change_country_link_textview)).setOnClickListener(this.changeCountryListener);
        this.selectedCountryView = (LyricTextView) inflate.findViewById(R.id.selected_country_view);
        // getDisplayCountry gives a localized name rather than the code, e.g. "United States" for
        // country US in an English locale.
        this.selectedCountryView.setText(SharedPrefManager.getInstance().getLocale().getDisplayCountry());
        lyricButton.setOnClickListener(new CountryButtonClickListener(this, 0));
        lyricButton2.setOnClickListener(new CountryButtonClickListener(this, 1));
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.selectedCountryView.setText(SharedPrefManager.getInstance().getLocale().getDisplayCountry());
    }
}
