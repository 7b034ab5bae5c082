/*
 * Static int arrays of fixed id values under grouped names; every reader shares each array, and
 * one value recurs in toggleAttrs, checkAttrs and iconAttrs.
 */
package app.context;

public abstract class AttrIds
{
	public static final int switchAttrs[] = {2130969426};
	public static final int toggleAttrs[] = {2130969060};
	public static final int checkAttrs[] = {2130968960, 2130969060};
	public static final int iconAttrs[] = {2130969060};
	public static final int colorAttrs[] = {2130968866, 2130968867, 2130969068, 2130969070, 2130969075, 2130969082, 2130969421, 2130969422, 2130969423, 2130969424};
	public static final int sizeAttrs[] = {2130968757, 2130968930, 2130968932, 2130969220, 2130969279, 2130969370, 2130969373, 2130969374, 2130969397};
	public static final int textAttrs[] = {2130969244};
}
