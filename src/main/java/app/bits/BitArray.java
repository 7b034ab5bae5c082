/*
 * Stores a growable sequence of bits packed into ints, with bit i held at position i mod 32 of
 * word i / 32. pushBit and pushBits append at the end and grow the backing array through
 * ensureCapacity, and getBit reads a bit back by index.
 */
package app.bits;

import java.util.Arrays;

/**
 * An array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable {

  /**
   * Packed words, which may hold more room than size bits need.
   */
  public int[] bits;
  public int size;

  public BitArray() {
    this.size = 0;
    this.bits = new int[1];
  }

  public BitArray(int[] bits, int size) {
    this.bits = bits;
    this.size = size;
  }

  public boolean getBit(int i) {
    // For i = 35, this reads word 1 with mask 1 << 3.
    return (bits[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public void pushBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  /**
   * @param value {@code int} containing bits to append, with least-significant bit appended last
   * @param numBits bits from {@code value} to append
   */
  public void pushBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Takes the low numBits bits from the highest one down, so pushBits(5, 3) appends 1, 0, 1.
      pushBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }


  public void ensureCapacity(int size) {
    if (size > bits.length * 32) {
      // Grows to just enough words (size 33 gives 2 ints) and copies the old words so existing
      // bits stay.
      int[] newBits = new int[(size + 31) / 32];
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  @Override
  public Object clone() {
    return new BitArray(bits.clone(), size);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size);
    for (int i = 0; i < size; i++) {
      // Puts a space before each group of 8 bits, so ten bits print as " XXXXXXXX XX".
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }

}
