/*
 * Drives a question-and-answer configuration session with a thermostat over a socket link and
 * turns the collected answers into summary rows. Authentication, PIN and session replies arrive
 * through the DeviceListener callbacks. Once a session opens, the stat is sent the current time,
 * and its configuration replies go to handleIriResponse, which walks forward or backward through
 * questions with get-next and get-previous requests. Each accepted question becomes the current
 * answer in the shared ConfigQuestionStore singleton and is recorded in its answers map, which
 * getUIFragment, canMoveBackwards, removeFlowsAfter and buildQuestionAnswers all read or trim.
 * onStart must run before any request is sent.
 */
package app.diy.flow7;

import android.text.TextUtils;
import android.util.Base64;

import app.setup.analytics.IsuAnalytics;
import app.context.AppContext;
import socket.SocketError;
import app.diy.model.FeedbackQuestion;
import app.diy.config.CWireAdapterFragment;
import app.diy.config.InvalidWiringFragment;
import app.diy.config.IriMultiSelectFragment;
import app.diy.config.IriSeekBarFragment;
import app.diy.config.IriSelectableButtonFragment;
import app.diy.config.IriSummaryFragment;
import app.diy.config.WireConfigFragment;
import app.lyric.util.AppHelper;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import diymodel.DiyScreenType;
import config.IriParameter;
import app.listeners.RoomActionListener;
import logging.Logger;
import iri.IriOption;
import app.ui.progress.ProgressDialogs;
import app.device.setup.SetupState;
import diy.device.session.AuthRequiredPayload;
import diy.device.session.ConnectionState2;
import diy.device.session.DeviceListener;
import diy.device.session.Message2;
import diy.device.session.PinPayload;
import diy.device.session.PinResult;
import app.deviceflow.LogUtils;
import wifi.WifiStateEvent;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.domain.network.common.ConfigStatus;
import com.honeywell.granite.framework.diy.domain.network.common.DiySocketDeviceConfigurationMessageParser;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import app.lyric.util2.LyricUtils;

/**
 * Serves both as the step logic that picks the screen fragment and as the socket listener that
 * receives device messages. The views it reports to are set from outside through the public view
 * and pinView fields. The device callbacks check those fields for null. handleIriResponse and
 * showSummary call view without a check, relying on the earlier check in onRemoteConfiguration
 * when they are reached through it.
 */
public class DiyJasperViewLogic extends DiyStepLogic implements DeviceListener {

    /**
     * Snapshot of the pending configuration queue from app.diy.setup4.SetupState, cleared and
     * refilled just before each configuration session is opened, whether or not PIN authentication
     * was needed.
     */
    public final ArrayDeque pendingConfigs;
    /**
     * Set in onStart from the shared setup state; every request method dereferences it, so none
     * may run before onStart.
     */
    public CommonCommunicationLogic communicationLogic;
    /**
     * Receiver of flow progress and failures; when it is null, the device callbacks drop their
     * results.
     */
    public InterviewListener view;
    /**
     * Only used to call onRefresh when a PinPayload message arrives; when it is null, that message
     * is ignored.
     */
    public RoomActionListener pinView;
    /**
     * Set to true in onDeviceStatus on a disconnect; no code in this class sets it back to false.
     */
    public boolean isDisconnected;
    /**
     * The same section passed to the superclass; setSummaryMode writes its mId.
     */
    public final DiySection flowModel;

    /**
     * Read by handleIriResponse to decide which returned questions are not shown; filled in the
     * static block at the end of the class.
     */
    public static Set ignoredIsuIds;
    /**
     * Creates an empty pending queue; communicationLogic stays null until onStart.
     */
    public DiyJasperViewLogic(DiySection diySection) {
        super(diySection);
        this.pendingConfigs = new ArrayDeque();
        this.flowModel = diySection;
    }

    /**
     * Returns true only when the store holds more than one answer, so the first question cannot
     * step back. With exactly one answer it also empties the setup4 pending queue, so calling it
     * is not read-only. With zero answers it returns false and leaves the queue alone.
     */
    public static boolean canMoveBackwards() {
        Logger.trace("canMoveBackwards");

        ConfigQuestionStore mConfigQuestionStore = ConfigQuestionStore.INSTANCE;

        if (mConfigQuestionStore.answers.size() == 1) {
            app.diy.setup4.SetupState mPendingConfigStore = app.diy.setup4.SetupState.instance;
            mPendingConfigStore.queue.clear();
        }
        return mConfigQuestionStore.answers.size() > 1;
    }

