/*
 * Holds fixed integer tables grouped by card element (card, tile, color, thermostat, lock, sensor,
 * switch), each exposed as a public static final array.
 */
package app.dashboard;

public abstract class ZwaveCardAttrs {
    /**
     * The values in this and every other table are listed in ascending order. Callers reach an
     * entry by its position, so inserting a value in the middle shifts the position of every later
     * entry.
     */
    public static final int[] cardAttrs = new int[]{
            2130968841,
            2130968842,
            2130968908,
            2130969369,
            2130969417,
            2130969448,
            2130969572};
    /**
     * Holds a single entry, so its only valid index is 0.
     */
    public static final int[] tileAttrs = new int[]{
            2130968994};
    public static final int[] colorAttrs = new int[]{
            2130968840,
            2130969287,
            2130969288,
            2130969323};
    public static final int[] thermostatAttrs = new int[]{
            2130968866,
            2130968867,
            2130969068,
            2130969070,
            2130969075,
            2130969082,
            2130969421,
            2130969422,
            2130969423,
            2130969424};
    public static final int[] lockAttrs = new int[]{
            2130969399,
            2130969532,
            2130969587};
    public static final int[] sensorAttrs = new int[]{
            2130968757,
            2130968930,
            2130968932,
            2130969220,
            2130969279,
            2130969370,
            2130969373,
            2130969374,
            2130969397};
    public static final int[] switchAttrs = new int[]{
            2130968907,
            2130969473,
            2130969477,
            2130969479,
            2130969480,
            2130969481,
            2130969484};
}
