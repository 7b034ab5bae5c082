/*
 * Drives the wire-sensing step of a device setup flow on top of DiyJasperViewLogic. Outside the
 * advanced setup path, showSummary stores a WIRE_CONFIGURATION answer as the current answer and in
 * flowMap under key 3, then asks the device for its sensed terminals. The reply reaches
 * handleIriResponse, which builds a new current answer from the terminal map and any error code,
 * may set SetupState.INSTANCE.isSkipped, and calls view.onFlowComplete. getUIFragment then reads
 * currentAnswer.viewType and isSkipped from those two singletons to choose the next screen.
 */
package app.evrilix;

import app.analytics.device.AmplitudeEventBase;
import app.context.AppContext;
import app.diy.compatibility.ConfigCancelLogFragment;
import app.diy.compatibility.ConfigFallbackAltFragment;
import app.diy.compatibility.ConfigFallbackFragment;
import app.diy.pairing2.DiyInstallSuccessFragment;
import app.diy.compatibility.EvrilixWireAdapterFragment;
import app.diy.compatibility.IriEvrilixWireConfigurationFragment;
import app.diy.config.InvalidWiringFragment;
import app.analytics5.ChangedConfigurationEvent;
import app.diy.flow7.DiyJasperViewLogic;
import events.DiyEventType;
import logging.Logger2;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import diymodel.DiyScreenType;
import app.device.setup.SetupState;
import app.diy3.JsonUtils;

import android.content.Context;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmdSensedTerminal;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import java.util.Collections;
import java.util.HashSet;

public final class EvrilixWireSensingFlow extends DiyJasperViewLogic {

    public EvrilixWireSensingFlow(DiySection diySection) {
        super(diySection);
        // Fills a local set with fourteen fixed ids and exposes it only through an unmodifiable
        // view; the backing set is stored nowhere else, so the contents are fixed once the
        // constructor returns.
        HashSet<Integer> hashSet = new HashSet<>();
        set(hashSet);
        ignoredIsuIds = Collections.unmodifiableSet(hashSet);
    }

    private static void set(HashSet<Integer> hashSet) {
        hashSet.add(0xc0);
        hashSet.add(0xc1);
        hashSet.add(0xc2);
        hashSet.add(0xc3);
        hashSet.add(0xc4);
        hashSet.add(0xc5);
        hashSet.add(0x2b);
        hashSet.add(0x2a);
        hashSet.add(0x2c);
        hashSet.add(0x80);
        hashSet.add(0xb3);
        hashSet.add(0xb4);
        hashSet.add(0xb5);
        hashSet.add(0x47);
    }

    @Override
    public final void handleIriResponse(RemoteConfiguration iriResponse) {

        // The cfg entries are scanned for the first ResponseCmdSensedTerminal; later ones are
        // ignored, and terminals stays null if there is none.
        final Object[] responses = iriResponse.getCfg();

        ResponseCmdSensedTerminal terminals = null;
        for (Object key : responses) {
            if (key instanceof ResponseCmdSensedTerminal) {
                terminals = (ResponseCmdSensedTerminal) key;
                break;
            }
        }
        // Replies that are not sensed-terminal responses go to the superclass unchanged. A
        // sensed-terminal reply without a ResponseCmdSensedTerminal entry is logged and dropped,
        // leaving the current answer and the view untouched.
        if (communicationLogic.isResponseFromSensedTerminals(iriResponse)) {
            Logger2.debug("EvrilixIsuViewLogic", "handleWireSensingResp::" + terminals);
            if (terminals == null) {
                Logger2.debug("EvrilixIsuViewLogic", "ResponseCmdSensedTerminal is null");
                return;
            }
            // The error code arrives as a string under the "Error" key; when the key is absent,
            // error stays null, isSkipped keeps its earlier value and errorMessageRes is not
            // assigned here.
            String str_error = terminals.sensedTerminals.get("Error");

            Integer error = null;
            if (str_error != null) {
                error = Integer.parseInt(str_error);
            }

            final ConfigQuestionStore questionStore = ConfigQuestionStore.INSTANCE;
            // The literal 3 matches the id and flowMap key that showSummary uses for the same
            // WIRE_CONFIGURATION step.
            ConfigAnswer answer = new ConfigAnswer(
                    3,
                    R.string.interview_wiring_description,
                    0, null, -1);

            if (error != null) {
                int errorCode = error;
                // isSkipped is true only for code 0, and getUIFragment uses it to pick
                // IriEvrilixWireConfigurationFragment over InvalidWiringFragment.
                SetupState.INSTANCE.isSkipped = (errorCode == 0);

                int id = 0;
                if (errorCode != 0) {
                    Logger2.error("wiring error code :" + errorCode);

                    Context context = AppContext.instance.getContext();
                    // A non-zero code selects a string resource whose name is built from this
                    // prefix and the code; getIdentifier returns 0 when no such string exists,
                    // which falls back to unknown_error. Code 0 leaves id at 0, so errorMessageRes
                    // is 0 for a clean result.
                    String key = JsonUtils.concatWithInt("evrilix_wire_config_error_", errorCode);
                    id = context.getResources().getIdentifier(key, "string", context.getPackageName());
                    if (id == 0)
                        id = R.string.unknown_error;
                }
                answer.errorMessageRes = id;
            }

            // The whole terminal map, including its Error entry, goes to the screen, and this
            // answer replaces whatever currentAnswer held before onFlowComplete runs.
            answer.sensedTerminals = terminals.sensedTerminals;
            answer.viewType = DiyScreenType.WIRE_CONFIGURATION;
            questionStore.currentAnswer = answer;
            view.onFlowComplete();
        } else {
            super.handleIriResponse(iriResponse);
        }
    }

