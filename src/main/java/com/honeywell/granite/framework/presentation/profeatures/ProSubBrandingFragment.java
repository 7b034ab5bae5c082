/*
 * Shows a frameless, non-cancelable dialog that introduces a partner company by name and logo,
 * built through newInstance, whose arguments onViewCreated reads back. If the host activity is a
 * SettingWriter that reports analytics as "false", the view also offers an analytics switch preset
 * to on; otherwise analyticsEnabled is set false. confirmProfile stores a false flag for the
 * selected location in a serialized map under a shared-preference key. It then either asks the
 * activity to enable analytics behind a progress dialog or dismisses at once. When the view is
 * destroyed, the fragment and the dashboard drop their links to each other and the dashboard shows
 * its coach marks.
 */
package com.honeywell.granite.framework.presentation.profeatures;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.callback3.SettingWriter;
import app.isu.CheckChangeDispatcher;
import renmevex.DismissListener;
import logging.Logger2;
import app.model.LocationManager2;
import app.ui.progress.ProgressDialogs;

import com.google.gson.reflect.TypeToken;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.common.connect_to_device.presentation.DispatchingClickListener;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.views.LyricSwitch;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardCallback;
import com.honeywell.granite.graniteui.presentation.fragment.dashboard.DashboardFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import json.elements.JsonParser;

public class ProSubBrandingFragment extends DialogFragment {

    /**
     * When non-null, onDestroyView uses it to reach the DashboardFragment and unlink both sides.
     */
    public DashboardCallback partnerDialog;
    public static final int DEFAULT_VALUE = 0;
    public final DispatchingClickListener confirmClickListener = new DispatchingClickListener(7, this);
    /**
     * onViewCreated sets this true only when the analytics switch is shown; confirmProfile reads
     * it to choose between the analytics call and a plain dismiss.
     */
    public boolean analyticsEnabled = true;

    /**
     * A missing or empty stored string gives a new empty map. Because the location id is the key,
     * confirming again for one location overwrites its entry: stored {L1=true} becomes {L1=true,
     * L2=false} for location L2.
     */
    public static void confirmProfile(ProSubBrandingFragment proSubBrandingFragment){
        String profile = SharedPrefManager.getInstance().getString("SharedPrefManager.partnerProfile", "");
        Map<String,Boolean> proFeatureMap;
        if (TextUtils.isEmpty(profile)) {
            proFeatureMap = new HashMap<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, Boolean> type at
            // runtime so the parser can build a correctly typed map.
            final Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            proFeatureMap = (Map) new JsonParser().fromJson(profile, type);
        }
        // A location must be selected here, since its id is read without a null check.
        proFeatureMap.put(LocationManager2.INSTANCE.getSelectedLocation().locationId, false);
        SharedPrefManager.getInstance().putString2("SharedPrefManager.partnerProfile", new JsonParser().toJson(proFeatureMap));
        // The analytics branch needs both a SettingWriter host and the switch to have been shown.
        // The progress dialog appears before the call, and a DismissListener built on this
        // fragment is passed as the call's callback.
        if (proSubBrandingFragment.getActivity() instanceof SettingWriter && proSubBrandingFragment.analyticsEnabled) {
            String message = proSubBrandingFragment.getString(R.string.please_wait);
            ProgressDialogs.show(proSubBrandingFragment.getContext(), message, true);
            Logger2.log("Pro Popup API call, Analytics with true");
            ((SettingWriter) proSubBrandingFragment.getActivity()).setAnalyticsStatus( proSubBrandingFragment.analyticsEnabled, new DismissListener(3, proSubBrandingFragment));
        } else {
            proSubBrandingFragment.dismiss();
        }
    }

