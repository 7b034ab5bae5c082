/*
 * Drives a four-box PIN screen that takes the code in two pairs, moving through four stages kept
 * in currentStep as PinStage ordinals: help for the first two digits, entry of boxes 0 and 1, help
 * for the last two digits, then entry of boxes 2 and 3. onPinChanged reads the boxes and picks the
 * next stage from the digit count and the current stage. It runs when the view is built and on
 * Next, and onBackPressed walks the same stages in reverse before handing off to the base step.
 * Help stages hide the boxes and show the animated image and the Next button; entry stages do the
 * opposite and enable only the active pair. The view is linked to the PinAuthFlow logic and to
 * WifiConnectionState events in onCreateView, and unlinked in onDestroyView. PinScreenTask and
 * PinDialogClickListener drive the screen through the public fields and methods here.
 */
package diy.pin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.activity.BaseActivity;
import com.honeywell.granite.framework.presentation.views.GifImageView;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.presentation.views.PinEditText;

import app.analytics5.EnteredPinEvent;
import events.EventBus;
import dialog.DialogParams;
import app.peltavio.PinAuthFlow;
import app.dispatch2.TaggedRunnable;
import app.editor.ActionDispatcher;
import app.thermostat.events.ThermostatSetupTracker;
import app.thermostat.events.UiScreenOption;
import app.diy.flow5.PinAuthListener;
import diy.geofence.AnimationLayoutListener;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import logging.Logger2;
import app.event.rebate.CancelledDiyEvent;
import app.event.rebate.CommonResponse;
import app.event.rebate.OnboardingScreen;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.fenratia.DispatchingTextWatcher;
import support.Preconditions;
import wifi2.WifiSession;
import wifisetup.WifiConnectionState;

import java.util.ArrayList;
import java.util.Iterator;

public class PinAuthFragment extends DiyStepFragment implements PinAuthListener {

    public final static int FIRST_INDEX;

    static {
        FIRST_INDEX = 0;
    }

    /**
     * Header layout variable
     */
    public HeaderLayout headerLayout;

    /**
     * Subtitle Text View
     */
    public LyricTextView subtitleView;

    /**
     * Help Text View shown when returning to the first PIN step
     */
    public LyricTextView backHelpView;
    /**
     * Description Text View
     */
    public LyricTextView descriptionView;

    /**
     * Linear Layout containing the Pin Boxes UI
     */
    public LinearLayout pinBoxLayout;

    /**
     * GIF Image for Pin Entry DC display
     */
    public GifImageView gifImage;

    /**
     * List of All the Pin Boxes used on the UI screen
     */
    public ArrayList pinBoxes;

    /**
     * Identifies the current pin step entering
     */
    public int currentStep = -1;

    /**
     * To indicate whether next button is needs to be visible or not.
     */
    public boolean nextButtonVisible = true;

    /**
     * Set while a back press is being handled
     */
    public boolean isNavigatingBack = false;

    /**
     * User entered Pin
     */
    public String enteredPin;

