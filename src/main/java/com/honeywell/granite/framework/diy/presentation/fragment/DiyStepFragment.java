/*
 * Acts as the base fragment for one step of the DIY setup flow; subclasses override its getters
 * and on*Clicked hooks. Its step logic comes from the shared DiySetupState singleton, read in the
 * constructor and again in onCreate. A DiyUiModel, either a default one or one restored from the
 * arguments, decides which buttons and menu items are shown. Clicks reach private handlers through
 * static forward* entry points and FragmentClickListener instances, and the handlers call the
 * overridable hooks. Moving ahead happens either through the host DiyBaseActivity or by installing
 * a given logic as the shared current one and showing its fragment. Cancelling runs from a
 * confirmation dialog through onDIYCanceled, which stops socket communication and, when possible,
 * reconnects to home Wi-Fi. It then ends in handleFlowNavigationOnDiyCanceled, which returns to
 * the select-device step or finishes DIY.
 */
package com.honeywell.granite.framework.diy.presentation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DefaultDiyModel;
import com.honeywell.granite.framework.diy.model.DescriptionLink;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiyUiModel;
import com.honeywell.granite.framework.diy.model.FlowStep;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.activity.DiyInfoActivity;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.restclient.base.GraniteRestFacade;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.geofence10.BaseLocationFragment;
import app.ui.progress.ProgressDialogs;
import dialog.DialogParams;
import support.Preconditions;
import wifi.WifiNetworkMode;
import logging.Logger2;

public class DiyStepFragment extends BaseLocationFragment {

    /**
     * Used as the format argument by getOfflineHelpContent when the caller gives no title id.
     */
    private static final String DEFAULT_INFO_URL_SUFFIX = "help";
    /**
     * Arguments key under which initUiModel stores the model and onCreate reads it back.
     */
    private static final String UI_MODEL_DATA = "ui_model_data";
    /**
     * Current step logic; null makes isViewLogicExists run the cancel navigation instead of
     * starting the step.
     */
    public DiyBaseLogic mViewLogic;
    /**
     * Listener for the info button, built with code 0; the options menu items use codes 1 to 5.
     */
    public View.OnClickListener mInfoClickListener = new FragmentClickListener(this, 0);
    protected MessageDialogFragment mCancelSetupDialog;
    /**
     * Never null after construction, because populateUIModel fills in a default; initUiModel or
     * the saved arguments can replace it.
     */
    protected DiyUiModel mUIModel;
    protected ImageButton mInfoButton;
    /**
     * Kept even while detached so enableHeaders can later pass it back to the activity.
     */
    private HeaderProperties mHeader;
    private DescriptionLink mFooter;

    /**
     * mUIModel is always null at this point, so every instance starts with the default model until
     * initUiModel or the arguments replace it.
     */
    public DiyStepFragment() {
        mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic;
        populateUIModel();
    }

