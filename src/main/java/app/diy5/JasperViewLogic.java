/*
 * Drives the configuration step of a device setup run. It turns the answers held in the shared
 * question store into a list of question and answer texts for a summary, picks the fragment to
 * show from the store's summary mode or the current answer's view type, and sends get-next and set
 * requests through the shared communication logic. Answer values become text either by formatting
 * the number with an optional unit string or by scaling it with a per-id multiplier and picking a
 * string from a fixed table, with null for codes outside the table. Building the list also writes
 * some answer values back into fields of the store. onStart registers this step's socket listener
 * before the parent starts.
 */
package app.diy5;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.domain.network.common.CommonCommunicationLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import com.honeywell.granite.framework.utils.TemperatureUnit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.context.AppContext;
import iri.IriOption;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import app.diy.model.FeedbackQuestion;
import diymodel.DiyScreenType;
import app.lyric.util2.LyricUtils;
import app.diy6.IriConfigureFragment;
import app.diy6.IriNamingFragment;
import app.diy6.IriSummaryFragment;
import logging.Logger2;
import app.deviceflow.LogUtils;
import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;

public final class JasperViewLogic extends DiyStepLogic {

    /**
     * Answer ids that IriFlowViewLogic skips when stepping back through answers. The set holds
     * boxed Integers, so removeAll on a list of Integer ids matches them, and it is wrapped
     * unmodifiable so no caller can change it.
     */
    public static final Set excludedQuestionIds;
    static {
        Set ids = new HashSet<>();
        ids.add(4);
        ids.add(135);
        ids.add(136);
        ids.add(137);
        ids.add(141);
        ids.add(142);
        excludedQuestionIds = Collections.unmodifiableSet(ids);
    }

    public DiyViewListener viewListener;

    /**
     * Fetched once when the step is constructed, so later requests from this step keep using this
     * same communication logic object.
     */
    public final CommonCommunicationLogic communicationLogic = DiySetupState.mSharedInstance.getCommunicationLogic();

    public boolean pendingRefresh = false;

    /**
     * Handed to the communication logic in onStart so socket traffic reaches this step.
     */
    public final DiyEventListener socketListener = new DiyEventListener(this, 1);

    public boolean responsePending = false;

    public JasperViewLogic(DiySection objDiySection) {
        super(objDiySection);
    }

    /**
     * True for exactly four Jasper variants and false for every other variant, including null.
     */
    public static boolean isJasperTModel(StatVariant variant) {
        return variant == StatVariant.Jasper_T5 ||
                variant == StatVariant.Jasper_T6_Pro ||
                variant == StatVariant.Jasper_T6_Wired ||
                variant == StatVariant.Jasper_T6R_Wireless;
    }

    /**
     * The answer text is the current value as plain digits, with the unit string appended directly
     * when unitRes is not -1. Example: current 5 and a unit string "min" give "5min", with no
     * separator added.
     */
    public void setAnswerFromValue(final FeedbackQuestion question, final ConfigAnswer answer) {
        question.mAnswer = String.valueOf(answer.current);
        if (answer.unitRes != -1) {
            question.mAnswer += AppContext.instance.getContext().getString(answer.unitRes);
        }
    }

