/*
 * Provides a fixed array of six attribute ids for shared use.
 */
package app.theme;

public abstract class ThemeAttributes {
	public static final int[] attrIds = {
		2130968801,
		2130968950,
		2130969282,
		2130969340,
		2130969341,
		2130969667
	};
}