    @Override
    public final DiyStepFragment getUIFragment() {

        DiyStepFragment fragment = null;

        final ConfigQuestionStore questionStore = ConfigQuestionStore.INSTANCE;
        // currentAnswer must already be set, since viewType is read from it without a null check.
        DiyScreenType screenType = questionStore.currentAnswer.viewType;

        // A null viewType and any screen type not listed in the switch both yield a null fragment.
        if (screenType == null) {
            Logger2.debug("EvrilixIsuViewLogic", "in Else block");
            return null;
        }

        switch (screenType) {
            case EXECUTE_SCREEN:
                fragment = new DiyInstallSuccessFragment();
                break;
            case WIRE_ADAPTER_CONFIGURATION:
                fragment = new EvrilixWireAdapterFragment();
                break;
            case CONFIG_CANCEL_ALT_FRAG:
                fragment = new ConfigCancelLogFragment();
                break;
            case WIRE_CONFIGURATION:
                // The same WIRE_CONFIGURATION answer leads to two screens, depending on isSkipped,
                // which handleIriResponse sets true only for error code 0.
                if (SetupState.INSTANCE.isSkipped)
                    fragment = new IriEvrilixWireConfigurationFragment();
                else
                    fragment = new InvalidWiringFragment();
                break;
            case CONFIG_CANCEL_FRAG:
                fragment = new ConfigFallbackFragment();
                break;
            case CONFIG_CANCEL_LOG_FRAG:
                fragment = new ConfigFallbackAltFragment();
                break;
            default:
                Logger2.debug("EvrilixIsuViewLogic", "in Else block");
                break;
        }

        return fragment;
    }

    @Override
    public final void fireGetNext(int i) {
        // Passes the step number unchanged to the superclass's id-based navigation.
        fireGetNextById(i);
    }

    @Override
    public final void showSummary() {
        // The changed-configuration analytics event is recorded on both paths, before the branch.
        AmplitudeEventBase changedConfigurationEvent = ChangedConfigurationEvent.INSTANCE;
        changedConfigurationEvent.setDeviceProperties();
        changedConfigurationEvent.trackEventWithProperties(changedConfigurationEvent.userProperties);

        // The advanced path needs both the Wi-Fi reset flag and a non-empty post-setup MAC id;
        // otherwise wire sensing runs.
        final boolean isAdvancedSetupFlow =
                (DiySetupState.mSharedInstance.resetWifiFlow
                        && DiySetupState.mSharedInstance.getPostDiyMacId().length() > 0);

        if (isAdvancedSetupFlow) {
            super.showSummary();
            Logger2.debug("EvrilixIsuViewLogic", "In the advance setup flow don't show the wiring screens instead show summary screen");
        } else {
            Logger2.debug("EvrilixIsuViewLogic", "IRI completed check for wire sensing.");

            ConfigAnswer wireSensingAnswer = new ConfigAnswer();
            wireSensingAnswer.viewType = DiyScreenType.WIRE_CONFIGURATION;
            // Id 3 is also the flowMap key and the id that handleIriResponse gives the answer it
            // builds from the reply.
            wireSensingAnswer.id = 3;

            final ConfigQuestionStore questionStore = ConfigQuestionStore.INSTANCE;
            questionStore.currentAnswer = wireSensingAnswer;
            questionStore.flowMap.put(3, wireSensingAnswer);
            // The command goes out only after the answer is stored; its reply is processed by
            // handleIriResponse.
            communicationLogic.sendGetSensedTerminalsCmd();
        }
    }

    @Override
    public final void cancelDiyConfig() {

        // The cancel event is logged to the device through the shared communication logic before
        // the view is told that setup was cancelled.
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyEventLog(DiyEventType.DIY_CANCEL);
        view.onDiyCancelled();
    }
}
