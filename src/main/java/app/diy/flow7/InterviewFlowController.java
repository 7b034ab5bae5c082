/*
 * Drives the interview question exchange with the device. Each answer or navigation request goes
 * out through communicationLogic, and handleIriResponse decides from each reply what to send next
 * or which view callback to fire. Sent answers are recorded as IntPair (question id, value) in
 * SetupState.instance.queue. ConfigQuestionStore.INSTANCE holds the current question and a map of
 * shown questions by id, which feeds the summary. Answers in the inherited pendingConfigs are
 * replayed one per reply, and movingBackward steers a skipped set-value reply toward the previous
 * or next question.
 */
package app.diy.flow7;

import android.os.Handler;
import android.os.Looper;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.context.AppContext;
import app.deviceflow.LogUtils;
import app.diy.config.InvalidWiringFragment;
import app.diy.model.FeedbackQuestion;
import app.diy.setup4.BleCharacteristic;
import app.diy.setup4.SetupState;
import app.livefeed.LiveFeedTask;
import app.model.util.IntPair;
import app.lyric.util2.LyricUtils;
import app.ui.progress.ProgressDialogs;
import setup.SetupStep;
import socket.SocketError;
import diymodel.DiyScreenType;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import logging.Logger2;

import session.ConfigSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Drives the interview question exchange. Answers waiting to be sent are held in pendingConfigs,
 * and an answer that is being sent is held in currentAnswer.
 */
public class InterviewFlowController extends DiyJasperViewLogic {

    /**
     * Set by sendGetPrevious and cleared by requestNextQuestion. handleSetValueResponse reads it
     * to pick the direction after a reply that needs no screen.
     */
    public boolean movingBackward;
    /**
     * The replayed answer currently in flight. Once pendingConfigs is empty, the next reply
     * requests the question after its id and then clears it.
     */
    public IntPair currentAnswer;

    /**
     * Used as the question id when matching replies while no current question is stored.
     */
    public static final int NO_INTERVIEW_ID = 0;

    static {
        final HashSet<Integer> exemptQuestions = new HashSet<>();
        exemptQuestions.add(4);
        exemptQuestions.add(135);
        exemptQuestions.add(136);
        exemptQuestions.add(137);
        exemptQuestions.add(141);
        exemptQuestions.add(142);
        Collections.unmodifiableSet(exemptQuestions);
    }

    public InterviewFlowController(DiySection diySection) {
        super(diySection);
        movingBackward = false;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        // The SENSING_WIRES step shows InvalidWiringFragment, and every other step uses the
        // inherited fragment.
        if (SetupStep.SENSING_WIRES.name().equalsIgnoreCase(getDiyFlowModel().mId)) {
            return new InvalidWiringFragment();
        }
        return super.getUIFragment();
    }

    @Override
    public void fireGetNext(int previousAnswer) {
        requestNextQuestion(previousAnswer);
    }

    @Override
    public void sendGetPrevious(int interviewID) {

        // Keeps the walk going backward if the reply is a set-value reply that
        // handleSetValueResponse skips.
        movingBackward = true;

        final app.device.setup.SetupState flags = app.device.setup.SetupState.INSTANCE;
        if (flags.isSkipped) {
            flags.isSkipped = false;
        }

        // Drop the last recorded answer unless it belongs to this question
        final SetupState setupState = SetupState.instance;
        // The last recorded answer is removed and put back unless it belongs to interviewID. For
        // example, with a queue ending (7, 2), going back from question 7 drops it, while going
        // back from 9 keeps it.
        final IntPair last = (IntPair) setupState.queue.removeLast();
        if (last.first != interviewID) {
            setupState.queue.addLast(last);
        }

        final ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        // Removes the question from the answer map, so the summary no longer lists it.
        store.answers.remove(interviewID);
        Logger2.debug("a", "Fire sendGetPrevious for interview Id:" + interviewID + " :flow map size: " + store.answers.size());
        communicationLogic.sendGetPreviousInterViewQuestion(interviewID);
    }

    @Override
    public final void onSetStatTimeResponse() {

        // Replays the next pending answer. When none remain, it asks the device for the next
        // question with id 0, the same value as NO_INTERVIEW_ID.
        if (!pendingConfigs.isEmpty()) {
            currentAnswer = (IntPair) pendingConfigs.removeFirst();
            communicationLogic.sendSetInterviewQuesResponse(currentAnswer.first, currentAnswer.second);
        } else {
            communicationLogic.sendGetNextInterViewQuestion(0);
        }
    }


