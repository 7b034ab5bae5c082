/*
 * Drives the interview and wiring screens over the socket communicator. It records answers in
 * ConfigQuestionStore and in the setup4 response queue, and picks the fragment to show from the
 * current answer's screen type. onStart must run first, because it fetches the shared communicator
 * and registers this object as its listener. Question ids 3, 21, 22 and 40 to 42 are handled
 * locally, and other ids go to InterviewFlowController. Wiring results set SetupState.isSkipped,
 * which getUIFragment reads to choose between the wiring screen and the invalid-wiring screen.
 */
package app.evrilix;

import app.context.AppContext;
import app.device.setup.SetupState;
import app.diy.compatibility.ConfigCancelLogFragment;
import app.diy.compatibility.ConfigFallbackAltFragment;
import app.diy.compatibility.ConfigFallbackFragment;
import app.diy.pairing2.DiyInstallSuccessFragment;
import app.diy.compatibility.EvrilixWireAdapterFragment;
import app.diy.compatibility.IriCompatibilityFragment;
import app.diy.compatibility.IriEvrilixWireConfigurationFragment;
import app.diy.config.InvalidWiringFragment;
import app.diy.flow7.InterviewFlowController;
import app.diy3.JsonUtils;
import app.model.util.IntPair;

import android.content.Context;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import diymodel.DiyScreenType;

import events.DiyEventType;


import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;

import logging.Logger2;

import java.util.ArrayDeque;
import java.util.Map;

public final class IsuViewLogic extends InterviewFlowController {

    /**
     * Every set-value response is treated as the wiring question. A WIRE_CONFIGURATION answer with
     * id 3 becomes current and is stored under key 3, replacing any earlier one. The device is
     * then asked for its sensed terminals, a reply the sensed-terminals branch of
     * handleIriResponse checks for.
     */
    @Override
    public final void handleSetValueResponse(DiySocketDeviceConfigurationMessageParser.ResponseCmd setvalueResp) {
        ConfigAnswer answer = new ConfigAnswer();
        answer.viewType = DiyScreenType.WIRE_CONFIGURATION;
        answer.id = 3;
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        store.currentAnswer = answer;
        Map uiFlowMap = store.flowMap;
        uiFlowMap.put(3, answer);
        communicationLogic.sendGetSensedTerminalsCmd();
    }

    /**
     * Every answer except one to question 3 is queued as an (id, answer) pair, which
     * sendGetPrevious later pops. Question 21 picks a follow-up screen from the answer. Question
     * 22 is forwarded with its answer forced to 1. Question 40 jumps to question 21. Questions 41
     * and 42 cancel through the current fragment. Any other id goes to the parent.
     */
    @Override
    public final void sendSetValue(int questionId, int AnswerSelected) {
        Logger2.debug("EvrilixIsuViewLogic", "sendSetValue interviewId: " + questionId + "\n answerSelected :" + AnswerSelected);
        app.diy.setup4.SetupState instance = app.diy.setup4.SetupState.instance;
        IntPair response = new IntPair(questionId, AnswerSelected);
        if (questionId != 3) {
            instance.queue.addLast(response);
        }
        if (questionId != 21) {
            if (questionId != 22) {
                switch (questionId) {
                    case 40:
                        requestNextQuestion(21);
                        return;
                    case 41:
                    // If getUIFragment gives null (an unmatched screen type), the method just
                    // returns and no cancel is raised.
                    case 42:
                        DiyStepFragment fragment = getUIFragment();
                        if (fragment != null) {
                            fragment.onDIYCanceled();
                            return;
                        }
                        return;
                    default:
                        super.sendSetValue(questionId, AnswerSelected);
                        return;
                }
            }
            // Only question 22 reaches here. Its real answer is already queued, but the parent is
            // always sent 1.
            super.sendSetValue(questionId, 1);
        } else if (AnswerSelected != 0) {
            if (AnswerSelected == 1 || AnswerSelected == 2 || AnswerSelected == 3) {
                DiySocketDeviceConfigurationMessageParser.ResponseCmd nextResp = new DiySocketDeviceConfigurationMessageParser.ResponseCmd();
                nextResp.setIndex(41);
                handleGetNextResponse(nextResp);
                view.onFlowComplete();
            } else if (AnswerSelected == 4 || AnswerSelected == 5) {
                DiySocketDeviceConfigurationMessageParser.ResponseCmd nextResp = new DiySocketDeviceConfigurationMessageParser.ResponseCmd();
                nextResp.setIndex(42);
                handleGetNextResponse(nextResp);
                view.onFlowComplete();
            } else {
                Logger2.warn("EvrilixIsuViewLogic", "in Else block of sendSetValue");
            }
        } else {
            DiySocketDeviceConfigurationMessageParser.ResponseCmd nextResp = new DiySocketDeviceConfigurationMessageParser.ResponseCmd();
            nextResp.setIndex(40);
            handleGetNextResponse(nextResp);
            view.onFlowComplete();
        }
    }