    /**
     * One dispatcher instance is shared as the delete-pressed listener of all four PIN boxes; it
     * is attached in onCreateView.
     */
    public final ActionDispatcher deleteListener = new ActionDispatcher(11
    , this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as currentStep
        // and enteredPin survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The host activity is cast to BaseActivity to set the title, so this screen must be
        // hosted by one.
        View pinScreenLayout = inflater.inflate(R.layout.diy_bb_pin_screen, container, false);
        ((BaseActivity) getActivity()).setActionBarTitle(getString(R.string.diy_ductless_controller_security_device_title));
        headerLayout = (HeaderLayout) pinScreenLayout.findViewById(R.id.connect_device_header);
        pinBoxLayout = (LinearLayout) pinScreenLayout.findViewById(R.id.pin_box_layout);
        subtitleView = (LyricTextView) pinScreenLayout.findViewById(R.id.header_view_subtitle);
        descriptionView = (LyricTextView) pinScreenLayout.findViewById(R.id.header_view_description);
        backHelpView = (LyricTextView) pinScreenLayout.findViewById(R.id.first_pin_back_flow_help);

        headerLayout.enableHeaderView(true, true, false);
        descriptionView.setVisibility(View.VISIBLE);
        // The help text for returning to the first pair starts hidden; only last-pair entry shows
        // it.
        backHelpView.setVisibility(View.GONE);
        gifImage = (GifImageView) pinScreenLayout.findViewById(R.id.fragment_diy_image_config);

        // Boxes are kept in on-screen order pin1 to pin4: indexes 0 and 1 are the first pair and 2
        // and 3 the last pair. readEnteredPin, the stage methods and PinScreenTask all rely on
        // this order.
        pinBoxes = new ArrayList();

        pinBoxes.add((EditText) pinScreenLayout.findViewById(R.id.pin1));
        pinBoxes.add((EditText) pinScreenLayout.findViewById(R.id.pin2));
        pinBoxes.add((EditText) pinScreenLayout.findViewById(R.id.pin3));
        pinBoxes.add((EditText) pinScreenLayout.findViewById(R.id.pin4));

        ((EditText) pinBoxes.get(0)).addTextChangedListener(new DispatchingTextWatcher(this, 2,
                (EditText) pinBoxes.get(0)));
        ((EditText) pinBoxes.get(1)).addTextChangedListener(new DispatchingTextWatcher(this, 2,
                (EditText) pinBoxes.get(1)));
        ((EditText) pinBoxes.get(2)).addTextChangedListener(new DispatchingTextWatcher(this, 2,
                (EditText) pinBoxes.get(2)));
        ((EditText) pinBoxes.get(3)).addTextChangedListener(new DispatchingTextWatcher(this, 2,
                (EditText) pinBoxes.get(3)));

        // Each box must be a PinEditText in the layout, or this cast throws.
        for (Iterator localIterator = pinBoxes.iterator(); localIterator.hasNext();) {
            PinEditText pinEditText = (PinEditText) localIterator.next();
            pinEditText.setOnDeletePressedListener(deleteListener);
        }

        // The new boxes are empty here, so with currentStep still -1 this opens the first help
        // stage. With a retained non-negative currentStep, the empty boxes lead to first-pair
        // entry instead.
        onPinChanged();

        //Set PIN authentication listener
        ((PinAuthFlow) mViewLogic).view = this;

        // Paired with the unregister in onDestroyView, so events stop reaching this fragment once
        // its views are gone.
        EventBus.INSTANCE.register(WifiConnectionState.class, this);

        Logger2.info("[DIYREG-PIN-AUTH]", "Screen -> Pin Authentication");

        return pinScreenLayout;
    }