    /**
     * Static entry points let code outside this class reach the private click handlers, which in
     * turn call the overridable hooks.
     */
    public static void forwardInfoButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleInfoButtonClick(view);
    }

    public static void forwardCloseButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleCloseButtonClick(view);
    }

    public static void forwardSkipButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleSkipButtonClick(view);
    }

    public static void forwardCancelButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleCancelButtonClick(view);
    }

    public static void forwardInfoMenuButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleInfoMenuButtonClick(view);
    }

    public static void forwardRefreshButtonClick(DiyStepFragment stepFragment, View view) {
        stepFragment.handleRefreshButtonClick(view);
    }

    /**
     * Builds and shows the cancel-setup confirmation; the answer goes to an EndDialogListener
     * holding this fragment.
     */
    private void getCancelDiyAlert() {

        Logger2.logEvent("[DIYREG-END]", "View -> Show DIY cancel confirmation dialog");

        final DialogParams dialog = new DialogParams();
        dialog.title = getString(R.string.global_alert_title_cancel_set_up);
        dialog.message = getString(R.string.diy_cancel_dialog_subtitle);

        String positiveText = getString(R.string.iri_advanced_yes);
        String negativeTxt = getString(R.string.iri_advanced_no);
        // Yes is the positive button and No the negative one; no third button is given.
        dialog.buttons = new DialogButton(positiveText, negativeTxt, null);
        mCancelSetupDialog = MessageDialogFragment.newInstance(dialog);
        mCancelSetupDialog.dialogListener = new EndDialogListener(this);
        // Not cancelable, so the dialog can only be closed by choosing one of its buttons.
        mCancelSetupDialog.setCancelable(false);

        mCancelSetupDialog.show(getActivity().getSupportFragmentManager(), "CANCEL_DIY", true);


    }

    /**
     * The BLE listener is removed first because the flow is leaving this step. If the parent flow
     * logic gives a select-device logic, the flow moves there; otherwise DIY is finished on the
     * host activity.
     */
    final void handleFlowNavigationOnDiyCanceled() {

        //Removing the Listener as we are navigating out of StepFragment
        DiySetupState.mSharedInstance.getBleCommLogic().removeListener();

        Logger2.logDebug("handleFlowNavigationOnDiyCanceled() ProgressBarView");
        ProgressDialogs.dismiss();
        Logger2.logDebug("handleFlowNavigationOnDiyCanceled() ProgressBarView dialog dismiss");

        if (mViewLogic != null) {

            // get the default parent logic
            DiySection id = new DiySection(null, FlowStep.SelectDevice.name(), "SelectDevice");
            // The section is named "SelectDevice" both by enum name and by text, and the parent
            // flow logic maps it to the logic to return to.
            DiyBaseLogic lbaseLogic = mViewLogic.getDiyFlowModel().mDiyParentFlowLogic.
                    getNextViewLogic(id);

            Logger2.logDebug("handleFlowNavigationOnDiyCanceled() called... mViewLogic : " + mViewLogic + " , lbaseLogic : " + lbaseLogic);
            if (lbaseLogic != null) {

                navigateToNext(lbaseLogic);
            } else if (!isActivityDestroyed()) {

                final DiyBaseActivity diyBaseActivity = ((DiyBaseActivity) getActivity());
                diyBaseActivity.finishDIY();
            }

        } else {

            Logger2.logDebug("handleFlowNavigationOnDiyCanceled() called... no ViewLogic available");
            ((DiyBaseActivity) getActivity()).finishDIY();
        }
    }

    private void handleCancelButtonClick(View view) {

        onCancelButtonClicked();
    }

    private void handleInfoButtonClick(View view) {

        onInfoButtonClicked();
    }

    private void handleInfoMenuButtonClick(View view) {

        onInfoMenuButtonClicked();
    }


    private void handleSkipButtonClick(View view) {

        onSkipButtonClicked();
    }

    private void handleRefreshButtonClick(View view) {

        onRefreshButtonClicked();
    }


    private void handleCloseButtonClick(View view) {

        onCloseButtonClicked();
    }

    /**
     * Stores the header before pushing it, so the value stays available when no activity is
     * attached yet.
     */
    public void setHeaderProperties(HeaderProperties headerProperties) {

        mHeader = headerProperties;
        if (getActivity() != null) {

            final DiyBaseActivity diyActivity = ((DiyBaseActivity) getActivity());
            diyActivity.updateHeader(headerProperties);
        }
    }

    /**
     * Unlike the other overload, this one does not store anything in mHeader, so enableHeaders
     * will not see these values.
     */
    public void setHeaderProperties(String actionBarTitle, String subTitle, boolean enableDotBorder) {

        if (getActivity() != null) {

            final DiyBaseActivity diyActivity = ((DiyBaseActivity) getActivity());
            diyActivity.updateHeader(actionBarTitle, subTitle, enableDotBorder);
        }
    }

    /**
     * Both this and onAutoAdvance go through navigateToNext with no bundle.
     */
    public void advanceToNextStep() {

        navigateToNext();
    }


    public void onAutoAdvance() {

        navigateToNext();
    }

    /**
     * onBackPressed consults this; subclasses return false to block stepping back.
     */
    public boolean canMoveBackwards() {

        return true;
    }

    public void enableContractor(boolean ready) {

        if (getActivity() != null) {

            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.enableContractorMode(ready);
        }
    }

    public void enableDisableMargin(boolean enable) {
        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.enableDisableMargin(enable);
        }
    }

    /**
     * This method can be used to enable/disabled the activity headers.
     *
     * @param enableHeader boolean flag to set visible
     */
    public void enableHeaders(boolean enableHeader) {

        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.enableHeaders(enableHeader, mHeader);
        }
    }

    /**
     * This method can be used to enable/disabled the Select Device activity headers.
     *
     * @param enableSelectDeviceHeader boolean flag to set visible
     */
    public void enableSelectDeviceHeader(boolean enableSelectDeviceHeader) {

        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.enableSelectDeviceHeader(enableSelectDeviceHeader);
        }
    }

    /**
     * Defaults below are meant to be overridden; 0, empty-string and GONE values mean "none" or
     * "hidden".
     */
    public int getBackgroundResId() {

        return 0;
    }

    public int getBottomTextViewTextResourceId() {

        return R.string.empty_string;
    }

    public int getBottomTextViewVisibility() {

        return View.GONE;
    }

    public boolean getCancelButtonVisibility() {

        return mUIModel.getCancelMenuItemProperty().getButtonVisibility();
    }

    public boolean getCloseButtonVisibility() {

        return mUIModel.getCloseMenuItemProperty().getButtonVisibility();
    }

    public DescriptionLink getFooter() {

        return mFooter;
    }

    public HeaderProperties getHeader() {

        return mHeader;
    }

    /**
     * This method will call an api to fetch the help content.
     */
    public void getHelpContent(String helpScreens, String locale) {

        // Shows a loading dialog and then fetches help content through the REST facade; the result
        // goes to a HelpContentCallback holding this fragment.
        final String title = getString(R.string.loading);
        ProgressDialogs.show(getContext(), title, true);

        GraniteRestFacade restFacade = new GraniteRestFacade();
        String currentLocale = SharedPrefManager.getInstance().getLocale().toString();
        //Using "-" instead of "_"
        currentLocale = currentLocale.replace("_", "-");

        final HelpContentCallback helpContentCallback = new HelpContentCallback(this);
        restFacade.getHelpContent(helpScreens, locale, currentLocale, helpContentCallback);
    }

    public boolean getInfoMenuButtonVisibility() {

        return false;
    }

    public int getLinkTextViewTextResourceId() {

        return mUIModel.getLinkButtonProperties().getButtonText();
    }

    public int getLinkTextViewVisibility() {

        return mUIModel.getLinkButtonProperties().getButtonVisibility();
    }

    public boolean getNextButtonEnabled() {

        return true;
    }

    public int getNextButtonTextResId() {

        return mUIModel.getNextButtonProperty().getButtonText();
    }

    public int getNextButtonVisibility() {

        return mUIModel.getNextButtonProperty().getButtonVisibility();
    }

    /**
     * resourceId names a format string; an empty or null title fills it with "help", and any other
     * title fills it with that title. The resulting URL opens the info screen with no inline
     * content.
     */
    public void getOfflineHelpContent(int resourceId, String titleStringId) {
        String infoUrl;
        if (TextUtils.isEmpty(titleStringId)) {
            infoUrl = getString(resourceId, DEFAULT_INFO_URL_SUFFIX);
        } else {
            infoUrl = getString(resourceId, titleStringId);
        }
        navigateToInfo(getContext(), infoUrl, null);
    }

    public boolean getPreviousButtonEnabled() {

        return true;
    }

    public int getPreviousButtonTextResId() {

        return mUIModel.getPrevButtonProperty().getButtonText();
    }

    public int getPreviousButtonVisibility() {

        return mUIModel.getPrevButtonProperty().getButtonVisibility();
    }

    public boolean getRefreshButtonVisibility() {

        return false;
    }

    public boolean getSkipButtonVisibility() {

        return mUIModel.getSkipMenuItemProperty().getButtonVisibility();
    }

    public int getToolbarButtonTitleResId() {

        return 0;
    }

    public boolean getToolbarButtonVisibility() {

        return true;
    }

    /**
     * Also writes the model into the arguments so onCreate restores it when the fragment is
     * recreated; this replaces any earlier arguments. The Android fragment rules allow this only
     * before the fragment's state is saved.
     */
    public void initUiModel(DiyUiModel diyUIModel) {

        mUIModel = diyUIModel;
        Bundle args = new Bundle();
        args.putSerializable(UI_MODEL_DATA, mUIModel);
        this.setArguments(args);
    }

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    /**
     * Runs for its side effects. With no logic it logs the end of DIY and runs the cancel
     * navigation, then returns false. Otherwise it starts the step and returns true; the current
     * logic must be a DiyStepLogic for the cast to work.
     */
    public boolean isViewLogicExists() {
        if (mViewLogic == null) {

            Logger2.logEvent("[DIYREG-END]", "DIY Ends");
            handleFlowNavigationOnDiyCanceled();
            return false;
        }

        ((DiyStepLogic) mViewLogic).onStart();
        return true;
    }

    /**
     * Extras keys must match the ones DiyInfoActivity reads; infoContent may be null, as with
     * offline help.
     */
    public void navigateToInfo(final Context context, final String infoUrl, final String infoContent) {
        final Intent i = new Intent(context, DiyInfoActivity.class);
        i.putExtra("DiyInfoFragment.infoUrl", infoUrl);
        i.putExtra("DiyInfoFragment.infoContent", infoContent);
        startActivity(i);
    }

    public boolean navigateToNext() {

        // The cast picks the Bundle overload, since a bare null would match both the DiyBaseLogic
        // and Bundle overloads.
        return navigateToNext((Bundle) null);
    }

    public boolean navigateToNext(DiyBaseLogic baseLogic) {

        return navigateToNext(baseLogic, null);
    }

    /**
     * The current step is completed even when the activity turns out to be destroyed. Returns true
     * whenever the activity is alive, even if no fragment was shown.
     */
    public boolean navigateToNext(DiyBaseLogic baseLogic, Bundle buttonDataBunle) {
        if (mViewLogic instanceof DiyStepLogic) {
            ((DiyStepLogic) mViewLogic).onComplete();
        }

        if (isActivityDestroyed()) {
            return false;
        }

        // 1. update the current view logic
        // 2. Get the fragment from the current view logic and launch it in the activity..
        if (baseLogic != null) {
            // Set before getUIFragment, so a fragment built there reads this logic as its own in
            // its constructor and onCreate.
            DiySetupState.mSharedInstance.mCurrentViewLogic = (baseLogic);
            DiyStepFragment diyStepFragment;
            if (buttonDataBunle != null) {
                diyStepFragment = (((DiyStepLogic) baseLogic).getUIFragment(buttonDataBunle));
            } else {
                diyStepFragment = (((DiyStepLogic) baseLogic).getUIFragment());
            }

            // A null fragment leaves the screen as it is, but the shared current logic has already
            // been changed.
            if (diyStepFragment != null && getActivity() != null) {

                final DiyBaseActivity diyBaseActivity = ((DiyBaseActivity) getActivity());
                diyBaseActivity.navigateToFragment(diyStepFragment);
            }

        } else {

            // A null logic means the flow has no further step, so DIY is finished.
            if (getActivity() != null) {

                final DiyBaseActivity diyBaseActivity = ((DiyBaseActivity) getActivity());
                diyBaseActivity.finishDIY();
            }
        }

        return true;
    }

    /**
     * This method can be overridden to provide the bundle data to the next step fragment to use for UI components.
     *
     * @param bundle Bundle to be used in UI level
     */
    public boolean navigateToNext(Bundle bundle) {

        if (mViewLogic instanceof DiyStepLogic) {
            ((DiyStepLogic) mViewLogic).onComplete();
        }

        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.navigateToNext(bundle);
            return true;
        }

        return false;
    }

    /**
     * Tells the step logic about the back press before asking the activity; mViewLogic must be a
     * non-null DiyStepLogic here.
     */
    public boolean navigateToPrevious() {

        ((DiyStepLogic) mViewLogic).onBackPressed();
        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.navigateToPrevious();
            return true;
        }
        return false;

    }

    /**
     * Always consumes the back press, even when canMoveBackwards blocks it, so the activity's own
     * back handling never runs for these steps.
     */
    @Override
    public boolean onBackPressed() {

        if (canMoveBackwards()) {
            navigateToPrevious();
        }
        return true;
    }

    public void onCancelButtonClicked() {

        getCancelDiyAlert();
    }

    public void onCloseButtonClicked() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read again here because the shared current logic may have changed since construction,
        // for example by navigateToNext.
        mViewLogic = DiySetupState.mSharedInstance.mCurrentViewLogic;
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(UI_MODEL_DATA)) {
            mUIModel = (DiyUiModel) bundle.getSerializable(UI_MODEL_DATA);
        }
    }

    /**
     * Each menu item must have an action view, since listeners are attached to those views, coded
     * 1 to 5 for cancel, skip, refresh, close and info.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_diy_menu, menu);
        menu.findItem(R.id.fragment_diy_cancel).getActionView().setOnClickListener(new FragmentClickListener(this, 1));
        menu.findItem(R.id.fragment_diy_skip).getActionView().setOnClickListener(new FragmentClickListener(this, 2));
        menu.findItem(R.id.fragment_diy_refresh).getActionView().setOnClickListener(new FragmentClickListener(this, 3));
        menu.findItem(R.id.fragment_diy_close).getActionView().setOnClickListener(new FragmentClickListener(this, 4));
        menu.findItem(R.id.fragment_diy_info).getActionView().setOnClickListener(new FragmentClickListener(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the header is set, so a missing logic starts the cancel navigation before
        // the view is built.
        isViewLogicExists();

        setHeaderProperties(mUIModel.getHeaderProperties());
        ((BaseActivity) getActivity()).setActionBarTitle(mUIModel.getActionBarTitle());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Hides the keyboard and shuts down socket communication, removing its listener first. It then
     * reconnects to home Wi-Fi when needed, or goes straight to the cancel navigation.
     */
    public void onDIYCanceled() {

        Logger2.logEvent("[DIYREG-END]", "DIY Ends");

        Logger2.logDebug("Initiates the Diy Cancellation by first switching to Home network");

        Logger2.getAppContext().getString(R.string.dialog_yes_button);
        Logger2.getAppContext().getString(R.string.dialog_yes_button);

        if (getActivity() != null) {
            Preconditions.hideSoftKeyboard(getActivity());
        }

        final DiySetupState diySetupHelper = DiySetupState.mSharedInstance;
        final CommonCommunicationLogic commonCommunicationLogic = diySetupHelper.getCommunicationLogic();
        if (commonCommunicationLogic != null) {
            //Removing the socket listener
            commonCommunicationLogic.removeListener();

            commonCommunicationLogic.stopSocketCommunication();
        } else {

            Logger2.logWarning("DIY", "There is no socket connection open to close..!");
        }

        final com.honeywell.granite.framework.diy.domain.network.wifi.WifiReachability.WifiReachabilityManager wifiReachabilityManager = diySetupHelper.mWifiNetworkLogic;
        // All three must hold: a reachability manager exists, a home network was saved, and the
        // phone is currently on the device's network. In that case a progress dialog is shown and
        // a WifiNetworkChangeListener continues the flow after reconnecting.
        if (wifiReachabilityManager != null && wifiReachabilityManager.hasSavedHomeWifiNetwork() && diySetupHelper.mConnectedNetworkType == WifiNetworkMode.Device) {

            if (getActivity() != null) {

                final String title = getString(R.string.dialog_canceling_diy);
                ProgressDialogs.show(getContext(), title, true);
            }
            diySetupHelper.mWifiNetworkLogic.connectToHomeWifiNetwork(new WifiNetworkChangeListener(this));
        } else {

            handleFlowNavigationOnDiyCanceled();
        }
    }


    /**
     * onComplete can therefore run more than once per step, since navigateToNext also calls it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mViewLogic instanceof DiyStepLogic) {
            ((DiyStepLogic) mViewLogic).onComplete();
        }


    }

    public void onFooterLinkTextClicked() {
    }

    /**
     * Default does nothing and reports the click as handled.
     */
    public boolean onInfoButtonClicked() {

        return true;
    }

    public void onInfoMenuButtonClicked() {
    }

    public void onLinkTextClicked() {
    }

    /**
     * Moves on to the next step; subclasses may override this for special cases.
     *
     * @return boolean status
     */
    public boolean onNextButtonClicked() {

        return navigateToNext();
    }

    /**
     * Runs on every menu refresh; subclasses change visibility by overriding the getters. Refresh
     * and info stay hidden unless a subclass overrides them.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.fragment_diy_cancel).setVisible(getCancelButtonVisibility());
        menu.findItem(R.id.fragment_diy_refresh).setVisible(getRefreshButtonVisibility());
        menu.findItem(R.id.fragment_diy_skip).setVisible(getSkipButtonVisibility());
        menu.findItem(R.id.fragment_diy_close).setVisible(getCloseButtonVisibility());
        menu.findItem(R.id.fragment_diy_info).setVisible(getInfoMenuButtonVisibility());
    }


    public boolean onPreviousButtonClicked() {

        return navigateToPrevious();
    }

    public void onRefreshButtonClicked() {
    }

    /**
     * When a step hides its back button, the action bar's up arrow and home button are both
     * disabled; nothing re-enables them here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!showBackButton()) {

            if (getActivity() != null && ((DiyBaseActivity) getActivity()).getSupportActionBar() != null) {

                ((DiyBaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                ((DiyBaseActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
            }

        }
    }

    public void onSkipButtonClicked() {
    }

    /**
     * Fills in the default model only when none is set, so a model from initUiModel or the
     * arguments is never overwritten.
     */
    public final DiyUiModel populateUIModel() {
        if (mUIModel == null) {
            DefaultDiyModel defaultModel = new DefaultDiyModel();
            mUIModel = defaultModel.getDiyUIModel();
        }
        return mUIModel;
    }

    /**
     * Stores the footer and pushes it to the activity, then asks the activity to redraw from this
     * fragment's getters.
     */
    public void setFooter(DescriptionLink footer) {

        mFooter = footer;
        if (getActivity() != null) {

            final DiyBaseActivity diyActivity = ((DiyBaseActivity) getActivity());
            diyActivity.updateFooter(footer);
        }

        updateActivityUI();
    }

    /**
     * Whether the activity's back button is shown.
     */
    public boolean showBackButton() {

        return true;
    }

    public void tagLocalyticsOnFetchHelpContentFailure() {
    }

    /**
     * Passes this fragment so the activity can read its button visibility, text and enabled
     * getters.
     */
    public void updateActivityUI() {
        if (getActivity() instanceof DiyBaseActivity && !isActivityDestroyed()) {
            final DiyBaseActivity diyActivity = (DiyBaseActivity) getActivity();
            diyActivity.updateUI(this);
        }
    }

}