    /**
     * The list starts with a temperature-unit row on a BlackBeard, then one row per stored answer
     * in the map's value order, skipping SUMMARY entries. The row for answer 142 is held back and
     * appended last, and only on a BlackBeard whose answer 141 equals 2. Order in the map does not
     * matter for this, because the append happens after the loop.
     */
    public ArrayList<FeedbackQuestion> buildQuestionList() {
        ConfigQuestionStore data = ConfigQuestionStore.INSTANCE;
        boolean isFanInflection = false;

        // Starts as an empty question and is replaced only when answer 142 is met in the loop.
        FeedbackQuestion inflectionQuestion = new FeedbackQuestion();

        ArrayList<FeedbackQuestion> questionList = new ArrayList<>();

        SetupState setup = SetupState.INSTANCE;
        boolean isBlackbeard = setup.statType == StatType.BlackBeard;
        AppContext context = AppContext.instance;
        // temperature unit question
        if (isBlackbeard) {
            FeedbackQuestion temperatureUnit = new FeedbackQuestion();
            temperatureUnit.mQuestion = context.getContext().getString(R.string.iri_advanced_6_title);
            temperatureUnit.setTaggingStringResId(R.string.iri_advanced_6_title);
            // Any unit other than Fahrenheit, null included, is shown with the Celsius text.
            final boolean isCelsius = data.temperatureUnit != TemperatureUnit.Fahrenheit;

            final int temperatureStringId = isCelsius ? R.string.iri_advanced_6_1 : R.string.iri_advanced_6_0;
            temperatureUnit.mAnswer = context.getContext().getString(temperatureStringId);
            questionList.add(temperatureUnit);
        }

        // The loop iterates over a copy of the values, so the writes to store fields inside it
        // work on a fixed snapshot of the answers.
        List<ConfigAnswer> answers = new ArrayList<>(data.answers.values());
        for (ConfigAnswer answer : answers) {
            FeedbackQuestion question = new FeedbackQuestion();
            if (answer.viewType == DiyScreenType.SUMMARY) {
                continue;
            }
            final int questionStringId = answer.titleRes;
            question.mQuestion = context.getContext().getString(questionStringId);
            question.setTaggingStringResId(questionStringId);

            if (answer.viewType == DiyScreenType.SELECTABLE_BUTTONS_VIEW) {
                // Side effect: the store's modeSelection is refreshed from answer 141 each time
                // the list is built, and a value of 2 turns on the held-back row for answer 142.
                if (answer.id == 141) {
                    data.modeSelection = answer.current;
                    isFanInflection = data.modeSelection == 2;
                }

                List<IriOption> options = answer.options;
                if (options != null) {
                    String optionResult = null;
                    int value = answer.current;
                    // The loop has no break, so the last option whose value matches wins; if none
                    // match, the answer text stays null.
                    for (IriOption option : options) {
                        if ((option != null) && (option.value == value)) {
                            optionResult = context.getContext().getString(option.label);
                        }
                    }
                    question.mAnswer = optionResult;
                } else {
                    // Without an options list, the answer shows one fixed label whatever its
                    // value.
                    question.mAnswer = context.getContext().getString(answer.selectableLabelRes);
                }
            } else {
                final int questionId = answer.id;
                switch (questionId) {
                    case 136:
                        data.option136 = answer.current;
                        setAnswerFromValue(question, answer);
                        break;
                    case 137:
                        data.option137 = answer.current;
                        setAnswerFromValue(question, answer);
                        break;
                    // The value is saved in the store and formatted, but the continue skips the
                    // add at the end of the loop so the row can be appended after it.
                    case 142: {
                        data.value142 = answer.current;
                        setAnswerFromValue(question, answer);
                        inflectionQuestion = question;
                        // added after the loop, only for a fan inflection
                        continue;
                    }
                    // Every code of 73, 0 included, is a temperature label, so it has no no-value text.
                    case 73:
                        question.mAnswer = getTemperatureText(questionId, answer.current);
                        break;
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 36:
                    case 37:
                    case 48:
                    case 49:
                    case 51:
                    case 61:
                    case 62:
                    case 63:
                    case 65:
                    case 66:
                        // An inactive answer shows its off label instead of any value text.
                        if (answer.active) {
                            if (questionId == 23) {
                                question.mAnswer = getJasperTimeText(questionId, answer.current);
                            } else if (questionId == 51) {
                                question.mAnswer = getJasperValueText(questionId, answer.current);
                            } else if (questionId == 48 || questionId == 49) {
                                question.mAnswer = getJasperRunDaysText(questionId, answer.current);
                            } else if (questionId == 36 || questionId == 37) {
                                question.mAnswer = getJasperSecondsText(questionId, answer.current);
                            } else {
                                // The remaining ids in this group show the raw number. Example:
                                // current 3 becomes 3.0f and formats as "3", followed by the unit
                                // string when unitRes is not -1.
                                final float value = answer.current;
                                question.mAnswer = formatDecimal(answer.unitRes, value);
                            }
                        } else {
                            question.mAnswer = context.getContext().getString(answer.offLabelRes);
                        }
                        break;
                    default:
                        setAnswerFromValue(question, answer);
                        break;
                }
            }
            questionList.add(question);
        }

        // Same test as isBlackbeard above; the held-back row is dropped for every other stat type.
        if (setup.statType == StatType.BlackBeard && isFanInflection) {
            questionList.add(inflectionQuestion);
        }

        return questionList;
    }

