/*
 * Shows one installer configuration question from the shared ConfigQuestionStore as a header,
 * optional Off and Others choice rows, and a seek bar, then sends the chosen value to the device.
 * onCreateView reads store.currentAnswer, fills the header and labels, and picks which views to
 * show from the question id. configureSeekBar maps the answer's min, max and step onto seek bar
 * positions, and SeekProgressListener converts positions back into currentValue.
 * onNextButtonClicked passes the value to the JasperViewLogic, whose DiyViewListener callbacks
 * come back here and reach the UI thread through ConfigureActionRunnable.
 */
package app.diy6;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.diy5.DiyViewListener;
import app.diy5.JasperViewLogic;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import dialog.DialogParams;
import app.errors2.ConnectionFailureReason;
import events.EventBus;
import app.ui.actions.DialogActionHandler;
import logging.Logger2;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.ui.progress.ProgressDialogs;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import socket.SocketError;
import app.lyric.util2.LyricUtils;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.diy.presentation.views.HeaderLayout;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

import lifecycle.LifecycleEvent;
import lifecycle.LifecycleState;

public class IriConfigureFragment extends DiyStepFragment implements DiyViewListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Seek bar value in answer units. SeekProgressListener writes it as minValue + progress *
     * scale, and onNextButtonClicked converts it into the value sent to the device.
     */
    public float currentValue;
    public ImageView offCheck;
    public RelativeLayout offParent;
    public LyricTextView offLabel;
    public ImageView othersCheck;
    public RelativeLayout othersParent;
    public LyricTextView othersLabel;
    public SeekBar cycleSeekBar;
    public View ventilationSeparator;
    public HeaderLayout headerLayout;
    public LyricTextView titleText;
    /**
     * Answer step size copied by configureSeekBar; one seek bar position equals this many answer
     * units.
     */
    public float scale;
    /**
     * Answer minimum copied by configureSeekBar; seek bar position 0 stands for this value.
     */
    public float minValue;

    /**
     * onCreateView calls this before it decides which of these views the current question shows
     * again.
     */
    public final void hideOptionViews() {
        this.offParent.setVisibility(View.GONE);
        this.othersParent.setVisibility(View.GONE);
        this.ventilationSeparator.setVisibility(View.GONE);
    }

    /**
     * Needs cycleSeekBar from onCreateView. The bar's max is the number of steps between min and
     * max, and its progress is the number of steps the current value lies above min. Example: min
     * 10, max 60, step 5 and current 25 give max 10 and progress 3. Both results are truncated by
     * the int casts.
     */
    public final void configureSeekBar() {
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        ConfigAnswer answer = store.currentAnswer;
        this.minValue = answer.min;
        this.scale = answer.step;
        this.cycleSeekBar.setMax((int) (((answer.max) - (answer.min)) / this.scale));
        this.cycleSeekBar.setProgress((int) ((((float) store.currentAnswer.current) - this.minValue) / this.scale));
    }

    @Override // app.diy5.DiyViewListener
    public final void onConfigured() {
        Logger2.error("[DIYREG-Configure]", "Callback -> Device error in setting IRI value, navigate to Install Flow");
        // Code 0 puts the socket error dialog on the UI thread, which is the same dialog a socket
        // failure shows.
        getActivity().runOnUiThread(new ConfigureActionRunnable(this, 0));
    }

    @Override // app.diy5.DiyViewListener
    public final void onSocketError(SocketError socketError) {
        Logger2.error("[DIYREG-Configure]", "Callback -> Received socket error, navigate to Install Flow");
        // ConfigureActionRunnable treats code 2 like 0 and shows the socket error dialog.
        getActivity().runOnUiThread(new ConfigureActionRunnable(this, 2));
    }

    @Override // app.diy5.DiyViewListener
    public final void onViewReady() {
    }

    /**
     * Dismisses any progress dialog and records SocketConnectionFailed as the setup error type in
     * the shared DiySetupState. Only while the fragment is attached does it show a dialog whose
     * title and message depend on whether the device uses BLE.
     */
    public final void showSocketErrorDialog() {
        ProgressDialogs.dismiss();
        DiySetupState diySetupState = DiySetupState.mSharedInstance;
        diySetupState.mDiyJasperErrorType = ConnectionFailureReason.SocketConnectionFailed;
        // The error type is recorded even when the fragment is detached; only the dialog needs an
        // activity and its fragment manager.
        if (getActivity() != null && isAdded()) {
            DialogParams dialogParams = new DialogParams();
            dialogParams.title = diySetupState.isBleEnabledDevice()
                    ? getResources().getString(R.string.ble_connection_error_title)
                    : getResources().getString(R.string.device_disconnected);
            dialogParams.message = diySetupState.isBleEnabledDevice()
                    ? getResources().getString(R.string.ble_connection_error_message)
                    : getResources().getString(R.string.thermostat_disconnected_new);
            dialogParams.buttons = new DialogButton(getString(R.string.err_dialog_cancel_install), null, null);
            MessageDialogFragment newInstance = MessageDialogFragment.newInstance(dialogParams);
            // Because the dialog cannot be canceled, its single cancel-install button, handled by
            // DialogActionHandler with code 29, is the only way out.
            newInstance.setCancelable(false);
            newInstance.dialogListener = new DialogActionHandler(this, 29);
            newInstance.show(getActivity().getSupportFragmentManager(), "Socket_Error", true);
        }
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean getCancelButtonVisibility() {
        // Cancel is offered only when the setup state's thermostat type is BlackBeard.
        return SetupState.INSTANCE.statType.equals(StatType.BlackBeard);
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final int getPreviousButtonVisibility() {
        // 8 is View.GONE, so the Previous button is hidden on this step.
        return 8;
    }

    @Override // app.diy5.DiyViewListener
    public final void onMessageReceived() {
        // Device success: this dismisses the progress dialog shown by onNextButtonClicked, and
        // code 1 moves the flow to the next step on the UI thread.
        Logger2.info("[DIYREG-Configure]", "Action -> Auto Next, set IRI success");
        ProgressDialogs.dismiss();
        getActivity().runOnUiThread(new ConfigureActionRunnable(this, 1));
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean onBackPressed() {
        Logger2.info("[DIYREG-Configure]", "Action -> onBackPressed");
        return super.onBackPressed();
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final void onCancelButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> onCancelButtonClicked");
        super.onCancelButtonClicked();
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.iri_action_bar_title));
        // The view is inflated without attaching it because the fragment returns it. Right after,
        // this fragment becomes the view logic's listener so that setIsuValue results reach it,
        // and onStop clears that link.
        View inflate = layoutInflater.inflate(R.layout.diy_seekbar_layout, viewGroup, false);
        ((JasperViewLogic) this.mViewLogic).viewListener = this;
        HeaderLayout header = (HeaderLayout) inflate.findViewById(R.id.header_layout);
        this.headerLayout = header;
        header.enableHeaderView(true, true, false);
        this.titleText = (LyricTextView) inflate.findViewById(R.id.textview_seek_bar_title);
        this.offLabel = (LyricTextView) inflate.findViewById(R.id.txtview_off);
        this.othersLabel = (LyricTextView) inflate.findViewById(R.id.txtview_others);
        this.offParent = (RelativeLayout) inflate.findViewById(R.id.rl_off_parent);
        this.othersParent = (RelativeLayout) inflate.findViewById(R.id.rl_others_parent);
        this.offCheck = (ImageView) inflate.findViewById(R.id.off_check_imageview);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.others_check_imageview);
        this.othersCheck = imageView;
        // The Others check mark starts hidden; ModeClickListener switches it and the Off check
        // mark.
        imageView.setVisibility(View.GONE);
        this.ventilationSeparator = inflate.findViewById(R.id.ventilation_separator);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seekBar_cycles);
        this.cycleSeekBar = seekBar;
        // Mode 0 of SeekProgressListener updates currentValue and the title text as the bar moves.
        // Because it is attached before configureSeekBar runs, the initial setProgress also fills
        // in the title when it moves the bar.
        seekBar.setOnSeekBarChangeListener(new SeekProgressListener(this, 0));
        // Mode 0 selects Off and sets the answer to 0; mode 1 selects Others and turns on the seek
        // bar.
        this.offParent.setOnClickListener(new ModeClickListener(this, 0));
        this.othersParent.setOnClickListener(new ModeClickListener(this, 1));
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        ConfigAnswer current = store.currentAnswer;
        this.headerLayout.setHeaderText(getString(current.titleRes));
        Resources resources = Logger2.getAppResources();
        int titleRes = current.titleRes;
        Logger2.info("[DIYREG-Configure]", "Screen -> Configure, " + resources.getString(titleRes));
        Logger2.getAppResources().getString(titleRes);
        int subtitleRes = current.subtitleRes;
        // -1 marks a missing resource; without a subtitle, the header is re-enabled without its
        // sub header.
        if (subtitleRes != -1) {
            this.headerLayout.setSubHeaderText(getString(subtitleRes));
        } else {
            this.headerLayout.enableHeaderView(true, false, false);
        }
        int offLabelRes = current.offLabelRes;
        // Labels without a resource keep the text from the layout.
        if (offLabelRes != -1) {
            this.offLabel.setText(offLabelRes);
        }
        int othersLabelRes = current.othersLabelRes;
        if (othersLabelRes != -1) {
            this.othersLabel.setText(othersLabelRes);
        }
        // Every question starts with the option rows hidden, and the branches below show only what
        // each question id needs. An id that is not listed falls to the last branch.
        hideOptionViews();
        int questionId = current.id;
        if (questionId == 29 || questionId == 30) {
            configureSeekBar();
        } else if (questionId == 39 || questionId == 40) {
            // These questions keep every option view hidden.
        } else if (questionId == 48 || questionId == 49 || questionId == 51
                || questionId == 65 || questionId == 66
                || questionId == 22 || questionId == 23 || questionId == 24 || questionId == 25
                || questionId == 36 || questionId == 37
                || questionId == 61 || questionId == 62 || questionId == 63) {
            // Off and Others questions: the stored answer decides which row starts selected.
            this.offParent.setVisibility(View.VISIBLE);
            this.othersParent.setVisibility(View.VISIBLE);
            this.ventilationSeparator.setVisibility(View.VISIBLE);
            ConfigAnswer configAnswer = store.currentAnswer;
            int value = configAnswer.current;
            // A value of 0 with step 0 counts as an Off-only question: Off is clicked, its
            // listener is removed so it cannot be clicked again, and Others is hidden. A value of
            // 0 with a real step still sets up the bar but starts on Off. Any other value starts
            // on Others, with the bar at that value.
            if (value == 0 && configAnswer.step == 0.0F) {
                this.offParent.performClick();
                this.offParent.setOnClickListener(null);
                this.othersParent.setVisibility(View.GONE);
            } else if (value == 0 && configAnswer.step != 0.0F) {
                configureSeekBar();
                this.offParent.performClick();
            } else {
                configureSeekBar();
                this.othersParent.performClick();
            }
        } else if (questionId == 59) {
            hideOptionViews();
            configureSeekBar();
            this.titleText.setVisibility(View.VISIBLE);
            this.cycleSeekBar.setVisibility(View.VISIBLE);
            // Id 59 has no Off or Others choice, so the title and bar are shown directly and the
            // answer is marked as driven by the seek bar.
            store.currentAnswer.useSeekBar = true;
        } else if (questionId == 71 || questionId == 131 || questionId == 134) {
            configureSeekBar();
        } else if (questionId == 26 || questionId == 27) {
            configureSeekBar();
        } else if (questionId == 33 || questionId == 34 || questionId == 35) {
            configureSeekBar();
        } else if (questionId == 55 || questionId == 56 || questionId == 57) {
            hideOptionViews();
            configureSeekBar();
        } else {
            // Unlisted ids show both rows but neither configure the seek bar nor preselect a row.
            this.offParent.setVisibility(View.VISIBLE);
            this.othersParent.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override // com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment
    public final boolean onNextButtonClicked() {
        Logger2.info("[DIYREG-Configure]", "Action -> Next");
        Context context = getContext();
        String string = getString(R.string.dialog_updating_iri_values);
        ProgressDialogs.show(context, string, true);
        float valueMultiplier = LyricUtils.getValueMultiplier(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        int isuValue = ConfigQuestionStore.INSTANCE.currentAnswer.current;
        // isShown is true only when the bar and all its ancestors are visible, so a hidden bar, as
        // when Off is selected, keeps the stored value.
        if (this.cycleSeekBar.isShown()) {
            ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
            int questionId = store.currentAnswer.id;
            // Temperature ids 61 to 63 subtract an offset and then divide by a degree scale
            // factor. Other ids multiply: currentValue 2.5 with multiplier 10 sends 25. Both paths
            // truncate toward zero.
            if (questionId == 61 || questionId == 62 || questionId == 63) {
                isuValue = (int) ((this.currentValue - LyricUtils.getTemperatureOffset(store.currentAnswer.id)) / LyricUtils.getDegreeScaleFactor(questionId));
            } else {
                isuValue = (int) (this.currentValue * valueMultiplier);
            }
            // The stored answer keeps the truncated seek bar value, not the converted device
            // value.
            ConfigQuestionStore.INSTANCE.currentAnswer.current = (int) this.currentValue;
        }
        ((JasperViewLogic) this.mViewLogic).setIsuValue(ConfigQuestionStore.INSTANCE.currentAnswer.id, isuValue);
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onPause() {
        super.onPause();
        EventBus.instance.post(new LifecycleEvent(LifecycleState.RESUMED));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        EventBus.instance.post(new LifecycleEvent(LifecycleState.PAUSED));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        super.onStop();
        ((JasperViewLogic) this.mViewLogic).viewListener = null;
    }
}