    @Override
    public final void sendGetPrevious(int mId) {
        // For the follow-up ids 40 to 42, going back undoes local state. isSkipped is cleared, the
        // last queued pair is popped, and this id's answer is dropped from the flow map. The call
        // then recurses with 22, which hits the default case, so the parent performs the real step
        // back.
        switch (mId) {
            case 40:
            case 41:
            case 42:
                SetupState instance = SetupState.INSTANCE;
                if (instance.isSkipped) {
                    instance.isSkipped = false;
                }
                ArrayDeque responses = app.diy.setup4.SetupState.instance.queue;
                // removeLast throws NoSuchElementException on an empty queue, so an answer must
                // have been queued first. The popped pair is put back unless it belongs to this
                // question. With queue [(21,0),(40,1)], mId 40 removes (40,1), while mId 41 pushes
                // (40,1) back.
                IntPair last = (IntPair) responses.removeLast();
                if (last.first != mId) {
                    responses.addLast(last);
                }
                ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
                store.flowMap.remove(Integer.valueOf(mId));
                Logger2.warn("EvrilixIsuViewLogic", "Fire sendGetPrevious for interview Id:" + mId + " :flow map size: " + store.flowMap.size());
                sendGetPrevious(22);
                return;
            default:
                super.sendGetPrevious(mId);
                return;
        }
    }

    /**
     * Builds a string-resource name from the error code with JsonUtils.buildKey and looks it up in
     * the app's own package. getIdentifier returns 0 when no such resource exists, and that case
     * falls back to the generic unknown-error message.
     */
    public final int getWireErrorMessageId(int code) {
        Logger2.error("wiring error code :" + code);
        Context context = AppContext.instance.getContext();
        int messageId = context.getResources().getIdentifier(JsonUtils.buildKey("evrilix_wire_config_error_", code), "string", context.getPackageName());
        return messageId == 0 ? R.string.unknown_error : messageId;
    }

    /**
     * Scans the configuration entries and stops at the first one that is either a sensed-terminal
     * or a user-terminal reply, so the other type stays null. The communicator then classifies the
     * reply. Both wiring kinds build the same id-3 wiring answer, and anything else goes to the
     * parent.
     */
    @Override
    public final void handleIriResponse(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        Object[] cfg;
        DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal sensedTerminal = null;
        DiySocketDeviceConfigurationMessageParser.ResponseCmdUserTerminalConfig inputTerminal = null;
        boolean wireAdapterUsed = false;
        cfg = remoteConfiguration.getCfg();
        for (Object obj : cfg) {
            if (obj instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal) {
                sensedTerminal = (DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal) obj;
                break;
            }
            if (obj instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmdUserTerminalConfig) {
                inputTerminal = (DiySocketDeviceConfigurationMessageParser.ResponseCmdUserTerminalConfig) obj;
                break;
            }
        }
        if (communicationLogic.isResponseFromSensedTerminals(remoteConfiguration)) {
            Logger2.warn("EvrilixIsuViewLogic", "handleWireSensingResp::" + sensedTerminal);
            DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal responseCmdSensedTerminal = sensedTerminal;
            // When no matching entry was found, only a warning is logged; the current answer and
            // screen stay unchanged.
            if (responseCmdSensedTerminal == null) {
                Logger2.warn("EvrilixIsuViewLogic", "ResponseCmdSensedTerminal is null");
            } else {
                String sensedTerminalErrorResp = responseCmdSensedTerminal.sensedTerminals.get("Error");
                // parseInt throws NumberFormatException for a non-numeric Error value. With no
                // Error key, error stays null, isSkipped keeps its old value and errorMessageRes
                // keeps the constructor's value.
                Integer error = sensedTerminalErrorResp != null ? Integer.parseInt(sensedTerminalErrorResp) : null;
                ConfigAnswer answer = new ConfigAnswer(3, R.string.interview_wiring_description, 0, null, -1);
                if (error != null) {
                    int intValue = error.intValue();
                    SetupState instance = SetupState.INSTANCE;
                    // Error 0 means the wiring passed: isSkipped becomes true and no message is
                    // set. A nonzero code, for example 5, sets isSkipped false and resolves the
                    // message resource built from 5, so getUIFragment then shows the
                    // invalid-wiring screen.
                    if (intValue != 0) {
                        wireAdapterUsed = false;
                    } else {
                        wireAdapterUsed = true;
                    }
                    instance.isSkipped = wireAdapterUsed;
                    answer.errorMessageRes = intValue != 0 ? getWireErrorMessageId(intValue) : 0;
                }
                // The full terminal map, including its Error entry, goes to the wiring screen.
                answer.sensedTerminals = responseCmdSensedTerminal.sensedTerminals;
                answer.viewType = DiyScreenType.WIRE_CONFIGURATION;
                ConfigQuestionStore.INSTANCE.currentAnswer = answer;
                view.onFlowComplete();
            }
        } else if (communicationLogic.isResponseFromSetUserWiresTerminals(remoteConfiguration)) {
            Logger2.warn("EvrilixIsuViewLogic", "handleWireSensingResp::" + inputTerminal);
            DiySocketDeviceConfigurationMessageParser.ResponseCmdUserTerminalConfig responseCmdUserTerminalConfig = inputTerminal;
            if (responseCmdUserTerminalConfig == null) {
                Logger2.warn("EvrilixIsuViewLogic", "ResponseCmdSensedTerminal is null");
            } else {
                // Same handling as the sensed-terminal branch, applied to the user-entered
                // terminal configuration.
                String configTerminalErrorResp = responseCmdUserTerminalConfig.sensedTerminals.get("Error");
                Integer error = configTerminalErrorResp != null ? Integer.parseInt(configTerminalErrorResp) : null;
                ConfigAnswer answer = new ConfigAnswer(3, R.string.interview_wiring_description, 0, null, -1);
                if (error != null) {
                    int intValue = error.intValue();
                    SetupState instance = SetupState.INSTANCE;
                    if (intValue != 0) {
                        wireAdapterUsed = false;
                    } else {
                        wireAdapterUsed = true;
                    }
                    instance.isSkipped = wireAdapterUsed;
                    answer.errorMessageRes = intValue != 0 ? getWireErrorMessageId(intValue) : 0;
                }
                answer.sensedTerminals = responseCmdUserTerminalConfig.sensedTerminals;
                answer.viewType = DiyScreenType.WIRE_CONFIGURATION;
                ConfigQuestionStore.INSTANCE.currentAnswer = answer;
                view.onFlowComplete();
            }
        } else {
            super.handleIriResponse(remoteConfiguration);
        }
    }