    @Override
    public void sendSetValue(int interviewID, int answerSelected) {
        final SetupState st = SetupState.instance;
        final IntPair entry = new IntPair(interviewID, answerSelected);
        // An answer to question 3 is sent but not recorded in the queue.
        if (interviewID != 3) {
            st.queue.addLast(entry);
        }
        Logger2.debug("a", "Fire sendSetInterviewValue for Interview Id:" + interviewID + " answerSelected=" + answerSelected);
        communicationLogic.sendSetInterviewQuesResponse(interviewID, answerSelected);
    }

    @Override
    public void handleIriResponse(RemoteConfiguration remoteConfiguration) {

        ResponseCmd responseCmd = null;
        // Only the first ResponseCmd element is used. A reply without one ends the interview with
        // the summary.
        for (Object cfg : remoteConfiguration.getCfg()) {
            if (cfg instanceof ResponseCmd) {
                responseCmd = (ResponseCmd) cfg;
                break;
            }
        }
        if (responseCmd == null) {

            Logger2.debug("a", "responseCmd is null");
            showSummary();
            return;
        }


        // Pending answers take precedence over classifying the reply. Each reply releases the next
        // queued answer, and after the last one the next question is requested from that answer's
        // id.
        if (!pendingConfigs.isEmpty()) {
            currentAnswer = (IntPair) pendingConfigs.removeFirst();
            communicationLogic.sendSetInterviewQuesResponse(currentAnswer.first, currentAnswer.second);
            return;
        } else if (currentAnswer != null) {

            requestNextQuestion(currentAnswer.first);
            currentAnswer = null;
            return;
        }

        final ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        // Replies are classified in this order: set-value for the current question, index 3,
        // get-next, get-previous. Anything else is reported as a data failure.
        if (null != store.currentAnswer && communicationLogic.isResponseFromSetInterViewQues(remoteConfiguration, store.currentAnswer.id)) {
            Logger2.debug("a", "Thermostat stat response received is for SetISU");
            // Returns the flow id to INTERVIEW_QUESTION before moving forward.
            mFlowModel.mId = SetupStep.INTERVIEW_QUESTION.name();
            requestNextQuestion(store.currentAnswer.id);

        } else if (responseCmd.getIndex() == 3) {

            handleSetValueResponse(responseCmd);

        } else if (communicationLogic.isResponseFromGetNextInterviewQues(remoteConfiguration,
                null != store.currentAnswer ? store.currentAnswer.id : NO_INTERVIEW_ID)) {

            handleGetNextResponse(responseCmd);

        } else if (communicationLogic.isResponseFromGetPreviousInterviewQues(remoteConfiguration,
                null != store.currentAnswer ? store.currentAnswer.id : NO_INTERVIEW_ID)) {

            Logger2.debug("a", "IRIGetNextResponse::" + responseCmd.toString());
            final ConfigAnswer questionAnswer = LyricUtils.createSettingItem(responseCmd);
            final int index = responseCmd.getIndex();
            // No setting item means the question has no screen, so the walk backs up again from
            // its index.
            if (questionAnswer == null) {
                sendGetPrevious(responseCmd.getIndex());
            } else {
                // Later flows are removed before this question becomes current again.
                DiyJasperViewLogic.removeFlowsAfter(index);
                store.currentAnswer = questionAnswer;
                store.answers.put(responseCmd.getIndex(), store.currentAnswer);
                view.onCompletionRequested();
            }

        } else {

            Logger2.debug("a", "Not supported");
            view.onDataFailure();
        }
    }

    public void handleSetValueResponse(ResponseCmd responseCmd) {

        final ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;

        // The flow completes with the screen shown when there are no possible values, the first
        // value is not 0, or the current question is 3. Otherwise the question is skipped. For
        // example, values [0, 1] with movingBackward false request the next question after this
        // index.
        if (responseCmd.getPossibleValues() == null || responseCmd.getPossibleValues().isEmpty()
                || (responseCmd.getPossibleValues().get(0)) != 0
                || (null != store.currentAnswer && 3 == store.currentAnswer.id)) {

            store.currentAnswer = LyricUtils.createSettingItem(responseCmd);
            view.onFlowComplete();

        } else {

            if (movingBackward) {
                sendGetPrevious(responseCmd.getIndex());
            } else {
                requestNextQuestion(responseCmd.getIndex());
            }
        }
    }

    public final void requestNextQuestion(int interviewId) {

        // Any forward request ends a backward walk.
        this.movingBackward = false;
        LogUtils.logWithNumber("sendGetNext for Interview Id:", interviewId, "a");
        communicationLogic.sendGetNextInterViewQuestion(interviewId);
    }

    public final void handleGetNextResponse(ResponseCmd responseCmd) {

        Logger2.debug("a", "IRIGetNextResponse::" + responseCmd.toString());

        final ConfigAnswer questionAnswer = LyricUtils.createSettingItem(responseCmd);

        if (questionAnswer == null) {

            // A question with no setting item is skipped by asking for the one after it.
            requestNextQuestion(responseCmd.getIndex());
        } else {

            final ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
            store.currentAnswer = questionAnswer;
            store.answers.put(responseCmd.getIndex(), store.currentAnswer);
            view.onFlowComplete();
        }
    }

