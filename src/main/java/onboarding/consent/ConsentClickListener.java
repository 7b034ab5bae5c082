/*
 * Handles taps on the data consent screen for one DataConsentFragment, choosing its action from
 * the index fixed at construction. Indices 0 and 1 show a loading dialog and post the consent
 * choice, all true or all false, as Gson JSON for the current user ID; the fragment's
 * backPressCallback and the index travel in the DataConsentCallback that receives the reply. Any
 * other index tags the privacy event with the onboarding screen and opens a locale-based fragment
 * in the activity's detail pane.
 */
package onboarding.consent;

import android.view.View;

import com.google.gson.Gson;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.RestClientConfig;
import com.honeywell.granite.restclient.titan.dataconsent.DataConsentRequest;
import com.honeywell.granite.restclient.titan.dataconsent.UserDataConsentStatus;

import analytics2.PrivacyEulaViewedEvent;
import analytics2.ScreenName;

import app.api.HomeApiFacade;
import app.lyric.LyricHelper;
import app.settings2.PrivacyPolicyFragment;
import app.setup2.DataConsentCallback;
import app.ui.progress.ProgressDialogs;

import renmevex.DismissListener;

import support.Preconditions;

public final class ConsentClickListener implements View.OnClickListener {
    /**
     * 0 and 1 post consent, any other value opens the privacy screen; DataConsentFragment passes
     * 0, 1 and 2.
     */
    public final int i;
    public final DataConsentFragment fragment;

    public ConsentClickListener(final DataConsentFragment dataConsentFragment, final int index) {
        this.i = index;
        this.fragment = dataConsentFragment;
    }

    @Override
    public final void onClick(View view) {
        final int i = this.i;
        final DataConsentFragment dataConsentFragment = fragment;
        switch (i) {
            case 0:
                int defaultIndex = DataConsentFragment.defaultIndex;
                Preconditions.checkNotNullParameter(dataConsentFragment, "this$0");
                String message = dataConsentFragment.getString(R.string.str_loading);
                ProgressDialogs.show(dataConsentFragment.getContext(), message, true);
                final DismissListener dismissListener = new DismissListener(12);
                final HomeApiFacade api = new HomeApiFacade();
                final Boolean val = Boolean.TRUE;
                // Both UserDataConsentStatus arguments get the same value, so one tap sets both
                // flags at once.
                DataConsentRequest request = new DataConsentRequest(new UserDataConsentStatus(val, val));
                final String json = new Gson().toJson(request);
                // mUserID is turned into a decimal string; a null mUserID throws
                // NullPointerException here after the loading dialog is already showing.
                api.postUserDataConsent(Integer.toString(RestClientConfig.getInstance().mUserID.intValue()), json,
                        new DataConsentCallback(dismissListener, dataConsentFragment.backPressCallback, 0));
                break;
            case 1:
                defaultIndex = DataConsentFragment.defaultIndex;
                Preconditions.checkNotNullParameter(dataConsentFragment, "this$0");
                message = dataConsentFragment.getString(R.string.str_loading);
                ProgressDialogs.show(dataConsentFragment.getContext(), message, true);
                final DismissListener dismissListener2 = new DismissListener(12);
                final HomeApiFacade api2 = new HomeApiFacade();
                final Boolean var = Boolean.FALSE;
                DataConsentRequest request2 = new DataConsentRequest(new UserDataConsentStatus(var, var));
                final String json2 = new Gson().toJson(request2);
                api2.postUserDataConsent(Integer.toString(RestClientConfig.getInstance().mUserID.intValue()), json2,
                        new DataConsentCallback(dismissListener2, dataConsentFragment.backPressCallback, 1));
                break;
            default:
                defaultIndex = DataConsentFragment.defaultIndex;
                Preconditions.checkNotNullParameter(dataConsentFragment, "this$0");
                // Nothing happens while the fragment is detached; the cast below throws
                // ClassCastException if the host activity is not a BaseActivity.
                if (dataConsentFragment.getActivity() != null) {
                    PrivacyEulaViewedEvent.INSTANCE.setScreenType(ScreenName.ON_BOARDING);
                    BaseActivity activity = (BaseActivity) dataConsentFragment.getActivity();
                    if (activity != null) {
                        int initialState = PrivacyPolicyFragment.INITIAL_STATE;
                        // The fragment shown depends on the locale stored in SharedPrefManager.
                        activity.updateDetailPane(LyricHelper.newCountryFragment(SharedPrefManager.getInstance().getLocale()));
                    }
                }
                break;
        }
    }
}