    /**
     * Walks the answers map in its iteration order and removes every entry after the one keyed
     * pISUId. That entry itself is kept because the flag is raised only after the removal check.
     * If the key is absent, nothing is removed. For example, with keys 10, 20, 30 in that order
     * and pISUId 20, only 30 is removed. It trims the later questions only if the map iterates in
     * the order the answers were added.
     */
    public static void removeFlowsAfter(int pISUId) {
        boolean lFlagToRemove = false;
        Iterator<Map.Entry<Integer, ConfigAnswer>> lIterator = ConfigQuestionStore.INSTANCE.answers.entrySet().iterator();
        while (lIterator.hasNext()) {
            Map.Entry<Integer, ConfigAnswer> lEntry = lIterator.next();
            if (lFlagToRemove) {
                Logger.debug("DiyJasperViewLogic", "removeISUCacheData num : " + lEntry.getKey());
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct map.remove would raise inside this loop.
                lIterator.remove();
            }
            //we have found the entry, remove every entry after it.
            if (lEntry.getKey() == pISUId) {
                lFlagToRemove = true;
            }
        }
    }

    /**
     * Scales the raw answer by the per-question multiplier and truncates it to int before
     * matching, so with a multiplier of 1 an answer of 6.7 selects case 6. The Fahrenheit store
     * setting picks the _f resources and any other unit picks the _c ones. Values outside 1 to 16
     * give null, which buildQuestionAnswers stores as the answer text.
     */
    public static String getIri24Label(int pIsuId, float answerselected) {
        int value = (int) (answerselected * LyricUtils.getValueMultiplier(pIsuId));
        if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            switch (value) {
                case 1:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_1_f);
                case 2:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_2_f);
                case 3:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_3_f);
                case 4:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_4_f);
                case 5:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_5_f);
                case 6:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_10_f);
                case 7:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_15_f);
                case 8:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_20_f);
                case 9:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_25_f);
                case 10:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_30_f);
                case 11:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_35_f);
                case 12:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_40_f);
                case 13:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_45_f);
                case 14:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_50_f);
                case 15:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_55_f);
                case 16:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_60_f);
                default:
                    return null;
            }
        } else {
            switch (value) {
                case 1:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_1_c);
                case 2:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_2_c);
                case 3:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_3_c);
                case 4:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_4_c);
                case 5:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_5_c);
                case 6:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_10_c);
                case 7:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_15_c);
                case 8:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_20_c);
                case 9:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_25_c);
                case 10:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_30_c);
                case 11:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_35_c);
                case 12:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_40_c);
                case 13:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_45_c);
                case 14:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_50_c);
                case 15:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_55_c);
                case 16:
                    return AppContext.instance.getContext().getString(R.string.iri_24_option_60_c);
                default:
                    return null;
            }
        }
    }

    /**
     * Truncates v to int and subtracts 12 before formatting, then appends the percent symbol
     * resource. For example, v = 15.0 formats 3 and v = 10.0 formats -2. No multiplier is applied
     * here, unlike the other label helpers.
     */
    public static String getOffsetLabel(float v) {
        return AppContext.instance.getContext().getString(R.string.iri_jasper_183_value, ((int) v) - 12)
                + AppContext.instance.getContext().getString(R.string.percentage_symbol);
    }

    /**
     * Uses the same scaling as getIri24Label, but the accepted range starts at 0, giving seven
     * cases from 0 to 6. The Fahrenheit setting picks the plain resources and any other unit picks
     * the _1 variants; anything outside the range returns null.
     */
    public final String getIri73Label(int pIsuId, float answerselected) {
        int value = (int) (answerselected * LyricUtils.getValueMultiplier(pIsuId));
        if (ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            switch (value) {
                case 0:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_1);
                case 1:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_2);
                case 2:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_3);
                case 3:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_4);
                case 4:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_5);
                case 5:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_6);
                case 6:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_7);
                default:
                    return null;
            }

        } else {
            switch (value) {
                case 0:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_1_1);
                case 1:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_2_1);
                case 2:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_3_1);
                case 3:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_4_1);
                case 4:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_5_1);
                case 5:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_6_1);
                case 6:
                    return AppContext.instance.getContext().getString(R.string.iri_jasper_73_value_7_1);
                default:
                    return null;
            }
        }
    }

    /**
     * Maps scaled values 1 to 15 to one resource each, whatever the temperature unit; 0 or
     * anything above 15 returns null.
     */
    public final String getIri23Label(int pIsuId, float value) {
        switch ((int) (value * LyricUtils.getValueMultiplier(pIsuId))) {
            case 1:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_1);
            case 2:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_2);
            case 3:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_3);
            case 4:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_4);
            case 5:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_5);
            case 6:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_6);
            case 7:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_7);
            case 8:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_8);
            case 9:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_9);
            case 10:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_10);
            case 11:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_11);
            case 12:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_12);
            case 13:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_13);
            case 14:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_14);
            case 15:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_23_value_15);
            default:
                return null;
        }
    }

    /**
     * Scans every option without stopping, so when several options share the value, the last one's
     * label wins. Null entries are skipped, no match returns null, and lst itself must not be
     * null.
     */
    public final String findOptionLabel(int answerSelected, List<IriOption> lst) {
        String lLabel = null;
        for (IriOption lOption : lst) {
            if (lOption != null && lOption.value == answerSelected) {
                lLabel = AppContext.instance.getContext().getString(lOption.label);
            }
        }
        return lLabel;
    }

    /**
     * Only the first ResponseCmd in the configuration array is used. A reply without one is taken
     * as the end of the question flow and shows the summary. Otherwise the reply is checked
     * against the current answer's id, in order, as a set-value acknowledgement, a get-next reply
     * or a get-previous reply. When there is no current answer, none of those branches run.
     */
    public void handleIriResponse(final DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfig) {
        Object[] lIriConfiguration = remoteConfig.getCfg();
        DiySocketDeviceConfigurationMessageParser.ResponseCmd lGetNext = null;
        for (Object lConfig : lIriConfiguration) {
            if (lConfig instanceof DiySocketDeviceConfigurationMessageParser.ResponseCmd) {
                lGetNext = (DiySocketDeviceConfigurationMessageParser.ResponseCmd) lConfig;
                break;
            }
        }

        // No question came back, so the flow is finished.
        if (lGetNext == null) {
            showSummary();

        } else {
            ConfigQuestionStore mConfigQuestionStore = ConfigQuestionStore.INSTANCE;
            ConfigAnswer currentConfigAnswer = mConfigQuestionStore.currentAnswer;
            // After a value is set, the stat is asked for the question following the current one,
            // so each answer moves the flow forward by one request.
            if (currentConfigAnswer != null
                    && communicationLogic.isResponseFromSetISU(remoteConfig, currentConfigAnswer.id)) {
                Logger.debug("DiyJasperViewLogic", "Thermostat stat response received is for SetISU");
                fireGetNextById(mConfigQuestionStore.currentAnswer.id);
                return;
            }
            boolean isResponseFromGetNext = false;
            if (currentConfigAnswer != null)
                isResponseFromGetNext = communicationLogic.isResponseFromGetNext(remoteConfig, currentConfigAnswer.id);
            Map<Integer, ConfigAnswer> flowAnswerMap = mConfigQuestionStore.answers;
            if (currentConfigAnswer != null && isResponseFromGetNext) {
                mFlowModel.mId = IriParameter.IRI_CONFIG.name();

                Logger.debug("DiyJasperViewLogic", "IRIGetNextResponse::" + lGetNext.toString());
                // createSettingItem returns null for a question it cannot build; the flow then
                // asks for the question after that index instead of stopping.
                ConfigAnswer lIRIQnAModel = LyricUtils.createSettingItem(lGetNext);
                if (lIRIQnAModel == null) {
                    Logger.debug("DiyJasperViewLogic", "lIRIQnAModel null::" + lGetNext.getIndex());
                    fireGetNextById(lGetNext.getIndex());
                } else if (ignoredIsuIds.contains(lIRIQnAModel.id)) {
                    flowAnswerMap.put(lGetNext.getIndex(), lIRIQnAModel);
                    fireGetNextById(lGetNext.getIndex());
                } else {
                    // A shown question becomes the current answer before the view is told, because
                    // getUIFragment builds the next screen from currentAnswer.
                    mConfigQuestionStore.currentAnswer = lIRIQnAModel;
                    flowAnswerMap.put(lGetNext.getIndex(), lIRIQnAModel);
                    this.view.onFlowComplete();
                }
            } else if (currentConfigAnswer != null && communicationLogic.isResponseFromGetPrevious(remoteConfig, mConfigQuestionStore.currentAnswer.id)) {
                mFlowModel.mId = IriParameter.IRI_CONFIG.name();

                Logger.debug("DiyJasperViewLogic", "IRIGetNextResponse::" + lGetNext.toString());

                ConfigAnswer lIRIQnAModel = LyricUtils.createSettingItem(lGetNext);
                if (lIRIQnAModel == null) {
                    Logger.debug("DiyJasperViewLogic", "lIRIQnAModel null::" + lGetNext.getIndex());
                    sendGetPrevious(lGetNext.getIndex());
                } else if (ignoredIsuIds.contains(lIRIQnAModel.id)) {
                    sendGetPrevious(lGetNext.getIndex());
                } else {
                    // Answers recorded after the returned question are dropped, so the forward
                    // walk starts over from here; the question is then stored again and made
                    // current.
                    removeFlowsAfter(lGetNext.getIndex());
                    mConfigQuestionStore.currentAnswer = lIRIQnAModel;
                    flowAnswerMap.put(lGetNext.getIndex(), lIRIQnAModel);
                    this.view.onCompletionRequested();
                }

            } else if (currentConfigAnswer != null) {
                // A reply that matches none of the three request kinds is only logged, and the
                // flow waits for another message.
                Logger.debug("DiyJasperViewLogic", "Not supported");
            }
        }
    }

    /**
     * Gets the view for the current flow screen
     * from the screen type of the current answer
     * in the ConfigQuestionStore.
     *
     * @return Returns the built view Fragment
     */
    @Override
    public DiyStepFragment getUIFragment() {
        ConfigQuestionStore mConfigQuestionStore = ConfigQuestionStore.INSTANCE;
        // An already configured stat skips the questions and opens the summary, whatever the
        // current answer is.
        if (mConfigQuestionStore.alreadyConfigured) {
            Logger.info("[DIYREG-Configure]", "View -> Stat Already Configured");
            //show summary page
            return new IriSummaryFragment();
        }

        // currentAnswer must be set here, or reading viewType throws; handleIriResponse and
        // showSummary set it before notifying the view.
        DiyScreenType viewType = mConfigQuestionStore.currentAnswer.viewType;
        switch (viewType) {
            case SELECTABLE_BUTTONS_VIEW:
                return new IriSelectableButtonFragment();

            case SEEKBAR_VIEW:
                return new IriSeekBarFragment();

            case MULTI_SELECT_VIEW:
                return new IriMultiSelectFragment();

            case SUMMARY:
                return new IriSummaryFragment();

            case WIRE_CONFIGURATION:
                // The skipped flag in the device setup state chooses between the two wiring
                // screens.
                if (SetupState.INSTANCE.isSkipped) {
                    return new WireConfigFragment();
                } else {
                    return new InvalidWiringFragment();
                }

            case C_WIRE_ADAPTER:
                return new CWireAdapterFragment();


            // Any other screen type yields null instead of a fragment.
            default:
                return null;
        }
    }

    /**
     * Call get next API for the given ISU Id
     */
    public void fireGetNext(int pISUId) {
        // Sends the same get-next request as fireGetNextById; the stat's reply comes back through
        // onRemoteConfiguration to handleIriResponse.
        LogUtils.logWithNumber("Fire Get Next for ISU Id:", pISUId, "DiyJasperViewLogic");
        communicationLogic.sendGetNext(pISUId);
    }

    /**
     * Creates a synthetic answer whose SUMMARY type makes getUIFragment return the summary
     * fragment. It is stored in the answers map under its own id, so it counts in the size that
     * canMoveBackwards checks. buildQuestionAnswers skips entries of this type, so it never
     * appears as a row.
     */
    public void showSummary() {
        Logger.debug("DiyJasperViewLogic", "IRI completed. Show summary screen");
        ConfigAnswer lIRIQnAModel = new ConfigAnswer();
        lIRIQnAModel.viewType = DiyScreenType.SUMMARY;
        lIRIQnAModel.id = 1001;
        ConfigQuestionStore mConfigQuestionStore = ConfigQuestionStore.INSTANCE;
        mConfigQuestionStore.currentAnswer = lIRIQnAModel;
        mConfigQuestionStore.answers.put(lIRIQnAModel.id, lIRIQnAModel);
        this.view.onFlowComplete();
    }

    /**
     * Called by onRemoteConfiguration once the stat acknowledges the time settings. It does
     * nothing here, and because it is public and non-final it can be overridden.
     */
    public void onSetStatTimeResponse() {
    }

    /**
     * Scaled values 1 to 12 select one resource each; anything else returns null.
     */
    public final String getIri51ValueLabel(final int pISUId, final float value) {
        switch ((int) (value * LyricUtils.getValueMultiplier(pISUId))) {
            case 1:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value1);
            case 2:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value2);
            case 3:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value3);
            case 4:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value4);
            case 5:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value5);
            case 6:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value6);
            case 7:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value7);
            case 8:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value8);
            case 9:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value9);
            case 10:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value10);
            case 11:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value11);
            case 12:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value12);
            default:
                return null;
        }
    }

    /**
     * Scaled values 1 to 19 each select a resource, several of them the same resources
     * getIri51ValueLabel uses, such as case 9 and case 18; anything else returns null.
     */
    public final String getDaysRunLabel(final int pISUId, final float value) {
        switch ((int) (value * LyricUtils.getValueMultiplier(pISUId))) {
            case 1:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_10_days_run);
            case 2:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_20_days_run);
            case 3:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_30_days_run);
            case 4:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_45_days_run);
            case 5:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_50_value1);
            case 6:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_50_value2);
            case 7:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_120_days_run);
            case 8:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_150_days_run);
            case 9:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value1);
            case 10:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_45_cal_days);
            case 11:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value2);
            case 12:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_75_cal_days);
            case 13:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value3);
            case 14:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value4);
            case 15:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value5);
            case 16:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value6);
            case 17:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value9);
            case 18:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_51_value12);
            case 19:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_15_cal_month);
            default:
                return null;
        }
    }

    /**
     * Scaled values 1 to 17 select one resource each; 0 and larger values return null.
     */
    public final String getSecondsLabel(final int pISUId, final float value) {
        switch ((int) (value * LyricUtils.getValueMultiplier(pISUId))) {
            case 1:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_30_sec_str);
            case 2:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_60_sec_str);
            case 3:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_90_sec_str);
            case 4:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_2_min_str);
            case 5:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_3_min_str);
            case 6:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_4_min_str);
            case 7:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_5_min_str);
            case 8:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_6_min_str);
            case 9:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_7_min_str);
            case 10:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_8_min_str);
            case 11:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_9_min_str);
            case 12:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_10_min_str);
            case 13:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_11_min_str);
            case 14:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_12_min_str);
            case 15:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_13_min_str);
            case 16:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_14_min_str);
            case 17:
                return AppContext.instance.getContext().getString(R.string.iri_jasper_15_min_str);
            default:
                return null;
        }
    }

    /**
     * Writes the integer value as text and appends the unit string when unitRes is not -1, which
     * marks an answer without a unit. For example, a value of 5 with a unit resource gives "5"
     * followed by that unit's text.
     */
    public final void setRawAnswer(final FeedbackQuestion feedbackQuestion, final ConfigAnswer answer) {
        feedbackQuestion.mAnswer = String.valueOf(answer.current);

        if (answer.unitRes != -1) {
            feedbackQuestion.mAnswer =
                    feedbackQuestion.mAnswer + AppContext.instance.getContext().getString(answer.unitRes);
        }
    }

    /**
     * Builds one FeedbackQuestion per stored answer in the map's iteration order, skipping SUMMARY
     * entries and question 142. The screen type is tested before the id list, so an answer in a
     * selectable or multi-select view is labelled by that branch even if its id is also in the
     * numeric list. It also writes selectedValue, value142 and value136Or137 into the store, so
     * those fields reflect whatever answers are stored when it runs.
     */
    public ArrayList buildQuestionAnswers() {
        ArrayList questionAnswers = new ArrayList();
        Collection<ConfigAnswer> flowAnswerListZone = ConfigQuestionStore.INSTANCE.answers.values();
        for (ConfigAnswer answer : flowAnswerListZone) {
            final FeedbackQuestion question = new FeedbackQuestion();
            if (answer.viewType != DiyScreenType.SUMMARY) {

                // Every non-summary answer needs a valid titleRes, since the title is resolved
                // before any branching.
                question.mQuestion = AppContext.instance.getContext()
                        .getString(answer.titleRes);

                final DiyScreenType screenType = answer.viewType;
                if (screenType == DiyScreenType.SELECTABLE_BUTTONS_VIEW) {
                    // Question 141's value is copied into the store's selectedValue when that
                    // answer uses the button view; 141 is also in ignoredIsuIds, so it is stored
                    // without ever being shown as a screen.
                    if (answer.id == 141) {
                        ConfigQuestionStore.INSTANCE.selectedValue = answer.current;
                    }

                    final List<IriOption> optionsList = answer.options;
                    // With no options list, the answer falls back to a single fixed label
                    // resource.
                    if (null != optionsList) {
                        question.mAnswer = findOptionLabel(answer.current, optionsList);
                    } else {
                        question.mAnswer = AppContext.instance.getContext().getString(answer.selectableLabelRes);
                    }
                } else if (screenType == DiyScreenType.MULTI_SELECT_VIEW) {
                    StringBuilder answerResponse = new StringBuilder();
                    int lselectedOption = answer.current;

                    // For these two questions, current is a bit mask: 1 adds heat, 2 adds cool and
                    // 4 adds off, joined by " , " in that order. For example, 3 gives heat , cool,
                    // 5 gives heat , off, and 0 leaves the answer empty. For other multi-select
                    // ids the raw number is shown.
                    if (86 == answer.id || 95 == answer.id) {

                        if ((lselectedOption & 0x01) > 0) {
                            answerResponse.append(AppContext.instance.getContext().getString(R.string.stat_mode_heat));
                        }

                        if ((lselectedOption & 0x02) > 0) {
                            // The separator is added only once some text is present, so the result
                            // never starts with a comma.
                            if (!TextUtils.isEmpty(answerResponse)) {
                                answerResponse.append(" , ");
                            }
                            answerResponse.append(AppContext.instance.getContext().getString(R.string.stat_mode_cool));
                        }

                        if ((lselectedOption & 0x04) > 0) {
                            if (!TextUtils.isEmpty(answerResponse)) {
                                answerResponse.append(" , ");
                            }
                            answerResponse.append(AppContext.instance.getContext().getString(R.string.stat_mode_off));
                        }

                    } else {
                        answerResponse.append(lselectedOption);
                    }

                    question.mAnswer = answerResponse.toString();
                } else if (
                        answer.id == 23 || answer.id == 24 ||
                                answer.id == 25 ||
                                answer.id == 36 || answer.id == 37 ||
                                answer.id == 48 || answer.id == 49 ||
                                answer.id == 51 || answer.id == 61 ||
                                answer.id == 62 || answer.id == 63 ||
                                answer.id == 73 || answer.id == 183 ||
                                answer.id == 65 || answer.id == 66
                                ) {
                    // Inactive answers show their off label instead of a value.
                    if (answer.active) {
                        if (answer.id == 23) {
                            question.mAnswer = getIri23Label(answer.id, answer.current);
                        } else if (answer.id == 24) {
                            question.mAnswer = getIri24Label(answer.id, answer.current);
                        } else if (answer.id == 73) {
                            question.mAnswer = getIri73Label(answer.id, answer.current);
                        } else if (answer.id == 183) {
                            question.mAnswer = getOffsetLabel(answer.current);
                        } else if (answer.id == 51) {
                            question.mAnswer = getIri51ValueLabel(answer.id, answer.current);
                        } else if (answer.id == 48 || answer.id == 49) {
                            question.mAnswer = getDaysRunLabel(answer.id, answer.current);
                        } else if (answer.id == 36 || answer.id == 37) {
                            question.mAnswer = getSecondsLabel(answer.id, answer.current);
                        } else {
                            // Ids without a dedicated helper here (25, 61, 62, 63, 65 and 66) are
                            // shown as the number with up to two decimals plus the unit.
                            question.mAnswer = formatNumber(answer.unitRes, answer.current);
                        }
                    } else {
                        question.mAnswer = AppContext.instance.getContext().getString(answer.offLabelRes);
                    }
                } else if (answer.id == 142) {
                    // Question 142 only records its value in the store; setRawAnswer fills a
                    // question object that the continue then discards.
                    ConfigQuestionStore.INSTANCE.value142 = answer.current;
                    setRawAnswer(question, answer);
                    // this answer is not added to the summary list
                    continue;
                } else if (answer.id == 136 || answer.id == 137) {
                    // Questions 136 and 137 write the same store field, so if both are stored, the
                    // later one in iteration order wins; the row itself is still added.
                    ConfigQuestionStore.INSTANCE.value136Or137 = answer.current;
                    setRawAnswer(question, answer);
                } else {
                    setRawAnswer(question, answer);
                }
                questionAnswers.add(question);
            }
        }
        return questionAnswers;
    }

    /**
     * The #.## pattern prints at most two decimals and drops trailing zeros: 2.5 gives "2.5", 3.0
     * gives "3" and 1.256 gives "1.26". The decimal separator follows the default locale, and a
     * unitResId of -1 leaves the unit off.
     */
    public final String formatNumber(int unitResId, float value) {
        String formattedStr = new DecimalFormat("#.##").format(value);
        return (unitResId != -1) ? formattedStr + AppContext.instance.getContext().getString(unitResId) : formattedStr;
    }

    /**
     * Sends the chosen value for a question. handleIriResponse recognises the stat's
     * acknowledgement as a set-value reply and then requests the question after the current one.
     */
    public void sendSetValue(int isuId, int answerSelected) {
        Logger.debug("DiyJasperViewLogic", "Fire sendSetValue for ISU Id:" + isuId + " answerSelected=" + answerSelected);
        communicationLogic.sendSetISU(isuId, answerSelected);
    }

    /**
     * Drops the question being left from the answers map before asking for the previous one, so
     * the map no longer holds it whether or not the step back succeeds. handleIriResponse may call
     * this repeatedly to step past unbuildable or ignored questions.
     */
    public void sendGetPrevious(int isuId) {
        final Map<Integer, ConfigAnswer> answers = ConfigQuestionStore.INSTANCE.answers;
        answers.remove(isuId);
        Logger.debug("DiyJasperViewLogic", "Fire sendGetPrevious for ISU Id:" + isuId + " :flow map size: " + answers.size());
        communicationLogic.sendGetPrevious(isuId);
    }

    /**
     * Changes only the section id; the stored answers and the current answer are left as they are.
     */
    public void setSummaryMode() {
        flowModel.mId = IriParameter.DIY_CONFIGURE_SUMMARY.name();
    }

    /**
     * Sets the analytics status to false and records completion before telling the stat that
     * configuration was cancelled. The stat's replies come back through onRemoteConfiguration: a
     * config-status reply marked cancelled closes the session, and a session reply that is not an
     * open reply calls onDiyCancelled.
     */
    public void cancelDiyConfig() {
        IsuAnalytics.getInstance().setIsuStatus(false);
        IsuAnalytics.getInstance().recordCompletion();
        DiySetupState.mSharedInstance.getCommunicationLogic().sendDiyConfigStatusDiyCancelled();
    }

    @Override
    public void onDataSendFailed(SocketError error) {
        // Only an unknown failure type is reported as a generic data failure; every other socket
        // error is passed on unchanged. Without a view the failure is dropped.
        if (this.view != null) {
            if (SocketError.UNKNOW_FAILURE_TYPE == error) {
                this.view.onDataFailure();
            } else {
                this.view.onSocketError(error);
            }
        }
    }

    @Override
    public final void onMessageReceived(Message2 diySocketMessage) {
        // Handles the authentication handshake that comes before a configuration session: an
        // auth-required flag, a PIN result or a PIN payload; anything else is reported as a data
        // failure. Both successful paths, no auth needed or a valid PIN, refresh pendingConfigs
        // from the setup queue and then open the session, whose reply arrives in
        // onRemoteConfiguration.
        Logger.debug("DiyJasperViewLogic", "onMessageReceived successful");
        if (diySocketMessage instanceof AuthRequiredPayload) {
            DiySetupState diySetupState = DiySetupState.mSharedInstance;
            diySetupState.mIsAuthenticationRequired = ((AuthRequiredPayload) diySocketMessage).isAuthRequired();
            Logger.info("[DIYREG-Configure]", "Callback ->Wire Sensing Re-Connection response, is auth required: " + diySetupState.mIsAuthenticationRequired);
            if (diySetupState.mIsAuthenticationRequired) {
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Send Re-Connection Authentication Request");
                // A stored PIN that is empty or decodes to zero bytes counts as lost, so a new PIN
                // is requested instead of authenticating; otherwise the decoded bytes are sent.
                if (TextUtils.isEmpty(SharedPrefManager.getInstance().getPin()) || Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT).length == 0) {
                    Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Pin lost by phone");
                    Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Send Pin Request");
                    communicationLogic.sendPinRequest();
                } else {
                    communicationLogic.sendConnectionAuthentication(Base64.decode(SharedPrefManager.getInstance().getPin(), Base64.DEFAULT));
                }
            } else {
                //Authentication is not required, open the configuration session
                this.pendingConfigs.clear();
                // Clearing first means entries from an earlier session do not pile up across
                // reconnections.
                this.pendingConfigs.addAll(app.diy.setup4.SetupState.instance.queue);
                communicationLogic.openConfigurationSession();
            }

        } else if (diySocketMessage instanceof PinResult) {
            Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : PinAuthValidity ");
            PinResult mPinResult = (PinResult) diySocketMessage;
            if (mPinResult.isPinValid()) {
                //Authorization Success
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Valid PIN");
                this.pendingConfigs.clear();
                this.pendingConfigs.addAll(app.diy.setup4.SetupState.instance.queue);
                communicationLogic.openConfigurationSession();
            } else if (mPinResult.isConnectionClosed()) {
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Socket connection closed, PIN auth aborted!");

                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : On Auth Connection Failed/Invalid Pin, Send Pin Request");
                communicationLogic.sendPinRequest();

            } else if (!mPinResult.isPinValid()) {
                //Invalid PIN, request a new Pin
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : Invalid PIN");
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : On Auth Connection Failed/Invalid Pin, Send Pin Request");
                communicationLogic.sendPinRequest();
            }
        } else if (diySocketMessage instanceof PinPayload) {
            // A PinPayload here is treated as a failed PIN generation and only refreshes the PIN
            // view.
            if (pinView != null) {
                Logger.info("[DIYREG-PIN-AUTH]", "Wire Sensing : onPinGenerationFailed");
                pinView.onRefresh();
            }
        } else {
            //Unexpected message, report a data failure
            if (this.view != null)
                this.view.onDataFailure();
        }
    }

    @Override
    public final void onNetworkChange(WifiStateEvent state) {

    }

    @Override
    public final void onDeviceStatus(ConnectionState2 connectionState) {
        // Only a disconnect is acted on, and it is reported to the view as an auth-required
        // connection error; other states are ignored.
        if (ConnectionState2.Disconnected == connectionState) {
            this.isDisconnected = true;
            if (this.view != null) {
                this.view.onSocketError(SocketError.CONNECTION_NOT_ESTABLISHED_AUTH_REQUIRED);
            }
        }
    }


    @Override
    public final void onRemoteConfiguration(DiySocketDeviceConfigurationMessageParser.RemoteConfiguration remoteConfig) {
        // Replies are dispatched in a fixed order: session replies, then the set-time
        // acknowledgement, then config-status replies, and each check returns. So
        // handleIriResponse, which shows the summary for any reply without a ResponseCmd, only
        // sees replies that none of the earlier checks claimed. Without a view nothing is handled,
        // not even a null configuration.
        if (this.view == null) {
            return;
        }
        if (remoteConfig == null) {
            Logger.debug("DiyJasperViewLogic", "RemoteConfiguration not available");
            this.view.onDataFailure();
            return;
        }
        if (remoteConfig.isSessionResponse()) {
            if (remoteConfig.isSessionOpenResponse()) {
                //send the current time and time zone offset to the stat
                String timeZoneIDStr = "UTC";
                SetupState mSetupState = SetupState.INSTANCE;
                // An empty stored time zone id falls back to UTC, and an id that TimeZone does not
                // recognise resolves to GMT.
                if (!TextUtils.isEmpty(mSetupState.connectionInfo.timeZoneId)) {
                    timeZoneIDStr = mSetupState.connectionInfo.timeZoneId;
                }

                Logger.debug("DiyJasperViewLogic", "Send TimeZoneInfo : " + timeZoneIDStr);
                int time_zone_delta;
                // getOffset includes daylight saving for the current instant, and dividing
                // milliseconds by 60000 gives minutes. For example, UTC+5:30 gives 19800000 /
                // 60000 = 330, and UTC-8 gives -480.
                time_zone_delta = TimeZone.getTimeZone(timeZoneIDStr).getOffset(new Date().getTime()) / 60000;
                final String currentTime = ProgressDialogs.formatDate(new Date());
                communicationLogic.sendTimeSettingsToStat(currentTime, time_zone_delta);

            } else {
                Logger.debug("DiyJasperViewLogic", "onRemoteConfiguration onDiyCancelledConfigSuccess");
                this.view.onDiyCancelled();
            }
            return;
        }
        if (remoteConfig.isSetStatTimeResponse()) {
            onSetStatTimeResponse();
            return;
        }
        if (remoteConfig.isResponseInstanceOf(DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus.class)) {

            Object[] lDiyConfigConfiguration = remoteConfig.getCfg();
            // Only the first element of the configuration array is read and cast, so a
            // config-status reply must carry that status first.
            DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus lDiyConfigStatus = (DiySocketDeviceConfigurationMessageParser.ResponseDiyConfigStatus) lDiyConfigConfiguration[0];
            ConfigStatus configStatus = new ConfigStatus(lDiyConfigStatus.getModule());
            // Any module status other than cancelled is ignored.
            if (configStatus.isDiyCanceled()) {
                DiySetupState.mSharedInstance.getCommunicationLogic().closeConfigurationSession();
            }
            return;
        }
        handleIriResponse(remoteConfig);
    }

    @Override
    public void onStart() {
        // communicationLogic is assigned and this object is registered as the socket listener
        // before the superclass start runs; from then on every device callback in this class is
        // driven by that shared communication logic.
        communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();
        communicationLogic.setDiySocketCommunicationListener(this);
        super.onStart();
    }

    /**
     * Call get next API for ISU Id
     */
    public final void fireGetNextById(int pISUId) {
        // handleIriResponse uses this both to move forward after a set-value reply and to skip
        // questions that could not be built or are ignored.
        LogUtils.logWithNumber("Fire Get Next for ISU Id:", pISUId, "DiyJasperViewLogic");
        communicationLogic.sendGetNext(pISUId);
    }

    /**
     * ISU ids whose questions are skipped in the flow
     */
    static {
        // The set is wrapped as unmodifiable, so adding an id means editing this block;
        // handleIriResponse checks each returned question's id against it, going forward and going
        // back.
        HashSet<Integer> int_data = new HashSet<>();
        int_data.add(4);
        int_data.add(135);
        int_data.add(141);
        int_data.add(136);
        int_data.add(137);
        int_data.add(142);


        ignoredIsuIds = Collections.unmodifiableSet(int_data);
    }
}
