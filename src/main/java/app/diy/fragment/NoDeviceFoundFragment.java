/*
 * Builds one step screen of the thermostat setup flow from a step index passed in the arguments,
 * and reports what the user chose on it. onCreateView maps the index to a StatFlowStep, fills a
 * DeviceInfo with that step's texts, image and button labels, and stores it in screenModel. The
 * button getters and the next, previous and back handlers all read screenModel, so they rely on
 * onCreateView having run first. Each handler records a call-to-action value for the step's
 * analytics event, then hands navigation to the base fragment or, for the previous button, to the
 * parent flow.
 */
package app.diy.fragment;

import org.json.JSONException;
import app.deviceflow.LogUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import app.diy.flow.StatReadyFlow;
import app.model.DeviceType2;
import app.diy3.JsonUtils;
import app.setup.model.DeviceInfo;
import app.setup.model.StatFlowStep;
import app.analytics.device.AmplitudeEventBase;
import app.analytics5.CompareWifiReport;
import app.analytics5.ConfirmTempDisplayedEvent;
import app.analytics5.ConfirmThermostatReadyEvent;
import app.analytics5.ConnectMethod;
import app.analytics5.CtaAttr;
import app.analytics5.ViewedInstallStatEvent;
import app.event.rebate.CommonResponse;
import connectnav.NavigableFlowLogic;
import app.crash.report.DeviceHelper;
import logging.Logger2;

public class NoDeviceFoundFragment extends DiyStepFragment {

    /**
     * Screen description built in onCreateView. Its status selects the analytics branch the click
     * handlers take, and order and priority hold the next and previous button label resources,
     * with -1 meaning the button is hidden.
     */
    public DeviceInfo screenModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragmentLayout = inflater.inflate(R.layout.diy_no_device_found_flow, container, false);

