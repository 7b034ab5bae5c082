/*
 * Shows the pro branding screen of the setup flow, with an optional analytics opt-in switch.
 * onViewCreated shows a progress dialog, hides the content, registers this fragment as the
 * presenter's callback and asks for the profile of the current location. The presenter answers
 * through onProfileFound, which tags analytics events, fills in the messages and logo and reveals
 * the content, or through onProfileNotFound, which skips straight to the next step. Both record
 * the outcome per location in shared preferences. onNextButtonClicked may send the analytics
 * choice first and then advance through AnalyticsCallback.
 */
package com.honeywell.granite.framework.diy.common.subbranding.presentation;

import app.deviceflow.LogUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback3.SettingWriter;
import app.event.rebate.DeviceLocationEvent;
import app.event.rebate.ProLogoConfirmationEvent;
import app.event.rebate.ProLogoKey;
import app.event.rebate.ProSubmissionKey;
import app.ui.progress.ProgressDialogs;
import app.ui.widget.ImageLoader;

import com.google.gson.reflect.TypeToken;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import diy.subbranding.ProfileCallback;
import diy.subbranding.SubBrandingPresenter;

import json.JsonMapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class DiySubBrandingViewFragment extends DiyStepFragment
        implements ProfileCallback {
    /**
     * Same object as mViewLogic, cast in onCreateView; it must be set before onViewCreated uses
     * it.
     */
    private SubBrandingPresenter mBrandingViewLogic;

    private LyricTextView message1;
    private LyricTextView message2;
    private LyricTextView message3;
    private ImageView proLogoView;

    /**
     * Preference key holding a JSON map from location ID to whether the profile fetch failed for
     * that location.
     */
    public static final String SHARED_PREF_ISP_PROFILE = "SharedPrefManager.partnerProfile";

    /**
     * True from onViewCreated until a profile answer arrives; getNextButtonVisibility hides Next
     * while it is set.
     */
    private boolean fetchingProfile = false;

    private View container;
    /**
     * Value that onNextButtonClicked sends; it follows the switch when the switch is shown and is
     * set to false when the switch is hidden.
     */
    private boolean analyticsModeOn = true;

    /**
     * A missing or empty preference gives a new empty map; otherwise the JSON is parsed with a
     * TypeToken so the generic HashMap<String, Boolean> type survives erasure.
     */
    private Map<String, Boolean> getProfilePrefMap() {
        String partnerProfileString = SharedPrefManager.getInstance().getString(SHARED_PREF_ISP_PROFILE, "");
        if (TextUtils.isEmpty(partnerProfileString)) {
            return new HashMap<>();
        }
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        JsonMapper parser = new JsonMapper();
        return parser.fromJson(partnerProfileString, type);
    }

    /**
     * Only a SettingWriter activity supplies a status; for any other activity the result never
     * equals "false", so onViewCreated hides the switch.
     */
    private String showAnalyticsView() {
        String isAnalyticsVisible = "";
        if (getActivity() instanceof SettingWriter) {
            isAnalyticsVisible = ((SettingWriter) getActivity()).getAnalyticsStatus();
        }
        return isAnalyticsVisible;
    }

    /**
     * A failure never overwrites an existing entry, while a success always writes false. Example:
     * with {L1=false} stored, a failure for L1 leaves the map unchanged, and a failure for a new
     * L2 gives {L1=false, L2=true}; the whole map is then written back as JSON.
     */
    private void updatePartnerProfilePref(boolean proLogoFetchFailed) {
        Map<String, Boolean> proProfilePrefMap = getProfilePrefMap();

        if (proLogoFetchFailed && proProfilePrefMap.containsKey(DiySetupState.mSharedInstance.mLocation.locationId)) {
            return;
        }
        proProfilePrefMap.put(DiySetupState.mSharedInstance.mLocation.locationId, proLogoFetchFailed);

        SharedPrefManager.getInstance().putString(
                SHARED_PREF_ISP_PROFILE,
                new JsonMapper().toJson(proProfilePrefMap));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setActionBarTitle("");
        // The cast throws ClassCastException if this step was given a presenter of another type.
        mBrandingViewLogic = (SubBrandingPresenter) mViewLogic;
        Logger2.logWithTag("DIYREGSUB_BRANDING", "View -> Start of Sub Branding");
        return inflater.inflate(R.layout.view_sub_branding, container, false);
    }

    /**
     * Adds the pro ID to the location event singleton when it is present, and always refreshes
     * that event from the session. The logo-confirmation singleton is created lazily under a class
     * lock and is tracked only for a non-empty pro ID, with the device and location IDs added when
     * they are non-null. Each put catches its own JSONException, so a failed field is logged and
     * the remaining steps still run.
     */
    private void tagAmpEvents(String proId) {
        DeviceLocationEvent proSubmissionEvent = DeviceLocationEvent.getInstance();
        if (!TextUtils.isEmpty(proId)) {
            try {
                proSubmissionEvent.locationJson.put(ProSubmissionKey.PRO_ID.toString(), proId);
                proSubmissionEvent.userProperties.put(ProSubmissionKey.PRO_ID.toString(), proId);
            } catch (JSONException error) {
                LogUtils.logJsonError(error, new StringBuilder("toJson():"), error);
            }
        }
        DeviceLocationEvent.getInstance().populateFromSession();

        ProLogoConfirmationEvent proLogoConfirmationEvent;
        synchronized (ProLogoConfirmationEvent.class) {
            if (ProLogoConfirmationEvent.instance == null) {
                ProLogoConfirmationEvent.instance = new ProLogoConfirmationEvent();
            }
            proLogoConfirmationEvent = ProLogoConfirmationEvent.instance;
        }

        if (!TextUtils.isEmpty(proId)) {
            try {
                proLogoConfirmationEvent.locationJson.put(ProLogoKey.PRO_ID.toString(), proId);
                proLogoConfirmationEvent.userProperties.put(ProLogoKey.PRO_ID.toString(), proId);
            } catch (JSONException error) {
                LogUtils.logJsonError(error, new StringBuilder("toJson():"), error);
            }

            String value = DiySetupState.mSharedInstance.mDeviceID;
            if (value != null) {
                try {
                    proLogoConfirmationEvent.userProperties.put(ProLogoKey.DEVICE_ID.toString(), value);
                } catch (JSONException error) {
                    LogUtils.logJsonError(error, new StringBuilder("toJson():"), error);
                }
            }

            value = DiySetupState.mSharedInstance.mLocation.locationId;
            if (value != null) {
                try {
                    proLogoConfirmationEvent.locationJson.put(ProLogoKey.LOCATION_ID.toString(), value);
                } catch (JSONException error) {
                    LogUtils.logJsonError(error, new StringBuilder("toJson():"), error);
                }
            }
            proLogoConfirmationEvent.setDeviceProperties();
            proLogoConfirmationEvent.trackEventWithGroup(proLogoConfirmationEvent.userProperties, proLogoConfirmationEvent.locationJson);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress dialog stays up and Next stays hidden until onProfileFound or
        // onProfileNotFound clears them.
        ProgressDialogs.show(getContext(), getString(R.string.loading), true);
        fetchingProfile = true;
        container = view.findViewById(R.id.sub_branding_container);
        LyricTextView proLogoMsg = (LyricTextView) view.findViewById(R.id.pro_logo_title);
        proLogoMsg.setTypeface(Typeface.DEFAULT_BOLD);
        message1 = (LyricTextView) view.findViewById(R.id.pro_logo_message1);
        message2 = (LyricTextView) view.findViewById(R.id.pro_logo_message2);
        message3 = (LyricTextView) view.findViewById(R.id.pro_logo_message3);

        proLogoView = (ImageView) view.findViewById(R.id.pro_logo);
        container.setVisibility(View.INVISIBLE);
        // Registered before the request at the end of this method, so the presenter's answer
        // reaches this fragment.
        mBrandingViewLogic.setCallBack(this);

        View analyticsView = view.findViewById(R.id.pro_analytics_layout);
        // The switch appears only when the activity reports the status "false", compared ignoring
        // case. It starts checked, so Next sends true unless the user turns it off.
        if (Boolean.FALSE.toString().equalsIgnoreCase(showAnalyticsView())) {
            analyticsModeOn = true;
            message3.setVisibility(View.VISIBLE);
            analyticsView.setVisibility(View.VISIBLE);
            analyticsView.setPadding(0, analyticsView.getPaddingTop(), 0, analyticsView.getPaddingBottom());
            TextView analyticsText = (LyricTextView) analyticsView.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
            TextView analyticsSecondaryText = (LyricTextView) analyticsView.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
            LyricSwitch analyticsSwitch = (LyricSwitch) analyticsView.findViewById(R.id.list_item_lyric_switch_view);
            analyticsSwitch.setChecked(true);
            analyticsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> analyticsModeOn = isChecked);
            analyticsText.setText(R.string.dc_analytics_tittle);
            analyticsSecondaryText.setText(R.string.dc_analytics_desc);
        } else {
            analyticsModeOn = false;
            message3.setVisibility(View.GONE);
            analyticsView.setVisibility(View.GONE);
        }
        updateActivityUI();
        mBrandingViewLogic.getPartnerProfile(DiySetupState.mSharedInstance.mLocation.locationId);
    }

    @Override
    public boolean showBackButton() {
        return false;
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public boolean canMoveBackwards() {
        return false;
    }

    @Override
    public int getNextButtonVisibility() {
        return fetchingProfile ? View.GONE : View.VISIBLE;
    }

    @Override
    public int getNextButtonTextResId() {
        return R.string.okay;
    }

    @Override
    public boolean onNextButtonClicked() {

        // Only an enabled setting is sent. The method shows a progress dialog and returns false so
        // the base class does not advance; AnalyticsCallback later dismisses the dialog and calls
        // navigateToNext whether the request succeeds or fails. A switch that is off or hidden
        // goes straight to the base behaviour.
        if (getActivity() instanceof SettingWriter && analyticsModeOn) {
            Logger2.log("DIY Sub branding API call Analytics with true");
            String pleaseWait = getString(R.string.please_wait);
            ProgressDialogs.show(getContext(), pleaseWait, true);
            ((SettingWriter) getActivity()).setAnalyticsStatus(analyticsModeOn, new AnalyticsCallback(this));
            return false;
        }
        Logger2.log("DIY Sub branding no API call analytics status : " + analyticsModeOn);
        return super.onNextButtonClicked();
    }

    @Override
    public void onProfileFound(String proId, String proName, String logoKey) {
        tagAmpEvents(proId);
        DiySetupState.mSharedInstance.setProId(proId);
        fetchingProfile = false;
        updateActivityUI();
        ProgressDialogs.dismiss();
        updatePartnerProfilePref(false);
        container.setVisibility(View.VISIBLE);
        message1.setText(getString(R.string.pro_logo_message1_new, proName));
        String message2Text = getString(R.string.pro_logo_message2, proName);
        // The second message joins two string resources with a period and a line break.
        message2Text += ".\n" + getString(R.string.pro_logo_message3);
        message2.setText(message2Text);
        // Example: logoKey "a/b/logo.png" with a 120-pixel dimension loads "a/b/logo.png?tr=h-120"
        // and passes "logo.png", the last path segment, to the loader; a key without slashes is
        // passed whole. The cast drops any fraction of the dimension, and the load is posted to
        // the view's message queue.
        if (!TextUtils.isEmpty(logoKey)) {
            String parts[] = logoKey.split("/");
            int heightPixels = (int) getResources().getDimension(R.dimen.pro_logo_details_heights);
            String image_url = logoKey + "?" + "tr=h-" + heightPixels;
            proLogoView.post(() -> {
                ImageLoader.instance.load(image_url, proLogoView, -1, false, parts[parts.length - 1]);
            });
        }
    }

    /** The analytics switch's change: the value that onNextButtonClicked sends. */
    public static void runAnalyticsToggle(DiySubBrandingViewFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.analyticsModeOn = isChecked;
    }

    @Override
    public void onProfileNotFound() {
        // Skips the screen entirely. Events are tagged without a pro ID, so only the location
        // event is refreshed, and the failure is recorded unless the location already has an
        // entry. The flow then moves on without ever showing the content.
        fetchingProfile = false;
        Logger2.logWithTag("DiySubBrandingViewFragment", "onProfileNotFound");
        tagAmpEvents(null);
        ProgressDialogs.dismiss();
        updatePartnerProfilePref(true);
        navigateToNext();
    }
}