    /**
     * Posts the lifecycle event and focuses the first empty PIN box
     */
    @Override
    public final void onResume() {
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.PAUSED));
        ThermostatSetupTracker.getInstance().startDiyConfigurePin();
        super.onResume();

        // Focus moves only in an entry stage, when the box row is visible.
        if (pinBoxLayout!= null && pinBoxLayout.getVisibility() == View.VISIBLE) {
            for (Iterator localIterator = pinBoxes.iterator(); localIterator.hasNext(); ) {
                EditText pinBox = (EditText) localIterator.next();
                Editable pinText = pinBox.getEditableText();
                // Stops at the first empty box in order. For example, in last-pair entry with
                // boxes 0 and 1 filled, it focuses box 2 and opens the keyboard there.
                if (pinText.length() == 0) {
                    pinBox.requestFocus();
                    Preconditions.showKeyboard(getActivity(), pinBox);
                    break;
                }
            }
        }
    }

    /**
     * Posts the lifecycle event and hides the keyboard
     */
    @Override
    public final void onPause() {
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
        Preconditions.hideKeyboard(getActivity());
        super.onPause();
    }

    /**
     * Listen on event data
     * @param eventData eventData
     */
    @Override
    public final void onPostData(Object eventData) {
        // Events arriving after the activity is destroyed are dropped. Otherwise the base handler
        // runs first and the follow-up is posted to the UI thread, whatever thread delivered the
        // event.
        if (isActivityDestroyed()) return;
        super.onPostData(eventData);
        getActivity().runOnUiThread(new TaggedRunnable(this, 27, eventData));
    }
    /**
     * Clears the first two PIN boxes and hides the keyboard
     */
    public final void clearPinFields() {

        // Only the first pair is cleared here; boxes 2 and 3 are cleared in showLastHelpStep.
        if (((EditText) pinBoxes.get(0)).getEditableText().length() > 0) {
            ((EditText) pinBoxes.get(0)).getText().clear();
        }
        if (((EditText) pinBoxes.get(1)).getEditableText().length() > 0) {
            ((EditText) pinBoxes.get(1)).getText().clear();
        }
        Preconditions.hideKeyboard(getActivity());
    }

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-PIN-AUTH]", (new StringBuilder("Action -> ")).append(Logger2.context().getString(getNextButtonTextResId())).toString());
        // Next is visible only on help stages, so re-evaluating the PIN here advances them.
        // FIRSTHELP with empty boxes goes to first-pair entry, and LASTHELP with two digits goes
        // to last-pair entry.
        onPinChanged();
        return true;
    }

    /**
     * The event when onbackpressed was occurred
     * @return isbackpressed is applied
     */
    @Override
    public final boolean onBackPressed() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Action -> Back");
        // Reset only on the branches handled below; it stays true when the back press is delegated
        // to the base step.
        isNavigatingBack = true;
        enteredPin = readEnteredPin();
        int length = enteredPin.length();

        // Walks the stages back. LASTPIN with 3 digits returns to the last-pair help, clearing
        // boxes 2 and 3. LASTHELP with exactly 2 digits returns to first-pair entry with boxes 0
        // and 1 cleared. FIRSTPIN or -1 with fewer than 2 digits returns to the first help.
        // Anything else, such as FIRSTHELP with empty boxes, leaves this screen.
        if ((length >= 2) && (currentStep == PinStage.LASTPIN.ordinal())) {
            showLastHelpStep();
        } else if ((length == 2) && (currentStep == PinStage.LASTHELP.ordinal())) {
            showPinEntryStep(true);
            clearPinFields();
        } else if ((length < 2) && ((currentStep == PinStage.FIRSTPIN.ordinal()) || (currentStep == -1))) {
            showFirstHelpStep();
            clearPinFields();
        } else {
            // Leaving records a back-press PIN failure and the BACK call to action before
            // delegating, and the base step's result is returned.
            ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.BACK.toString(),
                    UiScreenOption.NA.toString());
            Preconditions.hideKeyboard(getActivity());
            EnteredPinEvent.INSTANCE.setCta(CommonResponse.BACK.toString());
            EnteredPinEvent.INSTANCE.setDeviceProperties();
            (EnteredPinEvent.INSTANCE).trackEventWithProperties(EnteredPinEvent.INSTANCE.userProperties);
            return super.onBackPressed();
        }
        // Handled branches consume the back press and refresh the activity UI for the new stage.
        isNavigatingBack = false;
        updateActivityUI();
        return true;
    }

    @Override
    public final void onCancelButtonClicked() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Action -> Cancel");
        ThermostatSetupTracker.getInstance().logPinFailure(UiScreenOption.CANCEL.toString(),
                UiScreenOption.NA.toString());
        ThermostatSetupTracker.getInstance().startDiyConfigurePin();
        super.onCancelButtonClicked();
    }

    @Override
    public final void onDIYCanceled() {
        Logger2.info("[DIYREG-PIN-AUTH]", "Action -> Cancel DIY");
        final String navigateFrom = OnboardingScreen.STAT_PIN.toString();
        CancelledDiyEvent.getInstance().submitScreenType(navigateFrom);
        WifiSession.instance.disconnect();
        super.onDIYCanceled();
    }

    /**
     * Undoes both links made in onCreateView, so neither the flow logic nor the event bus reaches
     * this fragment after its views are destroyed.
     */
    @Override
    public final void onDestroyView() {
        ((PinAuthFlow) mViewLogic).view = null;
        EventBus.INSTANCE.unregister(WifiConnectionState.class, this);
        super.onDestroyView();
    }


    /**
     * Concatenates the four boxes in order, and empty boxes add nothing. For example, boxes "4",
     * "7", "", "" give "47", length 2, which the stage logic treats as a complete first pair.
     */
    public final String readEnteredPin() {

        StringBuilder builder = new  StringBuilder();
        for (EditText pinBox: (ArrayList<EditText>) pinBoxes) {
            builder.append(pinBox.getText());
        }

        return builder.toString();
    }

    /**
     * The method when pin get changed
     */
    public final void onPinChanged() {
        enteredPin = readEnteredPin();
        int length = enteredPin.length();


        // Two digits during first-pair entry refresh that stage now. The switch to the last-pair
        // help is posted to the main looper as PinScreenTask kind 2, so it runs after this method,
        // including updateActivityUI, has returned.
        if ((length == 2) && (currentStep == PinStage.FIRSTPIN.ordinal())) {
            showPinEntryStep(true);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PinScreenTask(this, 2));
        } else if ((length < 2) && (currentStep == -1)) {
            // Fewer than two digits before any stage was set opens the first help stage.
            showFirstHelpStep();
        } else if (length < 2) {
            // Fewer than two digits in any other stage, including FIRSTHELP after Next, goes to
            // first-pair entry.
            showPinEntryStep(true);
        } else {
            // Two or more digits outside FIRSTPIN go to last-pair entry. Examples are LASTHELP
            // with 2 digits after Next, or 3 digits while the last pair is typed.
            showPinEntryStep(false);
        }
        updateActivityUI();
    }

    /**
     * This method shows the help screen for the last two PIN digits
     */
    public final void showLastHelpStep() {
        // Hiding the boxes and clearing boxes 2 and 3 means the last pair is typed fresh when
        // last-pair entry follows, while boxes 0 and 1 keep the first pair.
        currentStep = PinStage.LASTHELP.ordinal();
        pinBoxLayout.setVisibility(View.GONE);

        if (((EditText) pinBoxes.get(2)).getEditableText().length() > 0) {
            ((EditText)pinBoxes.get(2)).getText().clear();
        }
        if (((EditText) pinBoxes.get(3)).getEditableText().length() > 0) {
            ((EditText) pinBoxes.get(3)).getText().clear();
        }

        Preconditions.hideKeyboard(getActivity());
        backHelpView.setVisibility(View.GONE);

        subtitleView.setText(String.format(getString(R.string.bb_pin_message_title), getString(
                R.string.bb_pin_last_two)));

        headerLayout.setSubHeaderText(getString(R.string.bb_pin_generation_last_msg));
        gifImage.setVisibility(View.VISIBLE);
        LinearLayout gifContainerLayout = (LinearLayout) gifImage.getParent();
        ViewTreeObserver vto = gifContainerLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new AnimationLayoutListener(this, gifContainerLayout, 3));
        // Help stages show the Next button, which is how the user moves on to entry.
        nextButtonVisible = true;
        Logger2.info("[DIYREG-PIN-AUTH]", "Screen -> Ductless Controller Security, Enter second verification code");
    }

    /**
     * This method shows the first help screen
     */
    public final void showFirstHelpStep() {
        currentStep = PinStage.FIRSTHELP.ordinal();
        pinBoxLayout.setVisibility(View.GONE);
        // Clears the first pair, so the code is entered from scratch after returning to this
        // stage.
        clearPinFields();

        backHelpView.setVisibility(View.GONE);
        subtitleView.setText(String.format(getString(R.string.bb_pin_message_title), getString(
                R.string.bb_pin_first_two)));
        headerLayout.setSubHeaderText(getString(R.string.bb_pin_message_desc));

        gifImage.setVisibility(View.VISIBLE);


        LinearLayout gifContainerLayout = (LinearLayout) gifImage.getParent();
        ViewTreeObserver vto = gifContainerLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new AnimationLayoutListener(this, gifContainerLayout, 3));
        nextButtonVisible = true;
        Logger2.info("[DIYREG-PIN-AUTH]", "Screen -> Ductless Controller Security, Enter first verification code");
    }

    /**
     * show Pin Entry Step
     * @param enterFirst enterFirst
     */
    public final void showPinEntryStep(boolean enterFirst) {
        // true selects first-pair entry (FIRSTPIN) and false selects last-pair entry (LASTPIN).
        // The texts differ by pair, and only the last pair shows the help for returning to the
        // first pair.
        if (enterFirst) {
            currentStep = PinStage.FIRSTPIN.ordinal();

            backHelpView.setVisibility(View.GONE);
            subtitleView.setText(String.format(getString(R.string.bb_pin_subtitle), getString(
                    R.string.bb_pin_first_two)));
            descriptionView.setText(String.format(getString(R.string.bb_pin_desc), getString(
                    R.string.bb_pin_first_two), getString(R.string.bb_pin_first_mode)));
        } else {
            currentStep = PinStage.LASTPIN.ordinal();

            backHelpView.setVisibility(View.VISIBLE);
            backHelpView.setText(getString(R.string.bb_pin_help_return_first));
            subtitleView.setText(String.format(getString(R.string.bb_pin_subtitle), getString(
                    R.string.bb_pin_last_two)));
            descriptionView.setText(String.format(getString(R.string.bb_pin_desc), getString(
                    R.string.bb_pin_last_two), getString(R.string.bb_pin_last_mode)));
        }

        gifImage.setVisibility(View.GONE);
        // The Next button is hidden in entry stages; getNextButtonVisibility reads this flag.
        nextButtonVisible = false;
        pinBoxLayout.setVisibility(View.VISIBLE);

        // Only the active pair is enabled, and focus with the keyboard goes to its first empty
        // box. When both boxes of the pair are filled, no box is focused.
        if (currentStep == PinStage.FIRSTPIN.ordinal()) {
            ((EditText) pinBoxes.get(0)).setEnabled(true);
            ((EditText) pinBoxes.get(1)).setEnabled(true);

            ((EditText) pinBoxes.get(2)).setEnabled(false);
            ((EditText) pinBoxes.get(3)).setEnabled(false);
            EditText targetEditText;
            if (((EditText) pinBoxes.get(0)).getEditableText().length() == 0) {
                targetEditText = (EditText) pinBoxes.get(0);
            } else if (((EditText) pinBoxes.get(1)).getEditableText().length() == 0) {
                targetEditText = (EditText) pinBoxes.get(1);
            } else {
                targetEditText = null;
            }
            if (targetEditText != null) {
                targetEditText.requestFocus();
                Preconditions.showKeyboard(getActivity(), targetEditText);
            }
        } else if (currentStep == PinStage.LASTPIN.ordinal()) {
            ((EditText) pinBoxes.get(2)).setEnabled(true);
            ((EditText) pinBoxes.get(3)).setEnabled(true);

            ((EditText) pinBoxes.get(0)).setEnabled(false);
            ((EditText) pinBoxes.get(1)).setEnabled(false);

            // Mirrors the first-pair case for boxes 2 and 3.
            EditText editText;
            if (((EditText) pinBoxes.get(2)).getEditableText().length() == 0) {
                editText = (EditText) pinBoxes.get(2);
            } else if (((EditText) pinBoxes.get(3)).getEditableText().length() == 0) {
                editText = (EditText) pinBoxes.get(3);
            } else {
                editText = null;
            }
            if (editText != null) {
                editText.requestFocus();
                Preconditions.showKeyboard(getActivity(), editText);
            }
        }
    }

    @Override
    public final int getNextButtonVisibility() {
        return nextButtonVisible? View.VISIBLE : View.GONE ;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // Always GONE, so going back on this screen is handled through onBackPressed.
        return View.GONE;
    }
    /**
     * This method is used to display pin error dialog for any invalid pin in pin screen.
     */
    public final void showPinErrorDialog(final int messageID , final int action) {
        Logger2.info("[DIYREG-PIN-AUTH]", (new StringBuilder("View -> Show invalid PIN Dialog, ")).append(Logger2.context().getString(R.string.jasper_pin_alert_title)).append(", ").append(Logger2.context().getString(messageID)).toString());
        String resultMessage = "";
        // action is a string resource id used as the button label. The cancel id marks the failure
        // as no-retry, and any other id as a plain failure.
        if (action == R.string.jasper_pin_alert_button_cancel) {
            resultMessage = "PIN Validation Failed(No Retry)";
        } else {
            resultMessage = "PIN Validation Failed";
        }
        EnteredPinEvent.INSTANCE.setStatus(CommonResponse.ERROR.toString());
        EnteredPinEvent.INSTANCE.setErrorDescription(resultMessage);
        DialogParams dialogParams = new DialogParams();
        dialogParams.title = getString(R.string.jasper_pin_alert_title);
        dialogParams.message = getString(messageID);
        dialogParams.buttons = new DialogButton(null, getString(action), null);
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(dialogParams);
        // Clicks go to PinDialogClickListener kind 0, which casts its host back to PinAuthFragment
        // and acts on the same action id.
        dialogFragment.dialogListener = new PinDialogClickListener(this, action, dialogFragment, 0);
        // Not cancellable, so back presses and outside touches do not close the dialog.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "TOO_MANY_PIN_ATTEMPTS", true);
    }

}
