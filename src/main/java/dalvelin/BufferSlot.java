/*
 * Empty base type for the slots that a BufferState array holds.
 */
package dalvelin;

public abstract class BufferSlot {
}
