/*
 * Lets the user tick which wires are connected and sends them to the device as one packed integer
 * for question 3. Each toggle sets needsResend and restarts a two-second delayed task, so quick
 * changes go out as one request. When the task completes, it calls sendWireConfigToStat unless an
 * update is already in flight. A send either sets the new value or, when nothing changed, asks for
 * the next question. onFlowComplete then clears updatingValues and calls refreshWireStatus, which
 * resends at once if changes arrived in the meantime.
 */
package app.diy.config;

import app.dispatch.DispatchTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MultiTypeAdapter;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.HeaderProperties;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.presentation.utils.ToastUtils;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.framework.utils.DelayedTaskScheduler;
import com.honeywell.granite.framework.utils.HandlerCompleteListener;
import setup.SetupStep;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewFlowController;
import app.diy.flow7.InterviewListener;
import app.isu.IsuToggleCallback;
import logging.Logger2;
import app.model.util.FlaggedString;
import app.ui.progress.ProgressDialogs;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import app.device.setup.SetupState;
import socket.SocketError;
import logging2.LogTypeRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * WireConfigFragment : Allows for setting/configuring wiring to stat
 */
public class WireConfigFragment extends DiyStepFragment implements InterviewListener, IsuToggleCallback, HandlerCompleteListener {

    private static final String LOG_TAG = "[DIYREG-Configure]";
    /** Read by IriSelectableTask only to load this class first. */
    public static final int initialValue = 0;
    /**
     * Both cancel and schedule use this tag, so at most one delayed send is pending.
     */
    private static final String WIRING_SET_VALUE = "wiringSetValue";
    /**
     * Created in onCreate with this fragment as its listener; onHandlerUtilitComplete receives the
     * tag when the delay ends.
     */
    public DelayedTaskScheduler handlerUtil;
    public MultiTypeAdapter wireAdapter;
    public LyricTextView wireErrorText;
    public ImageView wireStatusImage;
    public ProgressBar validatingProgress;

    /**
     * Set by each toggle and cleared when a send starts. While true, Next is disabled and
     * refreshWireStatus sends instead of redrawing.
     */
    public boolean needsResend = false;
    /**
     * True from the start of a send until onFlowComplete. While true, the delayed task does not
     * send, so toggles made meanwhile are sent by refreshWireStatus after the flow completes.
     */
    public boolean updatingValues;

    public WireConfigFragment() {
    }

    public static void cancelConfigAndReset(WireConfigFragment screen) {
        Logger2.log(LOG_TAG, "Callback -> onDiyCancelledConfigSuccess");
        ProgressDialogs.dismiss();
        DiySetupState.mSharedInstance.resetData();
        ConfigQuestionStore.INSTANCE.reset();
        Logger2.info(" All config models/ble cleared.");
        app.diy.setup4.SetupState.instance.reset();
        screen.callSuperOnDiyCanceled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerUtil = new DelayedTaskScheduler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((DiyBaseActivity) getActivity()).setActionBarTitle(getString(R.string.wiring_title));
        View view = inflater.inflate(R.layout.fragment_manual_wire_configuration, container, false);
        Logger2.log(LOG_TAG, "Screen -> Iri Storm Wire Configuration");
        RecyclerView wireSensingList = view.findViewById(R.id.wireSensingRecyclerView);
        wireErrorText = view.findViewById(R.id.txtWireConfigError);
        wireStatusImage = view.findViewById(R.id.wire_status_image);
        validatingProgress = view.findViewById(R.id.validating_wire_progress);
        final ConfigAnswer model = ConfigQuestionStore.INSTANCE.currentAnswer;
        int title = model.titleRes;
        // A title or subtitle of -1 is passed to HeaderProperties as 0.
        if (title == -1) {
            title = 0;
        }
        int desc = model.subtitleRes;
        if (desc == -1) {
            desc = 0;
        }
        setHeaderProperties(new HeaderProperties(title, desc, false));
        wireSensingList.setVisibility(View.VISIBLE);
        wireAdapter = new MultiTypeAdapter(this);
        wireSensingList.setAdapter(wireAdapter);

        // With needsResend false, as on a new fragment, this fills the list from
        // currentAnswer.current rather than sending.
        refreshWireStatus();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Back clears the skip flag and is then handled as a cancel, through
        // onCompletionRequested.
        SetupState.INSTANCE.isSkipped = false;
        onCompletionRequested();
        return true;
    }

