/*
 * Sizes and starts a GIF animation on one of several setup and geofence screens once that screen's
 * container has been measured. A fragment builds the listener with itself, the parent view of its
 * animation and a type code, then adds it to the container's view tree observer. onGlobalLayout
 * picks a branch by type, unregisters itself, reads the measured width and height, scales them for
 * that screen and gives them to the fragment's GIF view before loading a drawable. The type code
 * fixes which fragment class and container class the casts expect, so a mismatched pairing fails
 * with a ClassCastException during layout.
 */
package diy.geofence;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.delegate.TaggedDelegate;
import dialog.DialogParams;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import renmevex.DismissListener;
import app.editor.ActionDispatcher;
import app.errors2.ConnectionFailureReason;
import diy2.GeofenceGuideFragment;
import app.geofence2.LearnMoreFragment;
import app.geofence10.BaseLocationFragment;
import geofence.ui.GeofenceSolutionHelpFragment;
import app.lyric.util.AppHelper;
import app.geofence9.GeofenceLearnMoreFragment;
import app.geofence9.ScreenEventHandler;
import logging.Logger2;
import diy.pin.PinAuthFragment;
import app.ui.progress.ProgressDialogs;
import sensor.SensorType;
import app.diy.sensor.SensorPlacementFragment3;
import app.solratec.StateCallbackDispatcher;
import app.diy.stat.DiyDialogClickListener;
import app.diy.stat.StatInstallFragment;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import wifi2.WifiSession;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;

