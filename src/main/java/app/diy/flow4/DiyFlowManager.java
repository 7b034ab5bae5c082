package app.diy.flow4;

import app.analytics6.TaggedEvent;
import app.diy.setup4.SetupState;
import app.diy.setup4.SetupStep;
import app.setup.analytics.InstallHelpAnalytics;
import app.setup.analytics.ThermostatKey;

import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import logging.Logger2;

public final class DiyFlowManager extends DiyFlowLogic
{

    public DiyFlowManager(DiySection model)
    {

        super(model);
        // Every new manager clears these shared sub-flow flags and the device name, so no mode set
        // by an earlier flow carries into this one.
        DiySetupState.mSharedInstance.setPostDiyAddSensor(false);
        DiySetupState.mSharedInstance.resetWifiFlow = false;
        DiySetupState.mSharedInstance.setBackLightFlow(false);
        SetupState.instance.pendingName = "";
    }


    /**
     * The first call seeds the map with STAT_RETURN_QSG as its only entry; later calls append the
     * step that follows the active one, then let the base class advance.
     */
    public final DiyBaseLogic startReturnFlow()
    {

        if (mActiveManager == null)
        {
            mFlowMap.clear();
            mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, SetupStep.STAT_RETURN_QSG.name(), SetupStep.STAT_RETURN_QSG
                    .name())), SetupStep.STAT_RETURN_QSG.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        // valueOf throws IllegalArgumentException if the active step id is not a SetupStep
        // constant name.
        switch (SetupStep.valueOf(mActiveManager.getDiyFlowModel().mId))
        {

            case STAT_BLINKING:
                mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, SetupStep.STAT_BLUETOOTH_START.name(), SetupStep
                        .STAT_BLUETOOTH_START.name())), SetupStep.STAT_BLUETOOTH_START.name());
                break;

            case STAT_ON_WALL:
                mFlowMap.putKeyed(new ReturnQsgFlow(new DiySection(this, SetupStep.STAT_RETURN_QSG.name(), SetupStep.STAT_RETURN_QSG
                        .name())), SetupStep.STAT_RETURN_QSG.name());
                break;

        }
        return super.getNextViewLogic();
    }


    @Override
    public final DiyBaseLogic getNextViewLogic()
    {

        // A null active manager means the flow has not started: stamp the analytics event, then
        // seed STAT_ON_WALL as the only entry.
        if (mActiveManager == null)
        {
            TaggedEvent analyticsEvent = InstallHelpAnalytics.getInstance();
            analyticsEvent.markTimestamp();
            // Day/month/year with 24-hour time in the default time zone.
            String sTs = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            analyticsEvent.tags.put(ThermostatKey.EVENT_TIME_STAMP, sTs);
            mFlowMap.clear();
            Logger2.logSection("[DIYREG-Install]", "<<<<<<<<<<<<   Start of [DIYREG-Install] >>>>>>>>>>>>");
            mFlowMap.putKeyed(new InstallFlow(new DiySection(this, SetupStep.STAT_ON_WALL.name(), SetupStep.STAT_ON_WALL.name())),
                    SetupStep.STAT_ON_WALL.name());
            mActiveManager = mFlowMap.getFirstItem();
            return mActiveManager;
        }

        switch (SetupStep.valueOf(mActiveManager.getDiyFlowModel().mId))
        {

            // Only STAT_ON_WALL appends a step; for any other step the base class moves over
            // entries already in the map.
            case STAT_ON_WALL:
                mFlowMap.putKeyed(new InstallFlow(new DiySection(this, SetupStep.STAT_BLINKING.name(), SetupStep.STAT_BLINKING
                        .name())), SetupStep.STAT_BLINKING.name());
                break;

        }
        return super.getNextViewLogic();
    }


    @Override
    public final DiyBaseLogic getPreviousViewLogic()
    {

        // Captured before the base call so the step being left and its status are still known
        // afterwards.
        DiyBaseLogic liveManager = mActiveManager;
        StepResult back = mFlowStatus;
        DiyBaseLogic result = super.getPreviousViewLogic();

        // A step left without completing is removed from the map; completed steps stay.
        if (liveManager != null && back != StepResult.Completed)
        {
            mFlowMap.removeKeyed(liveManager, liveManager.getDiyFlowModel().mId);
        }
        return result;
    }
}