    @Override
    public void onStart() {
        ((DiyJasperViewLogic) mViewLogic).view = this;
        super.onStart();
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        Logger2.log(LOG_TAG, "Callback -> onCheckChange");
        needsResend = true;
        Logger2.log(LOG_TAG, "View -> show Validating WireStatus");
        wireErrorText.setText(R.string.validating_wire_txt);
        wireStatusImage.setVisibility(View.GONE);
        validatingProgress.setVisibility(View.VISIBLE);
        updateActivityUI();
        ((FlaggedString) (((List) wireAdapter.dataSource).get(position))).checked = isChecked;
        // Cancelling first restarts the 2000 ms wait on every toggle. For example, three toggles
        // 500 ms apart produce a single send 2000 ms after the last one.
        handlerUtil.cancel(WIRING_SET_VALUE);
        // During an update nothing is scheduled. needsResend stays true, so refreshWireStatus
        // resends once onFlowComplete runs.
        if (updatingValues) {
            Logger2.debug("handler not added as updating in progress");
        } else {
            handlerUtil.schedule(2000, WIRING_SET_VALUE);
        }
    }

    @Override
    public void onStop() {
        ((DiyJasperViewLogic) mViewLogic).view = null;
        super.onStop();
    }

    @Override
    public boolean onNextButtonClicked() {
        Logger2.log(LOG_TAG, "Action -> Next");
        // Drops any pending delayed send before requesting the next question. The dialog is later
        // closed by onFlowComplete, onDataFailure or onSocketError.
        handlerUtil.cancel(WIRING_SET_VALUE);
        String svMessage = getString(R.string.dialog_updating_iri_values);
        ProgressDialogs.show(getContext(), svMessage, true);
        ((InterviewFlowController) mViewLogic).requestNextQuestion(3);
        return true;
    }

    @Override
    public boolean getNextButtonEnabled() {
        // Example: with errorMessageRes 0 and neither flag set, Next is enabled; any nonzero
        // error, or either flag, disables it.
        return !needsResend && !updatingValues && (ConfigQuestionStore.INSTANCE.currentAnswer.errorMessageRes == 0);
    }

    @Override
    public int getNextButtonTextResId() {
        // This checks greater than 0 while the enabled check tests for 0. A negative error value
        // therefore disables Next but keeps the default label.
        if (ConfigQuestionStore.INSTANCE.currentAnswer.errorMessageRes > 0 || needsResend || updatingValues) {
            return R.string.invalid_wiring_title;
        }
        return super.getNextButtonTextResId();
    }

    @Override
    public int getPreviousButtonVisibility() {
        return View.GONE;
    }

    @Override
    public int getNextButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public boolean getCancelButtonVisibility() {
        return true;
    }

    /**
     * No base onDIYCanceled runs here directly; the base is reached only through
     * cancelConfigAndReset once onDiyCancelled fires.
     */
    @Override
    public void onDIYCanceled() {
        if (((DiyJasperViewLogic) mViewLogic).isDisconnected) {
            Logger2.log(LOG_TAG, "Action -> onDiyCancelledConfigSuccess");
            onDiyCancelled();
        } else {
            String svMessage = getString(R.string.dialog_updating_iri_values);
            ProgressDialogs.show(getContext(), svMessage, true);
            Logger2.log(LOG_TAG, "Action -> sendDiyCancelledConfig");
            ((DiyJasperViewLogic) mViewLogic).cancelDiyConfig();
        }
    }

    @Override
    public void onDiyCancelled() {
        getActivity().runOnUiThread(() -> cancelConfigAndReset(this));
    }

    @Override
    public void onDataFailure() {
        Logger2.log(LOG_TAG, "Callback -> onSetValueResponseError");
        dismissProgressbar();
        ToastUtils.showToast(R.string.error_something_went_wrong);
    }

    /**
     * Clears the in-flight flag first, so the next toggle can schedule again. For answer id 3, the
     * redraw is skipped unless the flow model's id matches INTERVIEW_COMPLETE, ignoring case.
     */
    @Override
    public void onFlowComplete() {
        updatingValues = false;
        dismissProgressbar();
        if (3 == ConfigQuestionStore.INSTANCE.currentAnswer.id && !SetupStep.INTERVIEW_COMPLETE.name().equalsIgnoreCase(mViewLogic.getDiyFlowModel().mId)) {
            return;
        }

        getActivity().runOnUiThread(this::refreshWireStatus);
    }

    @Override
    public void onConfigDone() {
    }