    @Override
    public DiyStepFragment getUIFragment() {
        // Cleared on every fragment build, so IriFlowViewLogic keeps returning this step until the
        // flag is set again.
        DiySetupState.mSharedInstance.setStatStateConfigSummary(false);
        ConfigQuestionStore store = ConfigQuestionStore.INSTANCE;
        // Summary mode wins over the current answer's view type. Otherwise currentAnswer must be
        // non-null, and a view type other than the three handled cases yields null.
        if (store.summaryMode) {
            return new IriSummaryFragment();
        } else {
            switch (store.currentAnswer.viewType) {
                case SEEKBAR_VIEW:
                    return new IriConfigureFragment();
                case SELECTABLE_BUTTONS_VIEW:
                    return new IriNamingFragment();
                case SUMMARY:
                    return new IriSummaryFragment();
                default:
                    return null;
            }
        }
    }

    /**
     * Only sends the request; no field of this step changes here.
     */
    public void fireGetNext(int isuId) {
        LogUtils.logWithNumber("Fire Get Next for ISU Id:", isuId, "DiyJasperViewLogic");
        communicationLogic.sendGetNext(isuId);
    }

    /**
     * Only logs and forwards the id and value; nothing is stored locally.
     */
    public void setIsuValue(int isuId, int value) {
        Logger2.log("[DIYREG-Configure]", "Set ISU Id: " + isuId + ", value: " + value);
        communicationLogic.sendSetISU(isuId, value);
    }

    /**
     * The pattern prints at most two fraction digits and no trailing zeros. Example: 2.5f gives
     * "2.5" and 2.0f gives "2"; the unit string is appended when formatRes is not -1.
     */
    public String formatDecimal(int formatRes, float value) {
        DecimalFormat df = new DecimalFormat("#.##");
        String decimalResult = df.format(value);

        return (formatRes != -1) ? decimalResult + AppContext.instance.getContext().getString(formatRes) : decimalResult;
    }

    /**
     * The table key is the value times the id's multiplier, truncated toward zero by the int cast.
     * Example: a product of 2.9 truncates to 2, not 3. Keys 1 to 19 have a string and any other
     * key, zero and negatives included, returns null.
     */
    public String getJasperRunDaysText(int isuId, float value) {
        int isuValue = (int) (LyricUtils.getValueMultiplier(isuId) * value);

        switch(isuValue) {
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
     * Same scaling and truncation as getJasperRunDaysText; keys 1 to 12 have a string, anything
     * else returns null.
     */
    public String getJasperValueText(int isuId, float value) {
        int isuValue = (int) (LyricUtils.getValueMultiplier(isuId) * value);

        switch(isuValue) {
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
     * Same scaling and truncation as getJasperRunDaysText; keys 1 to 17 have a string, anything
     * else returns null.
     */
    public String getJasperSecondsText(int isuId, float value) {
        int isuValue = (int) (LyricUtils.getValueMultiplier(isuId) * value);

        switch(isuValue) {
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
     * Unlike the other tables, key 0 has a string here. The store's unit picks the table:
     * Fahrenheit uses the first set of seven strings, and any other unit, null included, uses the
     * second. Keys outside 0 to 6 return null.
     */
    public String getTemperatureText(int isuId, float value) {
        int isuValue = (int) (LyricUtils.getValueMultiplier(isuId) * value);

        if(ConfigQuestionStore.INSTANCE.temperatureUnit == TemperatureUnit.Fahrenheit) {
            switch(isuValue) {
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
            switch(isuValue) {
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
     * Same scaling and truncation as getJasperRunDaysText; keys 1 to 15 have a string, anything
     * else returns null.
     */
    public String getJasperTimeText(int isuId, float value) {
        int isuValue = (int) (LyricUtils.getValueMultiplier(isuId) * value);

        switch(isuValue) {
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

    @Override
    public final void onStart() {
        communicationLogic.setDiySocketCommunicationListener(socketListener);
        super.onStart();
    }
}
