package app.ble2;

import com.honeywell.granite.framework.diy.model.FlowType;

// Maps enum ordinals to switch case indices.
public abstract class DiyFlowSwitchMap
{

	/**
	 * Sized to the enum's constant count. Only PostLoginFlow gets index 1; every other ordinal
	 * stays 0.
	 */
	public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$model$DiyFlowState = new int[FlowType.values().length];

	static
	{
		try
		{
			$SwitchMap$com$honeywell$granite$framework$diy$model$DiyFlowState[FlowType.PostLoginFlow.ordinal()] = 1;
		}
		catch(NoSuchFieldError e) { }
	}
}
