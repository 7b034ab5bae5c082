/*
 * Steps a thermostat through the start of remote configuration by answering each device reply with
 * the next request. A session open leads to a device-info request, which leads to a list request.
 * After that, get-next, set-ISU and get-all exchanges fill the shared ConfigQuestionStore. Every
 * decision is made in onRemoteConfiguration, which classifies the reply with the shared
 * CommunicationLogic against the ISU id of the last fireGetNext. Results reach the optional
 * InitListener as a ready question, a send failure or a disconnect.
 */
package app.diy5;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.TemperatureUnit;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import app.setup3.InitListener;
import logging.Logger2;
import logutil.LogHelper;
import app.lyric.util2.LyricUtils;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import socket.SocketError;
import session.ConfigSession;
import wifi.WifiStateEvent;

public final class JasperDiyInitLogic implements DeviceListener {

    /**
     * ISU id of the most recent get-next request, -1 before the first one. Replies are matched
     * against it to tell which request they answer.
     */
    public int currentIsuId = -1;
    /**
     * Taken once from the shared DiySetupState, when this object is built.
     */
    public final CommonCommunicationLogic communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
    /**
     * Optional. Every use is null-checked, so events are dropped while it is unset.
     */
    public InitListener listener;

    /**
     * Stores isuId before sending, so onRemoteConfiguration can match the reply to it.
     */
    public final void fireGetNext(int isuId) {
        LogHelper.logValue("Fire Get Next for ISU Id:", isuId, "JasperDiyInitLogic");
        currentIsuId = isuId;
        this.communicationLogic.sendGetNext(isuId);
    }

    @Override
    public final void onMessageReceived(final Message2 message) {

    }

    @Override
    public final void onDataSendFailed(SocketError error) {
        // Only logs and forwards the failure; nothing is retried here.
        Logger2.info("[DIYREG-LOGIC]", "Send failure event to listener: " + error.name());
        error.name();
        if (listener != null) {
            listener.onInitDataSendFailed();
        }
    }

