/*
 * One seek bar listener serves three screens, chosen by mode: 0 for IriConfigureFragment, 1 for
 * IriSeekBarFragment, and any other value for BrightnessSettingsFragment. The stored target is
 * cast to the screen that matches the mode, so a mismatched pair fails with ClassCastException on
 * the first progress change. For the two configuration screens, progress becomes a real value as
 * min + progress * step. That value is stored on the fragment and shown as title text, formatted
 * by the fragment's view logic for the current question id. The brightness screen stores the raw
 * progress and shows it as a number.
 */
package app.diy6;

import android.widget.SeekBar;

import app.diy5.JasperViewLogic;
import app.diyconfig.ConfigAnswer;
import app.diyconfig.ConfigQuestionStore;
import app.diy.flow7.DiyJasperViewLogic;
import app.diy.flow7.InterviewFlowController;
import app.diy.config.IriSeekBarFragment;
import logging.Logger2;
import ui.settings.BrightnessSettingsFragment;

public final class SeekProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * Typed as the common base class so that one listener class can serve all three screens.
     */
    public final app.geofence10.BaseLocationFragment target;

    public SeekProgressListener(app.geofence10.BaseLocationFragment baseLocationFragment, int mode) {
        this.mode = mode;
        this.target = baseLocationFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        app.geofence10.BaseLocationFragment fragment = this.target;
        switch (mode) {
            case 0:
                IriConfigureFragment iriConfigureFragment = (IriConfigureFragment) fragment;
                float minValue = iriConfigureFragment.minValue;
                // Example: minValue 10, scale 5 and progress 3 give a value of 25.
                float offset = ((float) progress) * iriConfigureFragment.scale;
                float value = minValue + offset;
                iriConfigureFragment.currentValue = value;
                ConfigAnswer configAnswer = ConfigQuestionStore.INSTANCE.currentAnswer;
                int questionId = configAnswer.id;
                // The question id picks the formatter; ids that are not listed use formatDecimal
                // with the answer's unit resource.
                if (questionId == 23) {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).getJasperTimeText(questionId, value));
                } else if (questionId == 73) {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).getTemperatureText(questionId, value));
                } else if (questionId == 51) {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).getJasperValueText(questionId, value));
                } else if (questionId == 48 || questionId == 49) {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).getJasperRunDaysText(questionId, value));
                } else if (questionId == 36 || questionId == 37) {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).getJasperSecondsText(questionId, value));
                } else {
                    iriConfigureFragment.titleText.setText(((JasperViewLogic) iriConfigureFragment.mViewLogic).formatDecimal(configAnswer.unitRes, value));
                }
                return;
            case 1:
                // This logs every progress change, including changes made in code.
                Logger2.info("[DIYREG-Configure]", "Callback -> IRI onProgressChanged");
                IriSeekBarFragment iriSeekBarFragment = (IriSeekBarFragment) fragment;
                float seekMin = iriSeekBarFragment.minValue;
                float seekOffset = ((float) progress) * iriSeekBarFragment.stepSize;
                float seekValue = seekMin + seekOffset;
                iriSeekBarFragment.seekPosition = seekValue;
                ConfigAnswer seekAnswer = ConfigQuestionStore.INSTANCE.currentAnswer;
                int seekQuestionId = seekAnswer.id;
                if (seekQuestionId == 23) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getIri23Label(seekQuestionId, seekValue));
                } else if (seekQuestionId == 24) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getIri24Label(seekQuestionId, seekValue));
                } else if (seekQuestionId == 73) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getIri73Label(seekQuestionId, seekValue));
                } else if (seekQuestionId == 183) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getOffsetLabel(seekValue));
                } else if (seekQuestionId == 51 || (seekQuestionId == 13 && (iriSeekBarFragment.mViewLogic instanceof InterviewFlowController))) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getIri51ValueLabel(seekQuestionId, seekValue));
                } else if (seekQuestionId == 48 || seekQuestionId == 49 || (seekQuestionId == 8 && (iriSeekBarFragment.mViewLogic instanceof InterviewFlowController))) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getDaysRunLabel(seekQuestionId, seekValue));
                } else if (seekQuestionId == 36 || seekQuestionId == 37) {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).getSecondsLabel(seekQuestionId, seekValue));
                } else {
                    iriSeekBarFragment.seekBarTitle.setText(((DiyJasperViewLogic) iriSeekBarFragment.mViewLogic).formatNumber(seekAnswer.unitRes, seekValue));
                }
                return;
            default:
                BrightnessSettingsFragment brightnessSettingsFragment = (BrightnessSettingsFragment) fragment;
                // Progress is used directly as the brightness value, with no min or step scaling.
                brightnessSettingsFragment.brightness = progress;
                brightnessSettingsFragment.subtitleText.setText(String.valueOf(progress));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