    public void refreshWireStatus() {
        if (needsResend) {
            Logger2.debug("changes done during previous update, needToSendCall");
            sendWireConfigToStat();
        } else {
            final ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
            // Rebuilds the rows from the answer's current integer through LogTypeRegistry,
            // replacing the list the toggles edited.
            wireAdapter.dataSource = new ArrayList<>(new LogTypeRegistry(answer.current).registry.values());
            wireAdapter.notifyDataSetChanged();
            wireAdapter.notifyDataSetChanged();
            // An errorMessageRes of 0 shows the no-error text and the OK icon; any other value
            // shows that resource with the alert icon.
            wireErrorText.setText(answer.errorMessageRes == 0 ? R.string.wire_config_no_error : answer.errorMessageRes);
            wireStatusImage.setImageResource(answer.errorMessageRes == 0 ? R.drawable.ic_wiring_ok : R.drawable.ic_wiring_wrong_alert);
            wireStatusImage.setVisibility(View.VISIBLE);
            validatingProgress.setVisibility(View.GONE);
        }
        updateActivityUI();
    }

    public void sendWireConfigToStat() {
        Logger2.log(LOG_TAG, "Action -> send Wire Config To Stat");
        // Unchecked cast; dataSource must hold FlaggedString items.
        List<? extends FlaggedString> wiringValue = (List<? extends FlaggedString>) wireAdapter.dataSource;
        // Starting from the default map keeps every default key in its order. Labels from the list
        // overwrite their flags, and unknown labels are appended at the end.
        final LinkedHashMap<String, Boolean> wireValues = LogTypeRegistry.defaultWireConfig();
        for (FlaggedString keyValue : wiringValue) {
            wireValues.put(keyValue.label, keyValue.checked);
        }
        final ArrayList<String> reversedKeyValues = new ArrayList<>(wireValues.keySet());
        Collections.reverse(reversedKeyValues);

        // Pack the wire flags into a bit mask, first wire in the lowest bit
        int toSend = 0;
        // Example: keys A, B, C flagged true, false, true are read as C, B, A, giving 1, then 2,
        // then 5. So A is bit 0 and C is bit 2. With more than 32 keys, the bits of the last keys
        // shift out of the int.
        for (String label : reversedKeyValues) {
            toSend = toSend << 1 | (wireValues.get(label) ? 1 : 0);
        }
        // Both flags change before the request, so toggles arriving during it wait for
        // onFlowComplete instead of scheduling.
        updatingValues = true;
        needsResend = false;
        final ConfigAnswer answer = ConfigQuestionStore.INSTANCE.currentAnswer;
        // When the packed value equals the answer's current value, no set is sent and the flow
        // moves on with fireGetNext for this answer.
        if (toSend != answer.current) {
            ((DiyJasperViewLogic) mViewLogic).sendSetValue(3, toSend);
        } else {
            ((DiyJasperViewLogic) mViewLogic).fireGetNext(answer.id);
        }
    }

    public void dismissProgressbar() {
        // Callbacks can arrive after the fragment has detached; nothing runs then.
        if (getActivity() != null) {
            getActivity().runOnUiThread(ProgressDialogs::dismiss);
        }
    }

    /**
     * Also reached from onBackPressed. It closes any dialog, then runs the cancel path on the UI
     * thread; getActivity is not checked for null here.
     */
    @Override
    public void onCompletionRequested() {
        dismissProgressbar();
        getActivity().runOnUiThread(this::onDIYCanceled);
    }

    /**
     * Only the wiring tag, compared ignoring case, triggers a send, and only when no update is
     * running.
     */
    @Override
    public void onHandlerUtilitComplete(String taskTag) {
        Logger2.log(LOG_TAG, "Callback -> onHandlerUtilitComplete");
        if (WIRING_SET_VALUE.equalsIgnoreCase(taskTag) && !updatingValues) {
            Logger2.debug("onHandlerUtilitComplete sendWireConfigToStat");
            sendWireConfigToStat();
        }
    }

    /**
     * The dialog is closed first. The error then goes to DispatchTask with code 6 on the UI
     * thread, unless the fragment has detached.
     */
    @Override
    public void onSocketError(SocketError error) {
        Logger2.log(LOG_TAG, "Callback -> onSocketError " + error);
        dismissProgressbar();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new DispatchTask(this, 6, error));
        }
    }

    /**
     * Lets the static cancelConfigAndReset reach the base onDIYCanceled, which this class's
     * override never calls itself.
     */
    private void callSuperOnDiyCanceled() {
        super.onDIYCanceled();
    }
}