    /**
     * onViewCreated reads only companyName and companyLogo; the whole bundle, ImageID and
     * websiteUrl included, is later handed to the logo loader.
     */
    public static ProSubBrandingFragment newInstance(String str, String str2, String str3, String str4) {
        Bundle arguments = new Bundle();
        ProSubBrandingFragment proSubBrandingFragment = new ProSubBrandingFragment();
        arguments.putString("companyName", str);
        arguments.putString("companyLogo", str2);
        arguments.putString("ImageID", str3);
        arguments.putString("websiteUrl", str4);
        proSubBrandingFragment.setArguments(arguments);
        return proSubBrandingFragment;
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the layout draws without the dialog frame,
        // using the light AppCompat overlay theme.
        setStyle(2, R.style.ThemeOverlay_AppCompat_Light);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setCancelable(false);
        return layoutInflater.inflate(R.layout.fragment_pro_sub_branding, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This runs on every view teardown, including dismiss. The dashboard's visibility flag is
        // cleared and its coach marks are shown even when the dashboard no longer holds a partner
        // fragment.
        DashboardCallback dashboardCallback = this.partnerDialog;
        if (dashboardCallback != null) {
            DashboardFragment dashboardFragment = dashboardCallback.fragment;
            Logger2.logWithTag("DashboardFragment", "Callback -> partnerDialog Dismissed");
            ProSubBrandingFragment partnerFragment = dashboardFragment.partnerDialog;
            if (partnerFragment != null) {
                partnerFragment.partnerDialog = null;
                dashboardFragment.partnerDialog = null;
            }
            dashboardFragment.proSubBrandingVisible = false;
            dashboardFragment.showCoachMarks();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.pro_logo_confirmation).setOnClickListener(this.confirmClickListener);
        // getArguments() is assumed to be non-null, so the fragment must be created through
        // newInstance.
        Bundle arguments = getArguments();
        String companyName = arguments.getString("companyName");
        ((LyricTextView) view.findViewById(R.id.pro_logo_title)).setTypeface(Typeface.DEFAULT_BOLD);
        TextView textView = (LyricTextView) view.findViewById(R.id.pro_logo_message1);
        TextView textView2 = (LyricTextView) view.findViewById(R.id.pro_logo_message2);
        View linearLayout = view.findViewById(R.id.pro_analytics_layout);
        // A host that is not a SettingWriter yields an empty string, which takes the hidden
        // branch, as does any value other than "false" in any letter case.
        String analyticspref = this.getActivity() instanceof SettingWriter ? ((SettingWriter) getActivity()).getAnalyticsStatus() : "";
        if(Boolean.FALSE.toString().equalsIgnoreCase(analyticspref)) {
            analyticsEnabled = true;
            view.findViewById(R.id.pro_logo_message3).setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setPadding(0, linearLayout.getPaddingTop(), 0, linearLayout.getPaddingBottom());
            TextView textViewHeading = (LyricTextView) linearLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_subtext);
            TextView textViewDesc = (LyricTextView) linearLayout.findViewById(R.id.list_item_lyric_horizontal_text_view_secondary_text);
            LyricSwitch lockSwitch = linearLayout.findViewById(R.id.list_item_lyric_switch_view);
            lockSwitch.setChecked(true);
            lockSwitch.setOnCheckedChangeListener(new CheckChangeDispatcher(12, this));
            textViewHeading.setText(R.string.dc_analytics_tittle);
            textViewDesc.setText(R.string.dc_analytics_desc);
        } else {
            analyticsEnabled = false;
            view.findViewById(R.id.pro_logo_message3).setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        textView.setText(getString(R.string.pro_logo_message1_new, companyName));
        textView2.setText(getString(R.string.pro_logo_message2, companyName) + ".\n" + getString(R.string.pro_logo_message3));
        // A null or empty logo URL skips loading. Otherwise the dimension in pixels, truncated to
        // an int, is appended as a tr=h- query; for example, 120.5px gives url?tr=h-120.
        if (!TextUtils.isEmpty(arguments.getString("companyLogo"))) {
            ImageView imageView = (ImageView) view.findViewById(R.id.pro_logo);
            int dimension = (int) getResources().getDimension(R.dimen.pro_logo_details_heights);
            String str = arguments.getString("companyLogo") +
                    "?tr=h-" + dimension;
            imageView.post(new androidx.emoji2.text.n_2(str, imageView, arguments, 7));
        }
    }
}
