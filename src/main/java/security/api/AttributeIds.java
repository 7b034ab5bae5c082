/*
 * Holds one static int array of resource ids; the abstract class only groups it.
 */
package security.api;

public abstract class AttributeIds {
    // Raw attribute resource ids
    public static final int[] ATTRS = {2130968866, 2130968867, 2130969068, 2130969070, 2130969075, 2130969082,
            2130969421, 2130969422, 2130969423, 2130969424};
}