final public class AnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch in onGlobalLayout: 0 to 6 name specific screens, and every other value
     * falls through to the guide-screen default.
     */
    public final int type;
    /**
     * Fragment whose GIF view is sized; its runtime class must be the one the branch for type
     * casts to.
     */
    public final BaseLocationFragment target;
    /**
     * View whose measured size drives the GIF size; the branch casts it to RelativeLayout,
     * FrameLayout or LinearLayout according to type.
     */
    public final ViewGroup container;

    public AnimationLayoutListener(BaseLocationFragment target, ViewGroup container, int type) {
        this.type = type;
        this.target = target;
        this.container = container;
    }

    // Once the container is measured, sizes and starts the animation of the screen selected by type.
    @Override
    public void onGlobalLayout() {
        // Each branch removes this listener first. Global layout fires on every layout pass, and
        // the requestLayout at the end of each branch would otherwise call this method again.
        switch (type) {
            case 0:
                final RelativeLayout relativeLayout = (RelativeLayout) container;
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final GeofenceIntroFragment geofenceIntroFragment = (GeofenceIntroFragment) target;
                final String str = geofenceIntroFragment.getString(R.string.str_loading);
                // Nothing in this class dismisses the loading dialog shown here.
                ProgressDialogs.show(geofenceIntroFragment.getContext(), str, true);
                // The width is used whole, while the height share depends on the device: 0.85 on
                // tablets and 0.5 otherwise, truncated to int. A container 1001 px tall gives 850
                // on a tablet and 500 on a phone.
                final int measuredWidth = relativeLayout.getMeasuredWidth();
                final int measuredHeight = relativeLayout.getMeasuredHeight();
                geofenceIntroFragment.gifView.setLayoutWidth(measuredWidth);
                if (AppHelper.isTablet()) {
                    geofenceIntroFragment.gifView.setLayoutHeight((int) (measuredHeight * 0.85));
                } else {
                    geofenceIntroFragment.gifView.setLayoutHeight((int) (measuredHeight * 0.5));
                }
                geofenceIntroFragment.gifView.setVisibility(View.VISIBLE);
                geofenceIntroFragment.gifView.setAnimationCompleteListener(new ActionDispatcher(28, this));
                geofenceIntroFragment.gifView.setGifImageResource(R.drawable.geofencinganimation);
                geofenceIntroFragment.gifView.requestLayout();
                break;
            case 1:
                final FrameLayout layout_300dp = (FrameLayout) container;
                layout_300dp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int measuredWidth2 = layout_300dp.getMeasuredWidth();
                final int measuredHeight2 = layout_300dp.getMeasuredHeight();
                int n_height_width;
                // Takes the smaller side so the animation is a square that fits the container; for
                // example, 720 x 400 gives 400 x 400.
                if (measuredWidth2 > measuredHeight2) {
                    n_height_width = measuredHeight2;
                } else {
                    n_height_width = measuredWidth2;
                }
                final SensorPlacementFragment3 sensorPlacementFragment3 = (SensorPlacementFragment3) target;
                sensorPlacementFragment3.gifImageView.setLayoutHeight(n_height_width);
                sensorPlacementFragment3.gifImageView.setLayoutWidth(n_height_width);
                // The progress bar is made visible, and the GIF view ends up GONE even though it
                // is sized and given a resource.
                sensorPlacementFragment3.progressBar.setVisibility(View.VISIBLE);
                sensorPlacementFragment3.gifImageView.setAnimationCompleteListener(new TaggedDelegate(23, this));
                // The detector type held by the setup state manager picks the drawable: contact
                // sensors get one animation and every other type gets the alternative.
                if (SensorType.CONTACT == app.config2.DeviceStateManager.getInstance().getDetectorType()) {
                    sensorPlacementFragment3.gifImageView.setGifImageResource(R.drawable.door_window_how_it_works);
                } else {
                    sensorPlacementFragment3.gifImageView.setGifImageResource(R.drawable.door_window_how_it_works_minict);
                }
                sensorPlacementFragment3.gifImageView.setVisibility(View.GONE);
                sensorPlacementFragment3.gifImageView.requestLayout();
                break;
            case 2:
                final LinearLayout linearLayout2 = (LinearLayout)container;
                linearLayout2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final DiySetupState mSharedInstance2 = DiySetupState.mSharedInstance;
                // A pending socket-failure reason is consumed here. It is reset to None before the
                // dialog is built, so that failure produces the dialog only once, and the Wi-Fi
                // session is disconnected.
                if (mSharedInstance2.mDiyJasperErrorType == ConnectionFailureReason.SocketConnectionFailed) {
                    mSharedInstance2.mDiyJasperErrorType = ConnectionFailureReason.None;
                    WifiSession.instance.disconnect();
                    final StatInstallFragment statInstallFragment2 = (StatInstallFragment)target;
                    final DialogParams dialogParams2 = new DialogParams();
                    // The message text depends on the thermostat type in SetupState; BlackBeard
                    // units get their own disconnected message.
                    if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
                        dialogParams2.message = statInstallFragment2.getString(R.string.bb_thermostat_disconnected);
                    } else {
                        dialogParams2.message = statInstallFragment2.getString(R.string.thermostat_disconnected_new);
                    }
                    dialogParams2.buttons = new DialogButton(statInstallFragment2.getString(R.string.err_dialog_ok), null, null);
                    Logger2.log("[DIYREG-Install]", "View -> showSocketErrorDialog, " + dialogParams2.message);
                    final MessageDialogFragment instance2 = MessageDialogFragment.newInstance(dialogParams2);
                    // The dialog cannot be cancelled, so it closes only through its OK button,
                    // whose click goes to a DiyDialogClickListener built with the install fragment
                    // and the dialog.
                    instance2.setCancelable(false);
                    instance2.dialogListener = new DiyDialogClickListener(statInstallFragment2, instance2, 3);
                    instance2.show(statInstallFragment2.getActivity().getSupportFragmentManager(), "Socket_Error", true);
                } else {
                    final StatInstallFragment statInstallFragment3 = (StatInstallFragment)target;
                    // The loading dialog is shown only while the fragment is attached, because
                    // requireActivity and requireContext throw when it is not.
                    if (statInstallFragment3.getActivity() != null && statInstallFragment3.isAdded()) {
                        final String string3 = statInstallFragment3.requireActivity().getString(R.string.str_loading);
                        ProgressDialogs.show(statInstallFragment3.requireContext(), string3, true);
                    }
                }
                // Sizing runs after either branch, so the animation is set up even while the
                // socket error dialog is showing.
                final int measuredWidth3 = linearLayout2.getMeasuredWidth();
                final int measuredHeight3 = linearLayout2.getMeasuredHeight();
                final StatInstallFragment statInstallFragment4 = (StatInstallFragment)target;
                // Both sides are scaled by 0.85f and truncated; for example, 1000 x 600 becomes
                // 850 x 510.
                statInstallFragment4.gifImageView.setLayoutHeight((int)(measuredHeight3 * 0.85f));
                statInstallFragment4.gifImageView.setLayoutWidth((int)(measuredWidth3 * 0.85f));
                statInstallFragment4.gifImageView.setVisibility(View.VISIBLE);
                statInstallFragment4.gifImageView.setAnimationCompleteListener(new ActionDispatcher(10, this));
                statInstallFragment4.gifImageView.setGifImageResource(statInstallFragment4.screenContent.imageResId);
                statInstallFragment4.gifImageView.requestLayout();
                break;
            case 3:
                final LinearLayout linearLayout3 = (LinearLayout)container;
                linearLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int measuredWidth4 = linearLayout3.getMeasuredWidth();
                final int measuredHeight4 = linearLayout3.getMeasuredHeight();
                final PinAuthFragment pinAuthFragment2 = (PinAuthFragment)target;
                // 0.8500000238418579 is the float 0.85f widened to double, so this scales exactly
                // like the 0.85f branches: a 600 px height gives 510.
                pinAuthFragment2.gifImage.setLayoutHeight((int)(measuredHeight4 * 0.8500000238418579));
                pinAuthFragment2.gifImage.setLayoutWidth((int)(measuredWidth4 * 0.8500000238418579));
                pinAuthFragment2.gifImage.setVisibility(View.VISIBLE);
                pinAuthFragment2.gifImage.setAnimationCompleteListener(new StateCallbackDispatcher(19, this));
                pinAuthFragment2.gifImage.setGifImageResource(R.drawable.pin_animation);
                pinAuthFragment2.gifImage.requestLayout();
                break;
            case 4:
                final RelativeLayout layout_300dp3 = (RelativeLayout) container;
                layout_300dp3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final LearnMoreFragment learnMoreFragment2 = (LearnMoreFragment)target;
                final String string4 = learnMoreFragment2.getString(R.string.loading);
                ProgressDialogs.show(learnMoreFragment2.getContext(), string4, true);
                final int measuredWidth5 = layout_300dp3.getMeasuredWidth();
                final int measuredHeight5 = layout_300dp3.getMeasuredHeight();
                // The learn-more screens use the full measured size, unlike the 0.85 scaling of
                // the LinearLayout screens.
                learnMoreFragment2.learnMoreGifView.setLayoutHeight(measuredHeight5);
                learnMoreFragment2.learnMoreGifView.setLayoutWidth(measuredWidth5);
                learnMoreFragment2.learnMoreGifView.setVisibility(View.VISIBLE);
                learnMoreFragment2.learnMoreGifView.setAnimationCompleteListener(new ActionDispatcher(13, this));
                learnMoreFragment2.learnMoreGifView.setGifImageResource(R.drawable.geofencinganimation);
                learnMoreFragment2.learnMoreGifView.requestLayout();
                break;
            case 5:
                final RelativeLayout layout_300dp2 = (RelativeLayout) container;
                layout_300dp2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final GeofenceLearnMoreFragment geofenceLearnMoreFragment2 = (GeofenceLearnMoreFragment)target;
                final String string5 = geofenceLearnMoreFragment2.getString(R.string.loading);
                ProgressDialogs.show(geofenceLearnMoreFragment2.getContext(), string5, true);
                final int measuredWidth6 = layout_300dp2.getMeasuredWidth();
                final int measuredHeight6 = layout_300dp2.getMeasuredHeight();
                // Same full-size sizing as case 4, applied to the GeofenceLearnMoreFragment view
                // with its own completion listener.
                geofenceLearnMoreFragment2.gifView.setLayoutHeight(measuredHeight6);
                geofenceLearnMoreFragment2.gifView.setLayoutWidth(measuredWidth6);
                geofenceLearnMoreFragment2.gifView.setVisibility(View.VISIBLE);
                geofenceLearnMoreFragment2.gifView.setAnimationCompleteListener(new ActionDispatcher(22, this));
                geofenceLearnMoreFragment2.gifView.setGifImageResource(R.drawable.geofencinganimation);
                geofenceLearnMoreFragment2.gifView.requestLayout();
                break;
            case 6:
                final LinearLayout linearLayout4 = (LinearLayout) container;
                linearLayout4.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final GeofenceSolutionHelpFragment geofenceSolutionHelpFragment = (GeofenceSolutionHelpFragment)target;
                final String string6 = geofenceSolutionHelpFragment.getString(R.string.str_loading);
                ProgressDialogs.show(geofenceSolutionHelpFragment.getContext(), string6, true);
                final int measuredWidth7 = linearLayout4.getMeasuredWidth();
                final int measuredHeight7 = linearLayout4.getMeasuredHeight();
                geofenceSolutionHelpFragment.gifView.setLayoutHeight((int)(measuredHeight7 * 0.85f));
                geofenceSolutionHelpFragment.gifView.setLayoutWidth((int)(measuredWidth7 * 0.85f));
                geofenceSolutionHelpFragment.gifView.setVisibility(View.VISIBLE);
                geofenceSolutionHelpFragment.gifView.setAnimationCompleteListener(new ScreenEventHandler(8, this));
                geofenceSolutionHelpFragment.gifView.setGifImageResource(R.drawable.anim_geofence);
                geofenceSolutionHelpFragment.gifView.requestLayout();
                break;
            // Any type other than 0 to 6 lands here, so the target must be a GeofenceGuideFragment
            // and the container a LinearLayout.
            default:
                final LinearLayout linearLayout5 = (LinearLayout)container;
                linearLayout5.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final GeofenceGuideFragment geofenceGuideFragment = (GeofenceGuideFragment)target;
                final String string7 = geofenceGuideFragment.getString(R.string.str_loading);
                ProgressDialogs.show(geofenceGuideFragment.getContext(), string7, true);
                final int measuredWidth8 = linearLayout5.getMeasuredWidth();
                final int measuredHeight8 = linearLayout5.getMeasuredHeight();
                // Same 0.85f scaling as the solution-help screen, truncated to int for each side.
                geofenceGuideFragment.gifImageView.setLayoutHeight((int)(measuredHeight8 * 0.85f));
                geofenceGuideFragment.gifImageView.setLayoutWidth((int)(measuredWidth8 * 0.85f));
                geofenceGuideFragment.gifImageView.setVisibility(View.VISIBLE);
                geofenceGuideFragment.gifImageView.setAnimationCompleteListener(new DismissListener(14, this));
                geofenceGuideFragment.gifImageView.setGifImageResource(R.drawable.animation_geofence_camera);
                geofenceGuideFragment.gifImageView.requestLayout();
                break;
        }
    }

}
