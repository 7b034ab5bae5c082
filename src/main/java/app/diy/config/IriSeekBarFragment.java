/*
 * Builds a configuration question screen whose layout depends on the current question id in
 * ConfigQuestionStore. The screen is either a plain seek bar, a temperature seek bar in the
 * store's unit, an OFF row beside a seek bar row, or, by default, both rows. The seek bar gets
 * (max − min) / step ticks from the answer's limits. On Next, seekPosition is turned back into a
 * value by a per-question rule, written into the store and sent through the view logic unless it
 * is unchanged. Interview callbacks post an IriSeekBarTask action to the UI thread, and
 * cancellation and BLE disconnect follow the same paths as CWireAdapterFragment.
 */
package app.diy.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import renmevex.DismissListener;
import app.dispatch.DispatchTask;
import dialog.DialogParams;
import app.model.DeviceType2;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import socket.SocketError;
import events.EventBus;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;
import app.lyric.util.AppHelper;
import app.diy6.SeekProgressListener;
import app.ui.progress.ProgressDialogs;
import app.features.FeatureFlags;
import wifi2.WifiSession;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.diy.setup4.SetupState;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewFlowController;
import app.diy.flow7.InterviewListener;
import logging.Logger2;

import java.util.List;
import app.lyric.util2.LyricUtils;

public class IriSeekBarFragment extends DiyStepFragment implements InterviewListener {