    @Override
    public final void onDataSendFailed(SocketError socketError) {

        // An auth-required failure restarts socket communication instead of being reported, and
        // other errors go to the superclass handler.
        if (SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED == socketError) {

            Logger2.warn("onDataSendFailed system check fail startSocketCommunication()");
            DiySetupState.mSharedInstance.getCommunicationLogic().startSocketCommunication();
        } else {

            super.onDataSendFailed(socketError);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Begins a new configuration session with false on every start.
        ConfigSession.instance.begin(false);


        // Only the SENSING_WIRES step sets up the BLE link: read and write characteristics,
        // network logic, device, notifications, the band-data and system-check flags, and this
        // controller as the socket listener.
        if (SetupStep.SENSING_WIRES.name().equalsIgnoreCase(getDiyFlowModel().mId)) {

            final DiySetupState mSharedState = DiySetupState.mSharedInstance;
            mSharedState.getBleCommLogic().setWriteUUID(BleCharacteristic.WRITE_CMD.getUUID());
            mSharedState.getBleCommLogic().setReadUUID(BleCharacteristic.READ_CMD.getUUID());

            final SetupState st = SetupState.instance;
            mSharedState.getBleCommLogic().setBleNetworkLogic(st.getNetworkLogic());
            mSharedState.getBleCommLogic().setBleDevice(st.connectionState);
            mSharedState.getBleCommLogic().registerBleNotification();
            mSharedState.getCommunicationLogic().setBandDataRequired(true);
            mSharedState.getCommunicationLogic().setSystemCheckRequired(true);
            mSharedState.getCommunicationLogic().setDiySocketCommunicationListener(this);

            Logger2.info("startSocketCommunication(); Initiated");

            // LiveFeedTask(1) runs on the main thread after 1000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new LiveFeedTask(1),
                    1000L);
        }
    }

    @Override
    public final void setSummaryMode() {
        // Summary mode is selected by switching the flow id to INTERVIEW_COMPLETE.
        mFlowModel.mId = SetupStep.INTERVIEW_COMPLETE.name();
    }

    @Override
    public final ArrayList<FeedbackQuestion> buildQuestionAnswers() {

        final ArrayList<FeedbackQuestion> answers = new ArrayList<>();
        final ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;

        // Each stored answer except SUMMARY entries becomes one FeedbackQuestion, titled from
        // titleRes, with an answer text chosen by view type or question id.
        for (ConfigAnswer entry : store.answers.values()) {

            final FeedbackQuestion answer = new FeedbackQuestion();

            // The FeedbackQuestion created above is discarded for SUMMARY entries.
            if (entry.viewType == DiyScreenType.SUMMARY) {
                continue;
            }

            final AppContext instance = AppContext.instance;
            answer.mQuestion = instance.getContext().getString(entry.titleRes);

            if (entry.viewType == DiyScreenType.SELECTABLE_BUTTONS_VIEW) {

                // When options exist, the label of the current value is looked up among them.
                // Otherwise a fixed label resource is used.
                if (entry.options != null) {
                    answer.mAnswer = findOptionLabel(entry.current, entry.options);
                } else {
                    answer.mAnswer = instance.getContext().getString(entry.selectableLabelRes);
                }
            } else if (entry.viewType == DiyScreenType.C_WIRE_ADAPTER) {

                // 0 shows "no", and any other value shows "yes".
                answer.mAnswer = entry.current == 0 ? instance.getContext().getString(R.string.str_no) :
                        instance.getContext().getString(R.string.str_yes);

            } else if (entry.id == 8 ||
                    entry.id == 13 ||
                    entry.id == 18 || entry.id == 19) {

                // An inactive entry shows its off label. When active, question 8 uses the days-run
                // label, 13 uses getIri51ValueLabel, and 18 and 19 format the number with a unit.
                if (entry.active) {
                    if (entry.id == 8) {
                        answer.mAnswer = getDaysRunLabel(entry.id, entry.current);
                    } else if (entry.id == 13) {
                        answer.mAnswer = getIri51ValueLabel(entry.id, entry.current);
                    } else {
                        answer.mAnswer = formatNumber(entry.unitRes, entry.current);
                    }
                } else {
                    answer.mAnswer = instance.getContext().getString(entry.offLabelRes);
                }
            } else {
                // Every other entry is filled in by setRawAnswer.
                setRawAnswer(answer, entry);
            }
            answers.add(answer);
        }
        return answers;
    }
}