        // The flow id is used as an ordinal of StatFlowStep, so 0 selects the first constant in
        // declaration order.
        int viewModelId = getArguments().getInt("FC_EXTRA_FLOW_ID");
        StatReadyFlow viewLogic = (StatReadyFlow) this.mViewLogic;
        Context context = getContext();
        Logger2.debug("getViewModel = " + viewModelId);
        DeviceInfo viewModel = null;
        try {
            // An index outside the enum range throws here and is only logged below; a step without
            // a case falls to default. Both leave viewModel null.
            StatFlowStep step = StatFlowStep.values()[viewModelId];
            switch (step) {
                case STAT_READY: {
                    String actionBarTitle = context.getString(R.string.is_stat_ready_header);
                    String headerText = context.getString(R.string.is_stat_ready_title);
                    String descriptionText = context.getString(R.string.is_stat_ready_desc);
                    // When the newer registration is supported, the two buttons offer Wi-Fi versus
                    // QR-code scanning instead of yes versus no. The click handlers report
                    // matching call-to-action strings for this step.
                    boolean connectOptions = viewLogic.newRegSupported;
                    viewModel = new DeviceInfo(actionBarTitle, headerText, null, descriptionText,
                            R.drawable.fc_diy_thermostat_wi_fi_network,
                            connectOptions ? R.string.wifi_txt_heading : R.string.str_yes,
                            connectOptions ? R.string.scan_qr_code_heading : R.string.str_no);
                    break;
                }
                case COMPARE_NETWORK: {
                    String actionBarTitle = context.getString(R.string.compare_wifi_header);
                    // The phone's current SSID is put into the title so the user can compare it
                    // with the network the thermostat shows.
                    String ssid = DeviceHelper.getWifiSsid(context);
                    String centerHeaderText = context.getString(R.string.compare_wifi_title, ssid);
                    String descriptionText = context.getString(R.string.compare_wifi_desc);
                    viewModel = new DeviceInfo(actionBarTitle, null, centerHeaderText, descriptionText,
                            R.drawable.fc_diy_thermostat_wi_fi_network, R.string.match_yes, R.string.str_no);
                    break;
                }
                case COMPLETE_INSTALL_CONFIRM: {
                    String actionBarTitle = context.getString(R.string.complete_install_header);
                    String headerText = context.getString(R.string.complete_install_confirm_title);
                    viewModel = new DeviceInfo(actionBarTitle, headerText, null, null,
                            R.drawable.fly_diy_na_large_thermostat, R.string.str_yes, R.string.str_no);
                    break;
                }
                case COMPLETE_INSTALL: {
                    String actionBarTitle = context.getString(R.string.complete_install_header);
                    String headerText = context.getString(R.string.complete_install_title);
                    String descriptionText = context.getString(R.string.complete_install_desc);
                    // The -1 arguments are the values that the -1 checks below and in the button
                    // getters treat as absent. This last screen therefore shows no image and only
                    // a Done button.
                    viewModel = new DeviceInfo(actionBarTitle, headerText, null, descriptionText, -1,
                            R.string.done, -1);
                    break;
                }
                default:
                    break;
            }
            if (viewModel != null) {
                // The step is stored on the model so the click handlers can switch on it later.
                viewModel.status = step;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.error("Exception : " + e.getLocalizedMessage(), e);
        }
        screenModel = viewModel;

        ((BaseActivity) getActivity()).updateActionBar(screenModel.title, null);

        // Show either the regular header or the centered one, depending on which text the model carries.
        LyricTextView headerView = (LyricTextView) fragmentLayout.findViewById(R.id.fragment_header_view);
        LyricTextView centerHeaderView = (LyricTextView) fragmentLayout.findViewById(R.id.fragment_center_header_view);
        // An empty string counts as absent, so the regular header is shown instead.
        if (screenModel.body != null && !screenModel.body.isEmpty()) {
            centerHeaderView.setText(screenModel.body);
            centerHeaderView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setText(screenModel.subtitle);
            centerHeaderView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
        }
        if (screenModel.footer != null) {
            ((LyricTextView) fragmentLayout.findViewById(R.id.fragment_desc_view)).setText(screenModel.footer);
        }
        // -1 marks a step without an image, which keeps the layout's default background.
        if (screenModel.iconRes != -1) {
            fragmentLayout.findViewById(R.id.fragment_diy_image).setBackgroundResource(screenModel.iconRes);
        }
        updateActivityUI();
        updateActivityUI();
        return fragmentLayout;
    }

    @Override
    public void onLinkTextClicked() {
        super.onLinkTextClicked();
        JsonUtils.fail(mViewLogic.getDiyFlowModel().mDiyParentFlowLogic);
        throw null;
    }

    @Override
    public boolean onNextButtonClicked() {
        // Each step reports the positive choice for its own event. STAT_READY only sets the value,
        // while the confirm and install steps send or track their event right away.
        switch (screenModel.status) {
            case STAT_READY:
                ConfirmThermostatReadyEvent.INSTANCE.setCta(DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)
                        ? ConnectMethod.WI_FI.toString(): CommonResponse.YES.toString());
                break;
            case COMPARE_NETWORK:
                CompareWifiReport.INSTANCE.reportCta(CommonResponse.YES.toString());
                break;
            case COMPLETE_INSTALL_CONFIRM: {
                ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
                event.setCta(CommonResponse.YES.toString());
                event.send();
                break;
            }
            case COMPLETE_INSTALL: {
                // The CTA goes into the event's user properties, device properties are added, and
                // the event is tracked with those properties. A JSON failure is logged, and
                // tracking still happens without the CTA.
                AmplitudeEventBase event = ViewedInstallStatEvent.INSTANCE;
                String cta = CommonResponse.DONE.toString();
                if (cta != null) {
                    try {
                        event.userProperties.put(CtaAttr.CTA.toString(), cta);
                    } catch (JSONException ex) {
                        LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                }
                event.setDeviceProperties();
                event.trackEventWithProperties(event.userProperties);
                break;
            }
            default:
                break;
        }
        return super.onNextButtonClicked();
    }

