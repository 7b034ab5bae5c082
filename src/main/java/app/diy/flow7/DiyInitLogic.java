/*
 * Listens to thermostat session events and drives the opening exchange that loads configuration
 * questions into the shared ConfigQuestionStore. A session-open reply leads, outside
 * reconfiguration, to sending the time, then device info, then a list request, and the
 * temperature-scale reply starts get-next requests. Reconfiguration flows skip straight to
 * get-next. Each reply is matched against currentIsuId, which sendGetNextForIsu updates before
 * every request. Answers are written into the store, and the optional InitListener is told when a
 * question is ready, when a send fails, or when the device disconnects.
 */
package app.diy.flow7;

import android.text.TextUtils;

import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.RemoteConfiguration;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser.ResponseCmd;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.util.Date;
import java.util.TimeZone;

import app.deviceflow.LogUtils;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import app.diy.setup4.SetupState;
import logging.Logger2;
import app.lyric.util.AppHelper;
import socket.SocketError;
import app.setup3.InitListener;
import app.lyric.util2.LyricUtils;
import app.ui.progress.ProgressDialogs;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import wifi.WifiStateEvent;

public class DiyInitLogic implements DeviceListener {
    public final CommonCommunicationLogic communicator;
    /**
     * Id of the last get-next request, used to recognise which request a reply belongs to. It
     * stays -1 until sendGetNextForIsu is first called.
     */
    public int currentIsuId = -1;
    /**
     * Optional callback target; every notification checks it for null first, so replies are still
     * processed with no listener set.
     */
    public InitListener listener;

    public DiyInitLogic(final CommonCommunicationLogic communicator) {
        this.communicator = communicator;
    }

    public boolean isDiyFlowActive() {
        return SetupState.instance.isBusy();
    }

    /**
     * True for the Wi-Fi reset, post-setup add-sensor or backlight flows, which skip the time
     * setting and run get-next directly.
     */
    public boolean isReconfigurationFlow() {
        final DiySetupState diySetupState = DiySetupState.mSharedInstance;
        return diySetupState.resetWifiFlow || diySetupState.isPostDiyAddSensor() || diySetupState.isBackLightFlow();
    }

    public final void sendGetNextForIsu(final int isuId) {
        final String tag = "StormDiyInitLogic";
        LogUtils.logWithNumber("Fire Get Next for ISU Id:", isuId, tag);
        // The id is stored before sending, so the reply can be matched by the isResponseFrom
        // checks against the same id.
        currentIsuId = isuId;
        communicator.sendGetNext(isuId);
    }

    @Override
    public final void onDataSendFailed(final SocketError socketError) {
        Logger2.logError("StormDiyInitLogic", "Callback -> onDataSendFailed" + socketError.name());
        final InitListener initListener = listener;
        if (initListener != null) {
            initListener.onInitDataSendFailed();
        }
    }

