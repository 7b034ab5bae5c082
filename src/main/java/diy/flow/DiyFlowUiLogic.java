package diy.flow;

import android.os.Bundle;

import app.device.setup.SetupState;
import app.device.setup.StatType;
import app.device.setup.StatVariant;
import app.diy.stat.StatInstallFragment;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiyItem;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;
import flowstate.ContractState;

/**
 * Flow UI delegator implementation for DIY ui fragments
 */
public final class DiyFlowUiLogic extends DiyStepLogic
{

	/**
	 * Retrieves drawable image associated with the section
	 * related to fragment
	 */
	public static int getFlowImageResId( ContractState state )
	{
		// Default for unsupported
		int defaultResId = R.drawable.ic_menu_jasper;

		// Jasper_T6_Pro has its own image set; every other variant uses the second switch.
		SetupState setupInst = SetupState.INSTANCE;
		if ( setupInst.variant == StatVariant.Jasper_T6_Pro )
		{
			switch ( state )
			{
				case STAT_ON_WALL:
					return R.drawable.jp_diy_image_stat_on_wall;
				case STAT_SHOWING_TEMP:
					return R.drawable.jp_diy_displaying_temp;
				case START_STAT_NETWORK:
					return R.drawable.jp_diy_press_and_hold_animation;
				case START_STAT_DISPLAY_NETWORK_NAME:
					return R.drawable.jp_diy_displaying_network;
				case START_SETUP_CONNECT_TO_STAT:
					return R.drawable.jp_diy_connect_stat;
				case STAT_SETUP_APP:
					return R.drawable.jp_diy_jasper_setup_app;
				case STAT_SHOWING_BLE:
					return R.drawable.ic_t6_ble;
				default:
					// Unlike the other set, a T6 Pro state with no image gives 0, not the default
					// drawable.
					return 0;
			}
		}
		else
		{
			switch ( state )
			{
				case STAT_ON_WALL:
					return R.drawable.js_diy_image_stat_on_wall;
				case STAT_SHOWING_TEMP:
				{
					// Jasper_T5 is checked first, so it keeps its own image whatever its statType.
					if ( setupInst.variant == StatVariant.Jasper_T5 )
					{
						return R.drawable.js_diy_displaying_temp;
					}

					// Other variants choose by type: BlackBeard images, else the jw images.
					return ( setupInst.statType == StatType.BlackBeard ) ? R.drawable.bb_diy_displaying_temp : R.drawable.jw_diy_displaying_temp;
				}
				case START_STAT_NETWORK:
				{
					if ( setupInst.variant == StatVariant.Jasper_T5 )
					{
						return R.drawable.js_diy_press_and_hold_animation;
					}

					return ( setupInst.statType == StatType.BlackBeard ) ? R.drawable.blackbeard_diy_press_and_hold_animation : R.drawable.jw_diy_press_and_hold_animation;
				}
				case START_STAT_DISPLAY_NETWORK_NAME:
					return R.drawable.js_diy_displaying_network;
				case START_SETUP_CONNECT_TO_STAT:
					return R.drawable.js_diy_connect_stat;
				case STAT_SETUP_APP:
					return R.drawable.js_diy_jasper_setup_app;
				case STAT_WIRED_RECEIVER_BOX:
					// The receiver box steps reuse the wall images of the jw and jl sets.
					return R.drawable.jw_diy_image_stat_on_wall;
				case STAT_WIRELESS_RECEIVER_BOX:
					return R.drawable.jl_diy_image_stat_on_wall;
				case STAT_DISCONNECT_FROM_MAINS:
					return R.drawable.js_diy_emea_pro_power_off;
				case STAT_SHOWING_BLE:
					return R.drawable.ic_t5_ble;
				default:
					return defaultResId;
			}
		}
	}

	@Override
	public DiyStepFragment getUIFragment()
	{
		DiyStepFragment fragment;
		DiyItem diyStep = getDiyFlowModel();
		// Every step shares StatInstallFragment; steps differ only by the FLOW_ID argument.
		fragment = new StatInstallFragment();
		Bundle bnd = new Bundle();
		// FLOW_ID holds the step's mId, the ContractState name it was keyed with.
		bnd.putString( "FLOW_ID", diyStep.mId );
		fragment.setArguments( bnd );

		return fragment;
	}

	public DiyFlowUiLogic( DiySection section )
	{
		super( section );
	}
}