    @Override
    public int getNextButtonVisibility() {
        // The next button is shown only when the model carries a label resource. While screenModel
        // is still null it stays hidden.
        return screenModel != null && screenModel.order != -1 ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getNextButtonTextResId() {
        if (screenModel != null && screenModel.order != -1) {
            return screenModel.order;
        }
        return super.getNextButtonTextResId();
    }

    @Override
    public int getPreviousButtonVisibility() {
        return screenModel != null && screenModel.priority != -1 ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getPreviousButtonTextResId() {
        if (screenModel != null && screenModel.priority != -1) {
            return screenModel.priority;
        }
        return super.getPreviousButtonTextResId();
    }

    @Override
    public int getLinkTextViewTextResourceId() {
        return R.string.dont_see_qr_wifi_message;
    }

    @Override
    public int getLinkTextViewVisibility() {
        // The link appears only on the STAT_READY screen, detected by comparing the action bar
        // title with that step's header string, and only for devices with the newer registration.
        return DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)
                && screenModel != null
                && screenModel.title.equals(getString(R.string.is_stat_ready_header))
                ? View.VISIBLE : View.GONE;
    }

    @Override
    public boolean onPreviousButtonClicked() {
        // The negative-choice analytics mirror onNextButtonClicked, except that COMPLETE_INSTALL
        // reports nothing here.
        switch (screenModel.status) {
            case STAT_READY:
                ConfirmThermostatReadyEvent.INSTANCE.setCta(DeviceType2.isNewRegSupportedDevice(DeviceType2.FlyCatcher)
                        ? ConnectMethod.SCAN_QR.toString(): CommonResponse.NO.toString());
                break;
            case COMPARE_NETWORK:
                CompareWifiReport.INSTANCE.reportCta(CommonResponse.NO.toString());
                break;
            case COMPLETE_INSTALL_CONFIRM: {
                ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
                event.setCta(CommonResponse.NO.toString());
                event.send();
                break;
            }
            default:
                break;
        }

        // Hand over to the parent flow when it can navigate to a next step.
        Logger2.debug("onPreviousButtonClicked Parent flow Logic :" + mViewLogic.getDiyFlowModel().mDiyParentFlowLogic);
        DiyFlowLogic diyFlowLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic;
        // Unlike the other handlers, this one does not call the base previous-button handler. It
        // navigates to the parent flow's next step when the parent is a NavigableFlowLogic, and
        // otherwise returns false.
        if (mViewLogic.getDiyFlowModel().mDiyParentFlowLogic instanceof  NavigableFlowLogic) {
            return super.navigateToNext(((NavigableFlowLogic)mViewLogic.getDiyFlowModel().mDiyParentFlowLogic).getNextStep());
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back reports the same BACK value for every listed step, including COMPLETE_INSTALL,
        // before the base class handles the press.
        switch (screenModel.status) {
            case STAT_READY:
                ConfirmThermostatReadyEvent.INSTANCE.setCta(CommonResponse.BACK.toString());
                break;
            case COMPARE_NETWORK:
                CompareWifiReport.INSTANCE.reportCta(CommonResponse.BACK.toString());
                break;
            case COMPLETE_INSTALL_CONFIRM: {
                ConfirmTempDisplayedEvent event = ConfirmTempDisplayedEvent.INSTANCE;
                event.setCta(CommonResponse.BACK.toString());
                event.send();
                break;
            }
            case COMPLETE_INSTALL: {
                AmplitudeEventBase event = ViewedInstallStatEvent.INSTANCE;
                String cta = CommonResponse.BACK.toString();
                if (cta != null) {
                    try {
                        event.userProperties.put(CtaAttr.CTA.toString(), cta);
                    } catch (JSONException ex) {
                        LogUtils.logJsonError(ex, new StringBuilder("toJson():"), ex);
                    }
                }
                event.setDeviceProperties();
                event.trackEventWithProperties(event.userProperties);
                break;
            }
            default:
                break;
        }
        return super.onBackPressed();
    }
}
