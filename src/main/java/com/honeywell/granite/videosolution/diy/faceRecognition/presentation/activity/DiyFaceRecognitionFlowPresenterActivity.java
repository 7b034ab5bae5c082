/*
 * Starts the DIY face flow chosen by the "DiyFRType" intent extra. Enrollment builds a
 * FaceFlowManager with 0 and a NAME_FACE section, and update builds one with 1 and an EDIT
 * section. The first view logic goes into DiySetupState's shared instance and the flow type into
 * ComponentHost, and a step logic's fragment is then shown. A missing or unrecognized type
 * finishes the flow.
 */
package com.honeywell.granite.videosolution.diy.faceRecognition.presentation.activity;

import app.geo.ComponentHost;

import android.os.Bundle;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.activity.DiyBaseActivity;

import diy.face.FaceEnrollmentType;

import app.errors.ErrorException;

import app.face3.FaceFlowManager;

import fendazo.FaceRecognitionStep;
import fendazo.FaceRecognitionAction;

import logging.Logger2;

/**
 * DiyFaceRecognitionFlowPresenterActivity represents the presenter layer that is responsible for managing
 * the DIY Face Registration flow with UI display logic.
 * It extends from {@link DiyBaseActivity}
 */
public class DiyFaceRecognitionFlowPresenterActivity extends DiyBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // If the base onCreate throws ErrorException, the error is logged and setup stops, with no
        // fragment shown and no finish call.
        try {
            super.onCreate(savedInstanceState);
        } catch (ErrorException err) {
            Logger2.error(err);
            return;
        }

        Bundle bundle = getIntent().getExtras();
        DiyBaseLogic viewLogic;

        // Both the bundle and the extra must be present; otherwise the flow is finished at once.
        if ( ( bundle != null ) && (bundle.getString( "DiyFRType" )!= null) ) {
            String frType = bundle.getString( "DiyFRType" );

            // The extra is compared with the enum constant name, ignoring case, so
            // "diy_type_face_enrollment" also selects enrollment.
            if ( FaceEnrollmentType.DIY_TYPE_FACE_ENROLLMENT.name().equalsIgnoreCase(frType) ) {

                DiySection section = new DiySection(null, FaceRecognitionStep.NAME_FACE.name(), FaceRecognitionStep.NAME_FACE.name());
                FaceFlowManager faceFlowManager = new FaceFlowManager(0, section);

                viewLogic = faceFlowManager.getNextViewLogic();
                // The chosen view logic is placed in the shared setup state before any navigation
                // takes place.
                DiySetupState.mSharedInstance.mCurrentViewLogic = viewLogic;
                ComponentHost.getInstance().extraRef = FaceEnrollmentType.DIY_TYPE_FACE_ENROLLMENT;

            } else if ( FaceEnrollmentType.DIY_TYPE_FACE_UPDATE.name().equalsIgnoreCase(frType) ) {

                DiySection section = new DiySection(null, FaceRecognitionAction.EDIT.name(), FaceRecognitionAction.EDIT.name());
                FaceFlowManager faceFlowManager = new FaceFlowManager(1, section);

                viewLogic = faceFlowManager.getNextViewLogic();
                DiySetupState.mSharedInstance.mCurrentViewLogic = viewLogic;
                ComponentHost.getInstance().extraRef = FaceEnrollmentType.DIY_TYPE_FACE_UPDATE;

            } else {
                // A type other than enrollment or update finishes the flow before any view logic
                // is chosen.
                finishDIY();
                return;
            }
            // Load the UI
            if ((viewLogic instanceof DiyStepLogic)) {
                // Only a DiyStepLogic provides a fragment here; any other view logic leaves the
                // activity open with nothing shown.
                DiyStepLogic nextStepViewLogic = (DiyStepLogic) viewLogic;
                navigateToFragment(nextStepViewLogic.getUIFragment());
            }


        } else {
            finishDIY();
            return;
        }
    }
}
