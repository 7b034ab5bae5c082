/*
 * Holds five public int arrays of attribute ids, grouped by host, label, icon, margin and padding,
 * each listed in ascending order. The arrays are shared, so writing to an element changes it for
 * every reader.
 */
package app.resources2;

public abstract class AttrIds {
    public static final int[] hostAttrs = {16843173, 16843551, 16844359, 2130968641, 2130969123};
    public static final int[] labelAttrs = {2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023};
    public static final int[] iconAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969015, 2130969024, 2130969025, 2130969026, 2130969622};
    public static final int[] marginAttrs = {16843173, 16844052};
    public static final int[] paddingAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
}
