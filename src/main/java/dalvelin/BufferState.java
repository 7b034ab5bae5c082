/*
 * Base that holds a slot array plus count and index fields for subclasses.
 */
package dalvelin;

public abstract class BufferState {
    public int count;
    public int index;
    public BufferSlot[] slots;
}
