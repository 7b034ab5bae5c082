package login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.Locale;

import app.geofence10.BaseLocationFragment;
import app.geofence9.ScreenEventHandler;
import app.model.LocationModel;
import app.ui.list.CountryClipAdapter;
import renmevex.DismissListener;

/**
 * The country the app runs for, picked from the countries the app supports in the phone's
 * language. The choice is saved as the app's country; Next hands on to the host activity
 * (onFragmentFinish), which goes on to registration when the user is creating an account.
 */
public class WelcomeFragment extends BaseLocationFragment {

    public static final String ARG_NOT_INSTALL_FLOW = "WelcomeFragment.NotInstallFlow";
    public static final String ARG_SHOW_COUNTRY_LIST = "WelcomeFragment.ShowCountryList";
    public static final String ARG_FROM_SETTINGS = "WelcomeFragment.FromSettings";

    public CountryClipAdapter countryAdapter;
    /** Hands a tapped country row back to this screen (CountryHolder reads its host). */
    public final DismissListener selectionListener = new DismissListener(4, this);
    public RecyclerView countryList;
    public TextView countryField;
    public Button nextButton;

    public static WelcomeFragment newInstance(boolean notInstallFlow, boolean showCountryList, boolean fromSettings) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_NOT_INSTALL_FLOW, notInstallFlow);
        args.putBoolean(ARG_SHOW_COUNTRY_LIST, showCountryList);
        args.putBoolean(ARG_FROM_SETTINGS, fromSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_country, container, false);
        countryField = view.findViewById(R.id.welcome_country_field);
        countryList = view.findViewById(R.id.welcome_country_list);
        nextButton = view.findViewById(R.id.welcome_next_button);
        countryList.setLayoutManager(new LinearLayoutManager(getContext()));
        nextButton.setOnClickListener(v -> close());

        applyLocale(SharedPrefManager.getInstance().getLocale());
        new ScreenEventHandler(0, this).showCountryList(supportedCountries());
        return view;
    }

    /** The countries the app supports, each as a locale of the phone's language. */
    public static ArrayList<Locale> supportedCountries() {
        String language = Locale.getDefault().getLanguage();
        ArrayList<Locale> countries = new ArrayList<>();
        for (String country : Locale.getISOCountries()) {
            Locale locale = new Locale(language, country);
            if (LocationModel.isSupportedLocale(locale)) {
                countries.add(locale);
            }
        }
        return countries;
    }

    /** Saves the tapped country as the app's country. */
    public void onCountrySelected(Locale locale) {
        SharedPrefManager.getInstance().setCountryCode(locale.getCountry());
        applyLocale(locale);
    }

    /** Shows locale's country as the one chosen; Next is possible once a country is known. */
    public void applyLocale(Locale locale) {
        if (countryField != null) {
            countryField.setText(locale != null ? locale.getDisplayCountry(locale) : "");
        }
        if (nextButton != null) {
            nextButton.setEnabled(locale != null && !locale.getCountry().isEmpty());
        }
    }
}