    public static final int DEFAULT_VALUE = 0;
    public MessageDialogFragment errorDialog;
    /**
     * Lower bound of the seek bar in the units it displays; a progress of p stands for minValue +
     * p * stepSize.
     */
    public float minValue;
    /**
     * Position read by onNextButtonClicked and converted back into an answer value there. Its
     * scale depends on the question: a list index, a temperature, or a value that gets multiplied.
     */
    public float seekPosition;
    /**
     * Value per seek bar tick; it is halved for Celsius temperature questions.
     */
    public float stepSize;
    public SeekBar seekBar;
    public LyricTextView seekBarTitle;
    public RelativeLayout offParent;
    public RelativeLayout othersParent;
    public ImageView offCheckImage;
    public ImageView othersCheckImage;
    public LyricTextView offText;
    public LyricTextView othersText;
    public View ventilationSeparator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With the flag on, the action bar title includes the current question id.
        if (FeatureFlags.isQuestionNumberInTitleEnabled()) {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title_with_num, ConfigQuestionStore.INSTANCE.currentAnswer.id));
        } else {
            ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        }
        Logger2.logEvent("[DIYREG-Configure]", "Screen -> IRI SeekBar Fragment");
        View view = inflater.inflate(R.layout.diy_seekbar_layout, container, false);
        ((HeaderLayout) view.findViewById(R.id.header_layout)).setVisibility(View.GONE);

        seekBarTitle = view.findViewById(R.id.textview_seek_bar_title);
        offText = view.findViewById(R.id.txtview_off);
        othersText = view.findViewById(R.id.txtview_others);
        offParent = view.findViewById(R.id.rl_off_parent);
        othersParent = view.findViewById(R.id.rl_others_parent);
        offCheckImage = view.findViewById(R.id.off_check_imageview);
        othersCheckImage = view.findViewById(R.id.others_check_imageview);
        // Starts with only the OFF check visible; the option clicks swap the two checks.
        othersCheckImage.setVisibility(View.GONE);
        ventilationSeparator = view.findViewById(R.id.ventilation_separator);
        seekBar = view.findViewById(R.id.seekBar_cycles);
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this, 1));

        offParent.setOnClickListener(new IriOptionClickListener(this, 0));
        othersParent.setOnClickListener(new IriOptionClickListener(this, 1));

        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        int titleId = store.currentAnswer.titleRes;
        // -1 marks a missing resource in the answer. Missing header ids become 0, while a missing
        // label simply keeps the layout's text.
        if (titleId == -1) {
            titleId = 0;
        }
        int descriptionId = store.currentAnswer.subtitleRes;
        if (descriptionId == -1) {
            descriptionId = 0;
        }
        setHeaderProperties(new HeaderProperties(titleId, descriptionId, false));

        int offTextId = store.currentAnswer.offLabelRes;
        if (offTextId != -1) {
            offText.setText(offTextId);
        }
        int otherTextId = store.currentAnswer.othersLabelRes;
        if (otherTextId != -1) {
            othersText.setText(otherTextId);
        }

        // Both option rows and the separator start hidden; only the OFF-option group and the
        // default case show them again.
        offParent.setVisibility(View.GONE);
        othersParent.setVisibility(View.GONE);
        ventilationSeparator.setVisibility(View.GONE);

        int currentQuestionId = store.currentAnswer.id;

        // The question id picks the layout. Any id not listed falls to the default, which shows
        // both rows with no seek bar and nothing preselected.
        switch (currentQuestionId) {
            // plain seek bar questions
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 29:
            case 30:
            case 33:
            case 34:
            case 55:
            case 56:
            case 57:
            case 59:
            case 71:
            case 73:
            case 131:
            case 183:
                // Sets the range from the answer's min, max and step, then shows the seek bar,
                // which also sets automaticConfig to true.
                updateSeekBar();
                showSeekBarControls();
                break;
            // temperature questions, shown in the current temperature unit
            case 39:
            case 40:
            case 111:
            case 112: {
                float maxTemp;
                float minTemp;
                DeviceType2 deviceType = DeviceType2.getDeviceType(DiySetupState.mSharedInstance.mDeviceType);
                TemperatureUnit temperatureUnit = store.temperatureUnit;
                // The limits and the current value are converted to the store's temperature unit
                // before the tick count is taken. Example: if the converted limits are 50 and 90
                // with a step of 1, setMax gets 40, and a converted current of 72 gives progress
                // 22.
                maxTemp = ProgressDialogs.toTemperature(deviceType, temperatureUnit, store.currentAnswer.max).degrees;
                minTemp = ProgressDialogs.toTemperature(deviceType, temperatureUnit, store.currentAnswer.min).degrees;
                minValue = minTemp;
                if (store.temperatureUnit == TemperatureUnit.Fahrenheit) {
                    stepSize = store.currentAnswer.step;
                } else {
                    // Celsius uses half the stored step, so a step of 1 gives 0.5 per tick and a
                    // 10-degree range gets 20 ticks.
                    stepSize = (store.currentAnswer.step / 2.0F);
                }
                seekBar.setMax((int) ((maxTemp - minValue) / stepSize));
                // The int cast truncates, so a converted value between two ticks (at or above
                // minValue) lands on the lower tick.
                int progress = (int) ((ProgressDialogs.toTemperature(deviceType, temperatureUnit, (float) store.currentAnswer.current).degrees - minValue) / stepSize);
                seekBar.setProgress(progress);
                showSeekBarControls();
                break;
            }
            // questions with an OFF option next to the seek bar option
            case 8:
            case 13:
            case 18:
            case 19:
            case 23:
            case 24:
            case 25:
            case 35:
            case 36:
            case 37:
            case 48:
            case 49:
            case 51:
            case 61:
            case 62:
            case 63:
            case 65:
            case 66: {
                offParent.setVisibility(View.VISIBLE);
                othersParent.setVisibility(View.VISIBLE);
                ventilationSeparator.setVisibility(View.VISIBLE);
                ConfigAnswer answerData = store.currentAnswer;
                int value = answerData.current;
                // There are three outcomes. With current 0 and step 0, the screen is locked on
                // OFF: OFF is clicked, its listener removed and the other row hidden. A nonzero
                // value, a step of 0, or an earlier seek bar choice (automaticConfig) selects the
                // seek bar row. Otherwise, with current 0, a real step and no earlier choice, the
                // seek bar is filled but OFF is selected.
                if (value == 0 && answerData.step == 0.0F) {
                    // performClick runs the IriOptionClickListener at once, so the store's current
                    // and automaticConfig are already updated before the next line runs.
                    offParent.performClick();
                    offParent.setOnClickListener(null);
                    othersParent.setVisibility(View.GONE);
                } else if (value != 0 || answerData.step == 0.0F || answerData.automaticConfig) {
                    updateSeekBar();
                    othersParent.performClick();
                } else {
                    updateSeekBar();
                    // The seek bar is filled first so that it already shows the stored position if
                    // the user switches to the other row later.
                    offParent.performClick();
                }
                break;
            }
            default:
                // Default config for non IRI options
                offParent.setVisibility(View.VISIBLE);
                othersParent.setVisibility(View.VISIBLE);
                break;
        }
        updateActivityUI();
        return view;
    }

    @Override
    public final void onDiyCancelled() {
        // Posts action 0, which runs resetAndCancel on the UI thread.
        getActivity().runOnUiThread(new IriSeekBarTask(this, 0));
    }

    @Override
    public final void onSocketError(SocketError socketError) {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSocketError " + socketError);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 3, socketError));
        }
    }

    @Override
    public final void onDataFailure() {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onSetValueResponseError");
        // Posts action 2 (dismiss progress, show the error toast) only while an activity exists.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new IriSeekBarTask(this, 2));
        }
    }

    @Override
    public final void onFlowComplete() {
        // Progress is dismissed before posting; action 1 moves to the next step, and
        // onCompletionRequested's action 3 moves back.
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new IriSeekBarTask(this, 1));
    }

    @Override
    public final void onCompletionRequested() {
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new IriSeekBarTask(this, 3));
    }

    @Override
    public final void onConfigDone() {
    }

    public void onBleDisconnect() {
        Logger2.logEvent("[DIYREG-Configure]", "View -> onBleDisconnect");
        // isAdded is needed because getString and the fragment manager require an attached
        // fragment.
        if (getActivity() != null && isAdded()) {
            ProgressDialogs.dismiss();
            // Only one tracked error dialog is kept, so an earlier one is dismissed before it is
            // replaced.
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = getString(R.string.ble_connection_error_title);
            dialogParams.message = getString(R.string.ble_connection_error_message);
            DialogButton positiveDialogButton = new DialogButton(getString(R.string.err_dialog_ok),
                    null, null);
            dialogParams.buttons = positiveDialogButton;
            errorDialog = MessageDialogFragment.newInstance(dialogParams);
            // Not cancelable, so the user has to close it with the OK button.
            errorDialog.setCancelable(false);
            errorDialog.dialogListener = new DismissListener(10, this);
            errorDialog.show(getActivity().getSupportFragmentManager(), "ble_error", true);
        }
    }

    @Override
    public final boolean getCancelButtonVisibility() {

        return true;
    }

    @Override
    public int getLinkTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    public final int getPreviousButtonVisibility() {
        // The previous button is hidden, so moving backward happens only through onBackPressed and
        // the back arrow.
        return View.GONE;
    }

    @Override
    public final int getLinkTextViewTextResourceId() {
        return R.string.more_info_str;
    }

    /**
     * logic when you click on LinkButton
     */

    @Override
    public final void onLinkTextClicked() {
        Logger2.logEvent("[DIYREG-Configure]", "View -> More Info Clicked");
        MoreInfoFragment moreInfoDialogFragment = new MoreInfoFragment();
        moreInfoDialogFragment.show(getActivity().getSupportFragmentManager(), "more_info");
    }

    /**
     * logic when you click on NextButton
     *
     * @return boolean
     */

    @Override
    public final boolean onNextButtonClicked() {
        Logger2.logEvent("[DIYREG-Configure]", "Action -> Next");
        ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
        // The multiplier for the current question id scales the raw seek position in the general
        // case below.
        float multiplier;
        if (mViewLogic instanceof InterviewFlowController) {
            multiplier = LyricUtils.getValueMultiplier(ConfigQuestionStore.INSTANCE.currentAnswer.id);

        } else {
            multiplier = LyricUtils.getValueMultiplier(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        }
        int newVal;
        // isShown is false when the seek bar or any of its ancestors is hidden, as after choosing
        // OFF. In that case the stored current value is kept, which is 0 after OFF.
        if (seekBar.isShown()) {
            int questionId = ConfigQuestionStore.INSTANCE.currentAnswer.id;
            // Questions 61 to 63 convert through a per-question offset and scale factor: value =
            // (seekPosition − offset) / scale, truncated. Example: offset 10 and scale 0.5 turn
            // seekPosition 14 into 8. The local minValue shadows the field of the same name.
            if (questionId == 61 || questionId == 62 || questionId == 63) {
                float increment = LyricUtils.getDegreeScaleFactor(questionId);
                float minValue = LyricUtils.getTemperatureOffset(ConfigQuestionStore.INSTANCE.currentAnswer.id);
                newVal = (int) ((seekPosition - minValue) / increment);
            } else if (questionId == 24 || questionId == 36 || questionId == 37) {
                // these questions take the option stored at the seek bar index
                List options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
                // Options hold the stored values by index, and each element must be an Integer for
                // the cast. Example: options [5, 10, 20] with seekPosition 1 give 10. A null list,
                // or a position at or past the list's size, falls back to the raw position.
                if (options != null && options.size() > seekPosition) {
                    newVal = (Integer) ConfigQuestionStore.INSTANCE.currentAnswer.options.get((int) seekPosition);
                } else {
                    newVal = (int) seekPosition;
                }
            } else {
                // Other questions scale the position. Example: seekPosition 3 with multiplier 10
                // sends 30; the int cast drops any fraction.
                newVal = (int) (seekPosition * multiplier);
            }
        } else {
            newVal = ConfigQuestionStore.INSTANCE.currentAnswer.current;
        }
        ConfigAnswer answerData = ConfigQuestionStore.INSTANCE.currentAnswer;
        // A changed value is written to the store first and then sent; an unchanged one only
        // requests the next question for this id.
        if (newVal != answerData.current) {
            answerData.current = newVal;
            ((DiyJasperViewLogic) mViewLogic).sendSetValue(answerData.id, newVal);
        } else {
            ((DiyJasperViewLogic) mViewLogic).fireGetNext(answerData.id);
        }
        return true;
    }

    @Override
    public final boolean showBackButton() {
        return canMoveBackwards();
    }

    @Override
    public final boolean onBackPressed() {
        // The press is consumed even when stepping back is not allowed, so the screen stays put.
        if (canMoveBackwards()) {
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            ((DiyJasperViewLogic) mViewLogic).sendGetPrevious(ConfigQuestionStore.INSTANCE
                    .currentAnswer.id);
        }
        return true;
    }

    @Override
    public final boolean canMoveBackwards() {
        Logger2.logMethod("canMoveBackwards");
        return DiyJasperViewLogic.canMoveBackwards();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.logEvent("[DIYREG-Configure]", "Action -> Pause");
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.INSTANCE.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    /**
     * The view logic holds this fragment only between start and stop; onStop clears it before the
     * base stop runs.
     */
    @Override
    public final void onStart() {
        ((DiyJasperViewLogic) mViewLogic).view = this;
        super.onStart();
    }

    @Override
    public final void onStop() {
        ((DiyJasperViewLogic) mViewLogic).view = null;
        super.onStop();
    }

    @Override
    public void onDIYCanceled() {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onDIYCanceled");
        // A disconnected session skips the cancel request and goes straight to onDiyCancelled;
        // otherwise progress is shown while the view logic cancels.
        if (((DiyJasperViewLogic) mViewLogic).isDisconnected) {
            Logger2.logEvent("[DIYREG-Configure]", "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            ProgressDialogs.show(getContext(), getString(R.string.dialog_updating_iri_values), true);
            Logger2.logEvent("[DIYREG-Configure]", "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
    }

    /**
     * Same reset sequence as CWireAdapterFragment.resetAndCancel, run by IriSeekBarTask action 0;
     * it ends with the base class cancellation.
     */
    public static void resetAndCancel(IriSeekBarFragment f) {
        Logger2.logEvent("[DIYREG-Configure]", "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        SetupState.INSTANCE.reset();
        Logger2.log(" All config models/ble cleared.");
        WifiSession.instance.disconnect();
        f.callSuperOnDIYCanceled();
    }

    /**
     * Derives the tick count and position from the answer's raw min, max and step. Example: min
     * 10, max 60 and step 5 give setMax(10), and a current of 25 gives progress 3.
     */
    public final void updateSeekBar() {
        ConfigAnswer answerData = ConfigQuestionStore.INSTANCE.currentAnswer;
        float maxVal = answerData.max;
        minValue = answerData.min;
        stepSize = answerData.step;
        seekBar.setMax((int) ((maxVal - minValue) / stepSize));
        int progress;
        progress = (int) ((ConfigQuestionStore.INSTANCE.currentAnswer.current - minValue) / stepSize);
        seekBar.setProgress(progress);
    }

    public final void showSeekBarControls() {
        seekBarTitle.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        // Marks the seek bar option as chosen. The OFF click resets it to false, and onCreateView
        // reads it to reselect the seek bar row.
        ConfigQuestionStore.INSTANCE.currentAnswer.automaticConfig = true;
    }

    /**
     * Exposes super.onDIYCanceled to the static resetAndCancel, which cannot use super itself.
     */
    private void callSuperOnDIYCanceled() {
        super.onDIYCanceled();
    }
}