    @Override
    public final void onDeviceStatus(final ConnectionState2 connectionState) {
        // Only a disconnection is forwarded to the listener; every other connection state is
        // ignored here.
        switch (connectionState) {
            case Disconnected: {
                final InitListener initListener = listener;
                if (initListener != null) {
                    initListener.onInitDeviceDisconnected();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onMessageReceived(final Message2 message2) {
    }

    @Override
    public final void onNetworkChange(final WifiStateEvent wifiStateEvent) {
    }

    @Override
    public final void onRemoteConfiguration(final RemoteConfiguration remoteConfiguration) {
        final String tag = "StormDiyInitLogic";
        final Object[] cfg = remoteConfiguration.getCfg();
        ResponseCmd responseCmd = null;
        // Keeps the last ResponseCmd found in the payload, or null if there is none; the branches
        // below read its index and current value.
        for (final Object obj : cfg) {
            if (obj instanceof ResponseCmd) {
                responseCmd = (ResponseCmd) obj;
            }
        }
        if (remoteConfiguration.isSessionResponse()) {
            if (remoteConfiguration.isSessionOpenResponse()) {
                // In reconfiguration the question store is not reset, and the get-next sequence
                // starts from id 0.
                if (isReconfigurationFlow()) {
                    sendGetNextForIsu(0);
                } else {
                    final ConfigQuestionStore instance = ConfigQuestionStore.INSTANCE;
                    instance.reset();
                    final DiySetupState sharedInstance = DiySetupState.mSharedInstance;
                    // The location nickname is used as a TimeZone id, falling back to "UTC" when
                    // empty. Java's TimeZone returns GMT for an unknown id, giving offset 0. For
                    // example, a zone at +05:30 yields 19800000 ms, which divided by 60000 is 330.
                    String str = TextUtils.isEmpty(sharedInstance.mLocation.nickname) ? "UTC" : sharedInstance.mLocation.nickname;
                    Logger2.logInfo(tag, "Send TimeZoneInfo : " + str);
                    // UTC offset is sent in minutes
                    communicator.sendTimeSettingsToStat(ProgressDialogs.formatDate(new Date()), (TimeZone.getTimeZone(str).getOffset(new Date().getTime())) / 60000);
                }
                remoteConfiguration.isSessionOpenResponse();
                return;
            }
            remoteConfiguration.isSessionOpenResponse();
        } else if (remoteConfiguration.isSetStatTimeResponse()) {
            Logger2.logDebug(tag, "Send GetDeviceInfo");
            communicator.sendGetDeviceInfo();
        } else if (remoteConfiguration.isDeviceInfoResponse()) {
            Logger2.logInfo(tag, "remoteConfiguration" + remoteConfiguration);
            // After device info, the list request asks for item 4; its reply is the
            // temperature-scale branch below.
            communicator.sendGetList(new int[]{4});
        } else if (communicator.isResponseFromSetISU(remoteConfiguration, currentIsuId)) {
            Logger2.logDebug(tag, "Thermostat stat response received is for SetISU");
            // A SetISU reply is followed by another get-next for the same id.
            sendGetNextForIsu(currentIsuId);
        } else {
            Integer num = null;
            if (communicator.isResponseFromGetList(remoteConfiguration, currentIsuId) && remoteConfiguration.containsTemperatureScale()) {
                Logger2.logDebug(tag, "Received response (getList) for ISU_TEMP_SCALE_JAS");
                if (responseCmd != null) {
                    // The unit is taken from the last ResponseCmd's current value; other values
                    // leave the stored unit unchanged.
                    num = Integer.valueOf(responseCmd.getCurrentValue());
                }
                if (num != null) {
                    // The thermostat reports 0 for Fahrenheit and 1 for Celsius
                    if (num == 0) {
                        ConfigQuestionStore.INSTANCE.temperatureUnit = TemperatureUnit.Fahrenheit;
                    } else if (num == 1) {
                        ConfigQuestionStore.INSTANCE.temperatureUnit = TemperatureUnit.Celsius;
                    }
                }
                // The get-next sequence then starts from id 0 whether or not a unit was set.
                sendGetNextForIsu(0);
            } else if (communicator.isResponseFromGetAll(remoteConfiguration, currentIsuId)) {
                Logger2.logDebug(tag, "Received response from Get All");
                final Object[] cfg2 = remoteConfiguration.getCfg();
                int i = 0;
                for (int length = cfg2.length; i < length; length = length) {
                    final Object obj2 = cfg2[i];
                    i++;
                    if (obj2 instanceof ResponseCmd) {
                        final ResponseCmd responseCmd2 = (ResponseCmd) obj2;
                        // Index 1 carries the configured flag handled in the get-next branch, so
                        // it is not stored as an answer.
                        if (responseCmd2.getIndex() != 1) {
                            final ConfigAnswer settingItem = LyricUtils.createSettingItem(responseCmd2);
                            if (settingItem != null) {
                                ConfigQuestionStore.INSTANCE.answers.put(responseCmd2.getIndex(), settingItem);
                            }
                        }
                    }
                }
                // Once all answers are stored, this object detaches from the communicator before
                // the listener is told.
                communicator.setDiySocketCommunicationListener(null);
                InitListener initListener = listener;
                if (initListener != null) {
                    initListener.onInitialQuestionSuccess();
                }
            } else if (communicator.isResponseFromGetNext(remoteConfiguration, currentIsuId)) {
                if (responseCmd == null) {
                    return;
                }
                // Index 1 reports whether the thermostat is configured: a value of 1 means
                // configured, and anything else means not.
                if (responseCmd.getIndex() == 1) {
                    final int currentValue = responseCmd.getCurrentValue();
                    final app.device.setup.SetupState instance2 = app.device.setup.SetupState.instance;
                    if (1 == currentValue) {
                        instance2.isConfigured = true;
                        Logger2.logDebug(tag, "The thermostat is Configured");
                    } else {
                        instance2.isConfigured = false;
                        Logger2.logDebug(tag, "The thermostat is not Configured");
                    }
                    // Reconfiguration stops here and reports success. A busy DIY flow asks
                    // get-next for id 1, and otherwise the interview questions start from 0.
                    if (isReconfigurationFlow()) {
                        final InitListener initListener2 = listener;
                        if (initListener2 == null) {
                            return;
                        }
                        initListener2.onInitialQuestionSuccess();
                    } else if (isDiyFlowActive()) {
                        sendGetNextForIsu(1);
                    } else {
                        communicator.sendGetNextInterViewQuestion(0);
                    }
                } else {
                    final ConfigAnswer createSettingItem = LyricUtils.createSettingItem(responseCmd);
                    if (createSettingItem == null) {
                        // No setting item could be built for this index, so the next one is
                        // requested by passing the same index, skipping it without notifying the
                        // listener.
                        sendGetNextForIsu(responseCmd.getIndex());
                    } else {
                        final ConfigQuestionStore instance3 = ConfigQuestionStore.INSTANCE;
                        // A usable item becomes the current answer and is also stored by index
                        // before the listener is notified.
                        instance3.currentAnswer = createSettingItem;
                        instance3.answers.put(responseCmd.getIndex(), createSettingItem);
                        InitListener initListener3 = listener;
                        if (initListener3 == null) {
                            return;
                        }
                        initListener3.onInitialQuestionSuccess();
                    }
                }
            } else if (communicator.isResponseFromGetNextInterviewQues(remoteConfiguration, currentIsuId)) {
                if (responseCmd == null) {
                    return;
                }
                final ConfigAnswer createJasperSettings = LyricUtils.createSettingItem(responseCmd);
                // Interview questions follow the same rule as get-next: an index without a setting
                // item is skipped by requesting the next question.
                if (createJasperSettings == null) {
                    communicator.sendGetNextInterViewQuestion(responseCmd.getIndex());
                } else {
                    final ConfigQuestionStore instance4 = ConfigQuestionStore.INSTANCE;
                    instance4.currentAnswer = createJasperSettings;
                    instance4.answers.put(responseCmd.getIndex(), createJasperSettings);
                    InitListener initListener4 = listener;
                    if (initListener4 == null) {
                        return;
                    }
                    initListener4.onInitialQuestionSuccess();
                }
            } else {
                // Replies matching none of the checks above are only logged.
                Logger2.logDebug(tag, "Not supported");
            }
        }
    }
}
