/*
 * Drives a step-by-step setup flow. navigateToNext and navigateToPrevious ask the parent flow
 * logic of the current logic's flow model for the neighbouring step and store it as the shared
 * current logic. That step is then either shown as a fragment, through updateDetailPane and
 * updateUI, or launched as an activity whose result comes back through ActivityResultHandler.
 * Running past either end calls finishDIY, which stops socket communication and resets the shared
 * state. Views are bound in initBaseUI and can be null when the chosen layout lacks them.
 */
package com.honeywell.granite.framework.diy.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.errors.ErrorException;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DescriptionLink;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import logging.Logger2;

/**
 * Base screen for the DIY step flow. It hosts the header, footer, toolbar and next/previous
 * buttons, and sends their clicks to the current DiyStepFragment. The flow position lives in
 * DiySetupState.mSharedInstance.mCurrentViewLogic; when that is null, every navigate method does
 * nothing.
 */
public class DiyBaseActivity extends BaseActivity {

    /**
     * Log tag used when the superclass onCreate throws.
     */
    private static final String TAG = "DiyBaseActivity";

    /**
     * Key for a step's request code on every step intent launched here; ActivityResultHandler
     * reads the same key back from the result intent.
     */
    public static final String EXTRA_REQUEST_CODE = "DiyActivity.RequestCode";

    /**
     * Extra set to true on every step intent this class launches.
     */
    public static final String EXTRA_FROM_DIY = "DiyActivity.FromDiy";


    /**
     * Each listener below wraps this activity with an action code that DiyClickListener maps to a
     * static on...Click method; 1 means next.
     */
    protected View.OnClickListener mNextButtonClickListner = new DiyClickListener(this, 1);

    /**
     * Code 2 routes to onPreviousClick.
     */
    protected View.OnClickListener mPreviousButtonClickListner = new DiyClickListener(this, 2);

    /**
     * Code 3 routes to onLinkClick.
     */
    protected View.OnClickListener mLinkTextClicked = new DiyClickListener(this, 3);

    /**
     * Code 4 falls to the default branch of DiyClickListener, which calls onFooterClick.
     */
    protected View.OnClickListener mFooterClickListener = new DiyClickListener(this, 4);

    /**
     * Code 0 routes to onInfoClick; it is attached to the header's info button only when the
     * header asks for one.
     */
    public View.OnClickListener mInfoClickListener = new DiyClickListener(this, 0);

    private Button mNextButton;

    private Button mPrevButton;

    private LyricTextView mBottomTextView;

    private LyricTextView mLinkTextView;

    private LinearLayout mMainLayout;

    private HeaderLayout mHeader;

    private View mFooter;

    private View mBottomContainer;

    private Toolbar mToolbar;

    /**
     * Chooses the content layout in initBaseUI(); the default false selects the layout with
     * scroll.
     */
    private boolean mChildHasScroll;

    private LinearLayout mSelectDeviceHeader;