    @Override
    public final void onDeviceStatus(ConnectionState2 status) {

        Logger2.info("[DIYREG-LOGIC]", "Send device status to listener: " + status.name());
        switch (status) {
            // Only Disconnected is forwarded. Every other status is logged and ignored.
            case Disconnected:
                if (listener != null) {
                    listener.onInitDeviceDisconnected();
                }
                status.name();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onNetworkChange(WifiStateEvent wifiStateEvent) {

    }

    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfiguration) {
        Logger2.info("[DIYREG-LOGIC]", "Remote config message received");
        ResponseCmd responseCmdValue = null;
        // Keeps the last ResponseCmd in the configuration list, or null when there is none. The
        // get-list and get-next branches below read it.
        for (Object value : remoteConfiguration.getCfg()) {
            if (value instanceof ResponseCmd) {
                responseCmdValue = (ResponseCmd) value;
            }
        }

        boolean isSessionResponse = remoteConfiguration.isSessionResponse();
        // Session replies are handled apart from all others. A successful open clears earlier
        // questions, begins a new ConfigSession and asks for device information.
        if (isSessionResponse) {
            boolean isOpenedSuccessfully = remoteConfiguration.isSessionOpenResponse();
            if (isOpenedSuccessfully) {
                ConfigQuestionStore.INSTANCE.reset();
                ConfigSession.instance.begin(true);
                Logger2.debug("JasperDiyInitLogic", "Initiate Get Device Info request");
                communicationLogic.sendGetDeviceInfo();
            } else {
                remoteConfiguration.isSessionOpenResponse();
            }
        } else {
            boolean isDeviceInfoResponse = remoteConfiguration.isDeviceInfoResponse();
            if (isDeviceInfoResponse) {
                // The device-info reply is answered with a list request for the single item 4.
                int[] getListItemArray = new int[1];
                getListItemArray[0] = 4;
                communicationLogic.sendGetList(getListItemArray);
            } else if (this.communicationLogic.isResponseFromSetISU(remoteConfiguration, currentIsuId)) {
                Logger2.info("[DIYREG-LOGIC]", "Received device message for Set ISU");
                fireGetNext(currentIsuId);
            } else if (this.communicationLogic.isResponseFromGetList(remoteConfiguration, currentIsuId)
                    && remoteConfiguration.containsTemperatureScale()) {
                Logger2.debug("JasperDiyInitLogic", "Received response (getList) for ISU_TEMP_SCALE_JAS");
                ResponseCmd temperatureScaleResponse = responseCmdValue;
                if (temperatureScaleResponse != null) {
                    // Value 0 selects Fahrenheit and 1 selects Celsius. Any other value, or no
                    // ResponseCmd at all, leaves the stored unit unchanged. Get-next then starts
                    // from id 0 either way.
                    switch (temperatureScaleResponse.getCurrentValue()) {
                        case 0:
                            ConfigQuestionStore.INSTANCE.temperatureUnit = TemperatureUnit.Fahrenheit;
                            break;
                        case 1:
                            ConfigQuestionStore.INSTANCE.temperatureUnit = TemperatureUnit.Celsius;
                            break;
                    }
                }
                fireGetNext(0);
            } else if (this.communicationLogic.isResponseFromGetAll(remoteConfiguration, currentIsuId)) {
                Logger2.info("[DIYREG-LOGIC]", "Received response from Get All");
                for (Object value : remoteConfiguration.getCfg()) {
                    if (value instanceof ResponseCmd) {
                        final ResponseCmd responseCmd = (ResponseCmd) value;
                        // Index 1 is the item the get-next branch reads as the configured flag, so
                        // it is not stored as an answer.
                        if (responseCmd.getIndex() == 1) {
                            continue;
                        }

                        ConfigAnswer configAnswer = LyricUtils.createSettingItem(responseCmd);
                        if (configAnswer != null) {
                            // Answers are keyed by item index, so a repeated index keeps the later
                            // answer. Items for which createSettingItem returns null are skipped.
                            ConfigQuestionStore.INSTANCE.answers.put(responseCmd.getIndex(), configAnswer);
                        }
                    }
                }

                // The socket listener on the shared communication logic is cleared before success
                // is reported.
                communicationLogic.setDiySocketCommunicationListener(null);

                Logger2.info("[DIYREG-LOGIC]", "mDiyJasperInitLogicCallback :" + listener);
                if (listener != null) {
                    listener.onInitialQuestionSuccess();
                }

            } else if (this.communicationLogic.isResponseFromGetNext(remoteConfiguration, currentIsuId)) {
                // A get-next reply without a ResponseCmd is ignored.
                if (responseCmdValue != null) {
                    // Index 1 carries the configured flag. For example, value 1 with a stat type
                    // other than BlackBeard marks the store as already configured and fetches
                    // every setting with sendGetAll. A BlackBeard stat is treated as not
                    // configured and continues with get-next from 1, the same as value 0.
                    if (responseCmdValue.getIndex() == 1 && responseCmdValue.getCurrentValue() == 1) {
                        Logger2.info("[DIYREG-LOGIC]", "Thermostat is already configured");
                        if (SetupState.INSTANCE.statType == StatType.BlackBeard) {
                            ConfigQuestionStore.INSTANCE.alreadyConfigured = false;
                            fireGetNext(1);
                        } else {
                            ConfigQuestionStore.INSTANCE.alreadyConfigured = true;
                            Logger2.debug("JasperDiyInitLogic", "Fire sendGetAll::stat already configured");
                            communicationLogic.sendGetAll();
                        }
                    } else if (responseCmdValue.getIndex() == 1 && responseCmdValue.getCurrentValue() == 0) {
                        Logger2.info("[DIYREG-LOGIC]", "Thermostat is NOT configured, so fire Get Next");
                        ConfigQuestionStore.INSTANCE.alreadyConfigured = false;
                        fireGetNext(1);
                    } else {
                        Logger2.info("[DIYREG-LOGIC]", "Thermostat is not previously configured, so fire the first question");

                        // Any other item is a question. When an answer can be built, it becomes
                        // the current answer, is stored under its index, and the listener is told
                        // a question is ready.
                        ConfigAnswer configAnswer = LyricUtils.createSettingItem(responseCmdValue);
                        if (configAnswer == null) {
                            // no answer could be built from this item, so ask for the next one
                            fireGetNext(responseCmdValue.getIndex());
                        } else {
                            ConfigQuestionStore.INSTANCE.currentAnswer = configAnswer;
                            ConfigQuestionStore.INSTANCE.answers.put(responseCmdValue.getIndex(), configAnswer);

                            if (listener != null) {
                                listener.onInitialQuestionSuccess();
                            }
                        }


                    }
                }
            } else {
                Logger2.warn("[DIYREG-LOGIC]", "Device message not supported!");
            }
        }
    }


}
