/*
 * Plain holder: a fixed 8192-byte array plus public length, mark and position counters.
 */
package buffer;

public final class StreamBuffer {
  public final byte[] data = new byte[8192];
  public int length;
  public int mark;
  public int position;
}