    /**
     * Looks up the current answer's screen type in DiyViewSwitchMap. WIRE_CONFIGURATION has label
     * 4, which gives the wiring configuration screen when isSkipped is true and the invalid-wiring
     * screen otherwise. A null type, or one without a label, gives null, so callers must handle
     * null. currentAnswer itself must be set, or this throws NullPointerException.
     */
    @Override
    public final DiyStepFragment getUIFragment() {
        DiyScreenType screenType = ConfigQuestionStore.INSTANCE.currentAnswer.viewType;
        switch (screenType == null ? -1 : DiyViewSwitchMap.$SwitchMap$diymodel$DiyScreenType[screenType.ordinal()]) {
            case 1:
                return new ConfigCancelLogFragment();
            case 2:
                return new ConfigFallbackFragment();
            case 3:
                return new ConfigFallbackAltFragment();
            case 4:
                return SetupState.INSTANCE.isSkipped ? new IriEvrilixWireConfigurationFragment() : new InvalidWiringFragment();
            case 5:
                return new EvrilixWireAdapterFragment();
            case 6:
                return new IriCompatibilityFragment();
            case 7:
                return new DiyInstallSuccessFragment();
            default:
                Logger2.warn("EvrilixIsuViewLogic", "in Else block");
                return null;
        }
    }

    /**
     * Goes straight to the requested question through requestNextQuestion.
     */
    @Override
    public final void fireGetNext(int toInterviewId) {
        requestNextQuestion(toInterviewId);
    }

    /**
     * Logs a DIY_CANCEL event through the shared setup state's communicator, then tells the view.
     */
    @Override
    public final void cancelDiyConfig() {
        DiySetupState mSharedInstance = DiySetupState.mSharedInstance;
        mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL);
        view.onDiyCancelled();
    }

    /**
     * Replaces communicationLogic with the shared communicator and registers this instance as its
     * listener. It must run before any send or response handling here.
     */
    @Override
    public final void onStart() {
        Logger2.info("startSocketCommunication(); Initiated");
        communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
        communicationLogic.setDiySocketCommunicationListener(this);
    }

    /**
     * Protected, but callable within the package, where InterviewQuestionFlowLogic creates one for
     * its interview step.
     */
    protected IsuViewLogic(DiySection diyFlowModel) {
        super(diyFlowModel);
    }
}
