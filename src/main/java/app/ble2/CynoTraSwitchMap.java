package app.ble2;

import com.honeywell.granite.framework.diy.model.FlowType;

// Maps enum ordinals to switch case indices.
public abstract class CynoTraSwitchMap
{

	/**
	 * Sized to the enum's constant count. Only PostLoginFlow gets index 1; every other ordinal
	 * stays 0.
	 */
	public static final int[] $SwitchMap$com$honeywell$granite$framework$diy$model$CynoTraState = new int[FlowType.values().length];

	static
	{
		try
		{
			$SwitchMap$com$honeywell$granite$framework$diy$model$CynoTraState[FlowType.PostLoginFlow.ordinal()] = 1;
		}
		catch(NoSuchFieldError e) { }
	}
}
