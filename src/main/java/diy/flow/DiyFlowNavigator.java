package diy.flow;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.fragments.UiFragmentFactory;
import com.honeywell.granite.framework.diy.domain.DiyBaseLogic;
import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.model.DiySetupState;
import com.honeywell.granite.framework.diy.model.StepResult;
import com.honeywell.granite.framework.domain.storage.SharedPrefManager;
import flowstate.ContractState;
import logging.Logger2;

/**
 * Flow manager for DIY
 */
public final class DiyFlowNavigator extends DiyFlowLogic
{

	/**
	 * Builds the flow one step at a time. The first call, made with no active step, seeds the map
	 * with a single start step. Later calls add the step that follows the current one, then let
	 * the base class move on.
	 */
	@Override
	public DiyBaseLogic getNextViewLogic( )
	{
		if ( mActiveManager == null )
		{
			// Clearing first drops steps left from an earlier run, so getFirstItem below returns
			// the start step just added.
			mFlowMap.clear();
			Logger2.log( "[DIYREG-Install]", "<<<<<<<<<<<<   Start of [DIYREG-Install] >>>>>>>>>>>>" );

			// Handle scenario where we use seamless handoff
			DiySetupState sharedState = DiySetupState.mSharedInstance;
			if ( sharedState.mSeamlessHandOffInvite )
			{
				// The flag is reset so only this start takes the handoff route. The next fresh
				// start goes through the stat checks below.
				sharedState.mSeamlessHandOffInvite = false;
				// A handoff start goes straight to the network step, skipping the wall and
				// temperature steps.
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.START_STAT_NETWORK.toString(), ContractState.START_STAT_NETWORK.toString() ) ), ContractState.START_STAT_NETWORK.
						toString() );
				mActiveManager = mFlowMap.getFirstItem();
				return mActiveManager;
			}

			SetupState stateInstance = SetupState.INSTANCE;
			// statType is checked before contractor mode, so BlackBeard starts at the temperature
			// step in either mode.
			if ( stateInstance.statType == StatType.BlackBeard )
			{
				// Black Beard starts at the temperature screen
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_SHOWING_TEMP.toString(), ContractState.STAT_SHOWING_TEMP.toString() ) ), ContractState.STAT_SHOWING_TEMP.toString() );
			}
			else
			{
				// Both modes pick the same start step for each variant; only the order of the
				// checks differs.
				if ( SharedPrefManager.getInstance().isContractorMode() )
				{
					if ( stateInstance.variant == StatVariant.Jasper_T6_Wired )
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_WIRED_RECEIVER_BOX.toString(), ContractState.STAT_WIRED_RECEIVER_BOX.toString() ) ), ContractState.STAT_WIRED_RECEIVER_BOX.
								toString() );
					}
					else if ( stateInstance.variant == StatVariant.Jasper_T6R_Wireless )
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_WIRELESS_RECEIVER_BOX.toString(), ContractState.STAT_WIRELESS_RECEIVER_BOX.toString() ) ), ContractState.STAT_WIRELESS_RECEIVER_BOX.
								toString() );
					}
					else
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_ON_WALL.toString(), ContractState.STAT_ON_WALL.toString() ) ), ContractState.STAT_ON_WALL.
								toString() );
					}
				}
				else
				{
					if ( stateInstance.variant == StatVariant.Jasper_T6R_Wireless )
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_WIRELESS_RECEIVER_BOX.toString(), ContractState.STAT_WIRELESS_RECEIVER_BOX.toString() ) ), ContractState.STAT_WIRELESS_RECEIVER_BOX.
								toString() );
					}
					else if ( stateInstance.variant == StatVariant.Jasper_T6_Wired )
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_WIRED_RECEIVER_BOX.toString(), ContractState.STAT_WIRED_RECEIVER_BOX.toString() ) ), ContractState.STAT_WIRED_RECEIVER_BOX.
								toString() );
					}
					else
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_ON_WALL.toString(), ContractState.STAT_ON_WALL.toString() ) ), ContractState.STAT_ON_WALL.
								toString() );
					}
				}
			}

			// we want the first item
			mActiveManager = mFlowMap.getFirstItem();
			return mActiveManager;
		}

		// mId holds the ContractState name, since every step is keyed and labelled with that
		// state's toString().
		ContractState currentState = ContractState.getValue( mActiveManager.getDiyFlowModel().mId );
		// States not listed here, such as STAT_SHOWING_BLE, add no step before the base class is
		// asked for the next view.
		switch ( currentState )
		{
			case STAT_ON_WALL:
			case STAT_WIRELESS_RECEIVER_BOX:
			case STAT_WIRED_RECEIVER_BOX:
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_SHOWING_TEMP.toString(), ContractState.STAT_SHOWING_TEMP.toString() ) ), ContractState.STAT_SHOWING_TEMP.toString() );
				break;

			case STAT_SHOWING_TEMP:
				if ( SharedPrefManager.getInstance().isContractorMode() )
				{
					// Only the invitation step is built with UiFragmentFactory; every other step
					// uses DiyFlowUiLogic.
					mFlowMap.putKeyed( new UiFragmentFactory( 9, new DiySection( this, ContractState.STAT_CONTRACT_INVITATION.toString(),
							ContractState.STAT_CONTRACT_INVITATION.toString() ) ), ContractState.STAT_CONTRACT_INVITATION.toString() );
				}
				else
				{
					mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.START_STAT_NETWORK.toString(), ContractState.START_STAT_NETWORK.toString() ) ), ContractState.START_STAT_NETWORK.
							toString() );
				}
				break;

			case START_SETUP_CONNECT_TO_STAT:
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_SETUP_APP.toString(), ContractState.STAT_SETUP_APP.toString() ) ), ContractState.STAT_SETUP_APP.
						toString() );
				break;

			case STAT_SETUP_APP:
				// Only Jasper gets the BLE step after the setup app step.
				if ( SetupState.INSTANCE.statType == StatType.Jasper )
				{
					mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_SHOWING_BLE.toString(), ContractState.STAT_SHOWING_BLE.toString() ) ), ContractState.STAT_SHOWING_BLE.
							toString() );
				}
				break;

			case STAT_CONTRACT_MODE_CONFIRMATION:
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.START_STAT_DISPLAY_NETWORK_NAME.toString(), ContractState.START_STAT_DISPLAY_NETWORK_NAME.toString() ) ), ContractState.START_STAT_DISPLAY_NETWORK_NAME.
						toString() );
				break;

			case START_STAT_DISPLAY_NETWORK_NAME:
			case START_STAT_NETWORK:
				if ( StatType.Jasper == SetupState.INSTANCE.statType )
				{
					mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_SHOWING_BLE.toString(), ContractState.STAT_SHOWING_BLE.toString() ) ), ContractState.STAT_SHOWING_BLE.
							toString() );
				}
				break;
		}

		return super.getNextViewLogic();
	}

	@Override
	public DiyBaseLogic getPreviousViewLogic()
	{
		// These are read before the base call, which can move mActiveManager and mFlowStatus to
		// the previous step.
		DiyBaseLogic currentManager = mActiveManager;
		StepResult toBackStatus = mFlowStatus;
		DiyBaseLogic manager = super.getPreviousViewLogic();

		// If we're going back...the current screen should have not completed
		// Remove current screen from the map
		if ( toBackStatus != StepResult.Completed )
		{
			// A step left without completing is dropped from the map, so moving forward again adds
			// it anew. A completed step stays in place.
			mFlowMap.removeKeyed( currentManager, currentManager.getDiyFlowModel().mId );
		}

		return manager;
	}

	/**
	 * Adds the step that follows the current one and moves on to the next view
	 */
	public DiyBaseLogic advanceFlow( )
	{
		// Unlike getNextViewLogic, this needs an active step, and it follows its own branches. For
		// example, STAT_SHOWING_TEMP leads here to the connect step rather than to the invitation
		// or network step.
		ContractState currentState = ContractState.getValue( mActiveManager.getDiyFlowModel().mId );
		SetupState stateInstance = SetupState.INSTANCE;
		switch ( currentState )
		{
			case STAT_ON_WALL:
			{
				// Only Jasper_T6_Pro outside contractor mode goes through the contract mode
				// confirmation step. Every other case goes straight to the network name step.
				if ( stateInstance.variant != StatVariant.Jasper_T6_Pro || SharedPrefManager.getInstance().isContractorMode() )
				{
					mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.START_STAT_DISPLAY_NETWORK_NAME.toString(), ContractState.START_STAT_DISPLAY_NETWORK_NAME.toString() ) ), ContractState.START_STAT_DISPLAY_NETWORK_NAME.
							toString() );
				}
				else
				{
					mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_CONTRACT_MODE_CONFIRMATION.toString(), ContractState.STAT_CONTRACT_MODE_CONFIRMATION.toString() ) ), ContractState.STAT_CONTRACT_MODE_CONFIRMATION.
							toString() );
				}
			}
			break;

			case STAT_SHOWING_TEMP:
				mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.START_SETUP_CONNECT_TO_STAT.toString(), ContractState.START_SETUP_CONNECT_TO_STAT.toString() ) ), ContractState.START_SETUP_CONNECT_TO_STAT.
						toString() );
				break;

			case STAT_SETUP_APP:
			case STAT_CONTRACT_MODE_CONFIRMATION:
				if ( SharedPrefManager.getInstance().isContractorMode() )
				{
					StatVariant stateVar = stateInstance.variant;
					// The disconnect from mains step is added only in contractor mode, and only
					// for the two receiver box variants.
					if ( stateVar == StatVariant.Jasper_T6_Wired || stateVar == StatVariant.Jasper_T6R_Wireless )
					{
						mFlowMap.putKeyed( new DiyFlowUiLogic( new DiySection( this, ContractState.STAT_DISCONNECT_FROM_MAINS.toString(), ContractState.STAT_DISCONNECT_FROM_MAINS.toString() ) ), ContractState.STAT_DISCONNECT_FROM_MAINS.
								toString() );
					}
				}
				break;
		}

		return super.getNextViewLogic();
	}

	public DiyFlowNavigator( DiySection section )
	{
		super( section );
	}
}