    private LinearLayout mParentLayout;

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the AndroidX result API requires; every result goes to ActivityResultHandler.
     */
    private ActivityResultLauncher<Intent> mActivityResultLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultHandler(this));

    /**
     * onCreate has already run initBaseUI() with the default false, so calling this sets a new
     * content view and rebinds every view and listener.
     */
    public void initBaseUI(boolean hasScroll) {
        mChildHasScroll = hasScroll;
        initBaseUI();
    }

    /**
     * Clearing the current logic turns every navigate method into a no-op before the shared data
     * is reset and the activity finishes. Unlike reaching the end going forward, this does not
     * launch the dashboard.
     */
    public void finishDIY() {
        Logger2.info("DiyBaseActivity::finishDIY called");
        DiySetupState sharedState = DiySetupState.mSharedInstance;
        CommonCommunicationLogic logic = sharedState.getCommunicationLogic();
        if (null != logic) {
            logic.stopSocketCommunication();
        } else {
            Logger2.warnWithTag("DIY", "There is no socket connection open to close..!");
        }
        sharedState.mCurrentViewLogic = null;
        sharedState.resetData();
        finish();
    }


    private void updateFooter(DiyStepFragment fragment) {
        updateFooter(fragment.getFooter());
    }

    private void updateHeader(DiyStepFragment fragment) {
        updateHeader(fragment.getHeader());
    }

    /**
     * GONE removes a button from the layout rather than leaving a gap; buttons missing from the
     * layout are skipped.
     */
    public void enableButtons(boolean enableNext, boolean enablePrev) {
        if (mNextButton != null) {
            mNextButton.setVisibility((enableNext) ? View.VISIBLE : View.GONE);
        }
        if (mPrevButton != null) {
            mPrevButton.setVisibility((enablePrev) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On, it shows the contractor strip and blinks its label endlessly; off, it hides the strip
     * and stops the animation. initBaseUI calls this with the stored contractor-mode setting.
     */
    public void enableContractorMode(boolean enableContractorMode) {
        if (mFooter == null) {
            return;
        }
        if (enableContractorMode) {
            mFooter.findViewById(R.id.contractor_layout).setVisibility(View.VISIBLE);
            mFooter.findViewById(R.id.contractor_label).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink_infinite));
        } else {
            mFooter.findViewById(R.id.contractor_layout).setVisibility(View.GONE);
            mFooter.findViewById(R.id.contractor_label).clearAnimation();
        }
    }

    /**
     * true removes the parent layout's start and end margins, and false applies the global padding
     * dimensions. The cast requires the parent layout to sit inside a LinearLayout.
     */
    public void enableDisableMargin(boolean enableMargin) {
        if (mParentLayout == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mParentLayout.getLayoutParams();
        if (enableMargin) {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
        } else {
            layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.global_padding_left));
            layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.global_padding_Right));
        }
        mParentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Visibility is set first and updateHeader(properties) can then override it: null or empty
     * properties hide the header, and properties with a title or subtitle show it, even when
     * enableHeader is false.
     */
    public void enableHeaders(boolean enableHeader, HeaderProperties properties) {
        if (mHeader != null) {
            mHeader.setVisibility((enableHeader) ? View.VISIBLE : View.GONE);
            updateHeader(properties);
        }
    }

    public void enableSelectDeviceHeader(boolean enableSelectedDevice) {
        if (mSelectDeviceHeader == null)  {
            return;
        }
        mSelectDeviceHeader.setVisibility((enableSelectedDevice) ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook for subclasses; nothing in this class calls it.
     */
    public void fetchLocation() {
        // No-op by default
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Requires the header view to exist, since mHeader is used here without a null check.
     */
    public void headerTextAlign(int textAlign) {
        mHeader.setHeaderPosition(textAlign);
    }

    @Override
    public boolean isDialogOnTablet() {
        return true;
    }

    /**
     * Subclass hook, run just before finishDIY both when the forward flow runs out of steps and
     * when a step result reports CynoTraStatusCompleted.
     */
    public void launchDashBoard() {
        // No-op by default
    }

    public void launchEula() {
        // No-op by default
    }


    /**
     * Ignored once the flow has ended. Otherwise it shows the fragment, then restyles the header,
     * footer, buttons and toolbar from it in updateUI.
     */
    public void navigateToFragment(DiyStepFragment mTargetFragment) {
        if (DiySetupState.mSharedInstance.mCurrentViewLogic == null) {
            return;
        } else {
            updateDetailPane(mTargetFragment);
            updateUI(mTargetFragment);
        }
    }

    /**
     * Same as navigateToNext(null), so the next step's fragment is built without arguments.
     */
    public void navigateToNext() {
        navigateToNext(null);
    }

    /**
     * The next step comes from the parent flow logic of the current logic's flow model; the
     * private overload below decides how to show it.
     */
    public void navigateToNext(Bundle args) {
        if (DiySetupState.mSharedInstance.mCurrentViewLogic == null) {
            return;
        } else {
            navigateToNext(args, DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getNextViewLogic());
        }
    }

    /**
     * With no previous step the flow ends through finishDIY. The current logic is replaced before
     * the type check, so a previous logic that is not a DiyStepLogic becomes current without any
     * change on screen.
     */
    public void navigateToPrevious() {
        if (DiySetupState.mSharedInstance.mCurrentViewLogic == null) {
            return;
        } else {
            DiyBaseLogic previousLogic = DiySetupState.mSharedInstance.mCurrentViewLogic.getDiyFlowModel().mDiyParentFlowLogic.getPreviousViewLogic();
            if (previousLogic == null) {
                finishDIY();
                return;
            }
            DiySetupState.mSharedInstance.mCurrentViewLogic = previousLogic;
            if (previousLogic instanceof DiyStepLogic) {
                DiyStepLogic prevStepLogic = (DiyStepLogic) previousLogic;
                if (prevStepLogic.isLaunchActivity()) {
                    // launch activity for result
                    Intent prevIntent = new Intent(this, prevStepLogic.getActivityClass());
                    // These extras mirror the forward launch, so ActivityResultHandler treats a
                    // step reached backward the same way.
                    prevIntent.putExtra(EXTRA_FROM_DIY, true);
                    prevIntent.putExtra(EXTRA_REQUEST_CODE, prevStepLogic.getRequestCodeForActivityResult());
                    mActivityResultLauncher.launch(prevIntent);
                } else {
                    navigateToFragment(prevStepLogic.getUIFragment());
                }
            }
        }
    }

    /**
     * If the superclass onCreate throws ErrorException, the UI is never built and the view fields
     * stay null; the null checks in most methods below then make them skip their work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException e) {
            Logger2.errorWithTag(TAG, "Models got cleared " + e.getMessage());
            return;
        }
        initBaseUI();
    }

    /**
     * Lets the current step fragment treat completion as a press of Next; without a step fragment
     * the flow advances directly.
     */
    @Override
    public void onFragmentFinish() {
        if (getCurrentDetailFragment() != null && getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onNextButtonClicked();
        } else {
            navigateToNext();
        }
    }

    public void subHeaderTextAlign(int textAlign) {
        mHeader.setSubHeaderPosition(textAlign);
    }

    /**
     * Hook with a default of false; nothing in this class calls it.
     */
    public boolean updateDefaultLocation() {
        return false;
    }

    /**
     * A null HeaderText hides the header. With text present, each part is enabled only when its
     * text is non-empty: "Title" with "" shows the title alone. SubHeaderText must then be
     * non-null.
     */
    public void updateHeader(String HeaderText, String SubHeaderText, boolean infoVisibility) {
        if (mHeader == null) {
            return;
        }
        if (HeaderText != null) {
            mHeader.setVisibility(View.VISIBLE);
            mHeader.setHeaderText(HeaderText);
            mHeader.setSubHeaderText(SubHeaderText);
            if (infoVisibility) {
                mHeader.setInfoButtonClickListener(mInfoClickListener);
            }
            mHeader.enableHeaderView(!HeaderText.isEmpty(), !SubHeaderText.isEmpty(), infoVisibility);
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void setActionBarTitle(String title) {
        if (title != null && mToolbar != null) {
            TextView textView = mToolbar.findViewById(R.id.toolbar_title);
            textView.setText(title);
        }
    }

    /**
     * mNavigationIconWidth comes from BaseActivity; -1 falls back to the padding dimension for a
     * hidden navigation icon. Only the title's left padding is changed.
     */
    public void setActionBarTitle(String title, boolean enablePadding) {
        setActionBarTitle(title);
        if (enablePadding && mToolbar != null) {
            View titleView = mToolbar.findViewById(R.id.toolbar_title);
            int iconWidth = mNavigationIconWidth;
            if (iconWidth == -1) {
                iconWidth = (int) getResources().getDimension(R.dimen.padding_on_navigation_icon_hidden);
            }
            titleView.setPadding(iconWidth, 0, 0, 0);
        }
    }

    /**
     * Skipped while finishing or when there is no footer view. Description and link are written
     * only when present, so a missing one keeps the text its view already held.
     */
    public void updateFooter(DescriptionLink footer) {
        if (isFinishing()) {
            return;
        }
        if (mFooter == null) {
            return;
        }
        if (footer != null) {
            mFooter.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
            mFooter.findViewById(R.id.seperator2).setVisibility(View.VISIBLE);
            if (footer.hasDescription()) {
                ((LyricTextView) mFooter.findViewById(R.id.footer_text)).setText(footer.getDescription());
            }
            if (footer.hasLink()) {
                ((LyricTextView) mFooter.findViewById(R.id.footer_link)).setText(footer.getLink());
            }
        } else {
            mFooter.findViewById(R.id.footer_layout).setVisibility(View.GONE);
            mFooter.findViewById(R.id.seperator2).setVisibility(View.GONE);
        }
    }

    /**
     * The header shows when there is a title or a subtitle. A resource id of 0 means the plain
     * string is used: titleResId 0 with title "Setup" sets "Setup", while a non-zero id sets that
     * resource.
     */
    public void updateHeader(HeaderProperties properties) {
        if (isFinishing()) {
            return;
        }
        if (mHeader == null) {
            return;
        }
        if (properties != null && (properties.hasTitle() || properties.hasSubtitle())) {
            mHeader.setVisibility(View.VISIBLE);
            if (properties.getTitleResId() == 0) {
                mHeader.setHeaderText(properties.getTitle());
            } else {
                mHeader.setHeaderText(properties.getTitleResId());
            }
            if (properties.getSubtitleResId() == 0) {
                mHeader.setSubHeaderText(properties.getSubtitle());
            } else {
                mHeader.setSubHeaderText(properties.getSubtitleResId());
            }
            if (properties.hasInfoBtn()) {
                mHeader.setInfoButtonClickListener(mInfoClickListener);
            }
            mHeader.enableHeaderView(properties.hasTitle(), properties.hasSubtitle(), properties.hasInfoBtn());
        } else {
            mHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the target fragment's settings onto the activity: action bar back and home, header,
     * footer, button text, enabled state and visibility, the bottom and link texts, the toolbar
     * and the background.
     */
    public void updateUI(DiyStepFragment mTargetFragment) {
        if (isFinishing() || mTargetFragment == null) {
            return;
        }
        setupToolbar();
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            mTargetFragment.showBackButton();
            supportActionBar.show();
            getSupportActionBar().setDisplayHomeAsUpEnabled(mTargetFragment.showBackButton());
            getSupportActionBar().setHomeButtonEnabled(mTargetFragment.showBackButton());
        }

        updateHeader(mTargetFragment);
        updateFooter(mTargetFragment);
        if (mNextButton != null) {
            mNextButton.setText(mTargetFragment.getNextButtonTextResId());
            mNextButton.setEnabled(mTargetFragment.getNextButtonEnabled());
            mNextButton.setVisibility(mTargetFragment.getNextButtonVisibility());
        }
        if (mPrevButton != null) {
            mPrevButton.setText(mTargetFragment.getPreviousButtonTextResId());
            mPrevButton.setEnabled(mTargetFragment.getPreviousButtonEnabled());
            mPrevButton.setVisibility(mTargetFragment.getPreviousButtonVisibility());
        }
        // The button row hides only when neither button is VISIBLE; INVISIBLE and GONE both count
        // as hidden.
        if (mNextButton != null && mPrevButton != null && mBottomContainer != null) {
            if (mNextButton.getVisibility() != View.VISIBLE && mPrevButton.getVisibility() != View.VISIBLE)
                mBottomContainer.setVisibility(View.GONE);
            else
                mBottomContainer.setVisibility(View.VISIBLE);
        }

        if (mBottomTextView != null) {
            mBottomTextView.setText(mTargetFragment.getBottomTextViewTextResourceId());
            mBottomTextView.setVisibility(mTargetFragment.getBottomTextViewVisibility());
        }
        if (mLinkTextView != null) {
            mLinkTextView.setText(mTargetFragment.getLinkTextViewTextResourceId());
            mLinkTextView.setVisibility(mTargetFragment.getLinkTextViewVisibility());
        }
        if (mToolbar != null) {
            mToolbar.setVisibility((mTargetFragment.getToolbarButtonVisibility()) ? View.VISIBLE : View.GONE);
        }
        // A background id of 0 leaves the previous step's background in place.
        if (mTargetFragment.getBackgroundResId() != 0)
            mMainLayout.setBackgroundResource(mTargetFragment.getBackgroundResId());
    }

    /**
     * Binds views from the chosen layout; lookups return null for views the layout lacks, which is
     * why the methods above check each view.
     */
    public void initBaseUI() {
        // Without child scroll the base layout with scroll is used, and with child scroll the one
        // without.
        if (!mChildHasScroll) {
            setContentView(R.layout.diy_base_layout_withscroll);
        } else {
            setContentView(R.layout.diy_base_layout_without_scroll);
        }
        mSelectDeviceHeader = findViewById(R.id.diy_select_device);
        mHeader = findViewById(R.id.diy_header);
        mParentLayout = findViewById(R.id.diy_base_linear_layout);
        mNextButton = findViewById(R.id.horizontal_button_next);
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextButtonClickListner);
            mNextButton.setVisibility(View.VISIBLE); // Show the next button
        }
        mPrevButton = findViewById(R.id.horizontal_button_previous);
        if (mPrevButton != null) {
            mPrevButton.setVisibility(View.VISIBLE);
            mPrevButton.setOnClickListener(mPreviousButtonClickListner);
        }

        mBottomTextView = findViewById(R.id.horizontal_textview);
        mLinkTextView = findViewById(R.id.horizontal_link_text);
        if (mLinkTextView != null) {
            mLinkTextView.setVisibility(View.VISIBLE);
            mLinkTextView.setOnClickListener(mLinkTextClicked);
        }
        // The screen stays on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBottomContainer = findViewById(R.id.horizontal_button_container);

        mFooter = findViewById(R.id.footer);
        if (mFooter != null) {
            View link = mFooter.findViewById(R.id.footer_link);
            // Assumes that any footer layout contains a footer_link view.
            link.setOnClickListener(mFooterClickListener);

        }

        mToolbar = findViewById(R.id.diy_toolbar);
        if (mToolbar != null) {
            mToolbar.findViewById(R.id.toolbar_device_name).setVisibility(View.GONE);
        }
        // The toolbar found here, possibly null, becomes the support action bar that updateUI
        // configures.
        setSupportActionBar(mToolbar);
        mMainLayout = findViewById(R.id.activity_diy_main_layout);
        // Contractor mode is read from shared preferences on every UI build.
        enableContractorMode(SharedPrefManager.getInstance().isContractorMode());
    }

    /**
     * Static entry points used by DiyClickListener; each forwards to the matching private handler.
     */
    public static void onInfoClick(DiyBaseActivity diyBaseActivity, View view) {
        diyBaseActivity.onInfoButton(view);
    }

    public static void onPreviousClick(DiyBaseActivity diyBaseActivity, View view) {
        diyBaseActivity.onPreviousButton(view);
    }

    public static void onFooterClick(DiyBaseActivity diyBaseActivity, View view) {
        diyBaseActivity.onFooterLink(view);
    }

    public static void onLinkClick(DiyBaseActivity diyBaseActivity, View view) {
        diyBaseActivity.onLinkText(view);
    }

    public static void onNextClick(DiyBaseActivity diyBaseActivity, View view) {
        diyBaseActivity.onNextButton(view);
    }

    /**
     * Each handler below forwards to the current detail fragment only when it is a
     * DiyStepFragment; with any other fragment, or none, the click is ignored.
     */
    private void onInfoButton(View view) {
        if (getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onInfoButtonClicked();
        }
    }

    private void onNextButton(View view) {
        if (getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onNextButtonClicked();
        }
    }

    private void onPreviousButton(View view) {
        if (getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onPreviousButtonClicked();
        }
    }

    private void onLinkText(View view) {
        if (getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onLinkTextClicked();
        }
    }

    private void onFooterLink(View view) {
        if (getCurrentDetailFragment() instanceof DiyStepFragment) {
            ((DiyStepFragment) getCurrentDetailFragment()).onFooterLinkTextClicked();
        }
    }

    /**
     * Overrides the BaseActivity hook to end the flow without launching the dashboard.
     */
    @Override
    public void doPositiveClick() {
        finishDIY();
    }

    /**
     * A null next step means the flow is complete, so the dashboard hook runs and then finishDIY.
     * Otherwise the step becomes current before it is shown, so a later result or back press
     * starts from it.
     */
    private void navigateToNext(Bundle bundle, DiyBaseLogic nextView) {
        if (nextView == null) {
            launchDashBoard();
            finishDIY();
            return;
        }
        DiySetupState.mSharedInstance.mCurrentViewLogic = nextView;
        // Logic that is not a DiyStepLogic is recorded as current without any change on screen.
        if (!(nextView instanceof DiyStepLogic)) {
            return;
        }
        DiyStepLogic diyStepLogic = (DiyStepLogic) nextView;
        // The step either runs as its own activity, with the result returning to
        // ActivityResultHandler, or is shown as a fragment here, built with the bundle when one is
        // given.
        if (diyStepLogic.isLaunchActivity()) {
            // launch activity for result
            Intent nextIntent = new Intent(this, diyStepLogic.getActivityClass());
            nextIntent.putExtra(EXTRA_FROM_DIY, true);
            nextIntent.putExtra(EXTRA_REQUEST_CODE, diyStepLogic.getRequestCodeForActivityResult());
            mActivityResultLauncher.launch(nextIntent);
        } else {
            if (bundle == null) {
                navigateToFragment(diyStepLogic.getUIFragment());
            } else {
                navigateToFragment(diyStepLogic.getUIFragment(bundle));
            }
        }
    }

}
