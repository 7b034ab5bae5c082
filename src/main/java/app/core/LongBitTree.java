/*
 * Depending on the kind set by the constructor, an instance wraps a service handle or time unit,
 * holds a reason, loads and rewrites stored sessions, or, for kind 1, acts as an unbounded bit
 * list. In that list, positions 0 to 63 live in bits and higher positions go down a chain of
 * kind-1 links in child, each call taking 64 off the index per link. Insert and remove carry one
 * bit across every link so positions stay contiguous.
 */
package app.core;

import android.content.SharedPreferences;

import support.Preconditions;
import app.lyric.util2.LyricUtils;
import services.ServiceHandle;
import status.Reason;
import logging.Logger2;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class LongBitTree {
    public long bits;
    /**
     * The next kind-1 link, null until needed, or for other kinds the role's value: a
     * ServiceHandle, TimeUnit, Reason or TreeMap of sessions keyed by start time.
     */
    public Object child;
    public static LongBitTree instance = null;
    public final int kind;

    public LongBitTree(ServiceHandle child) {
        this.kind = 3;
        Preconditions.checkNotNull(child);
        this.child = child;
    }

    public LongBitTree(TimeUnit timeUnit) {
        this.kind = 4;
        this.child = timeUnit;
        this.bits = 30L;
    }

    public LongBitTree(int i) {
        this.kind = i;
        if (i != 1) {
            if (i != 2) {
                // Load serialized session keys from shared preferences
                this.child = new TreeMap();
                this.bits = System.currentTimeMillis();
                String[] split;
                Set<String> stringSet = Logger2.preferences().getStringSet("sessions", null);
                if (stringSet != null) {
                    for (final String next : stringSet) {
                        // Entries read start/uuid[/lastUsed]. Limit -1 keeps an empty UUID field,
                        // which reads as null, and a missing third field makes lastUsed the start:
                        // "500/" gives (500, null, 500). A missing second field throws, is caught
                        // with parse errors, and only that entry is skipped.
                        split = next.split("/", -1);
                        try {
                            final long long1 = Long.parseLong(split[0]);
                            final String s = split[1];
                            final UUID fromString = s.isEmpty() ? null : UUID.fromString(s);
                            final long n = split.length > 2 ? Long.parseLong(split[2]) : long1;
                            ((TreeMap<Long, SessionKey>) this.child).put(long1, new SessionKey(long1, fromString, n));
                        } catch (RuntimeException ex3) {
                            LyricUtils.logWarningWithThrowable("AppCenter", "Ignore invalid session in store: " + next, ex3);
                        }
                    }
                }
                LyricUtils.logDebug("AppCenter", "Loaded stored sessions: " + (TreeMap) this.child);
                // Adds a session keyed by the current time (a same-millisecond key replaces an
                // entry), drops the smallest start when over 10 remain, then writes the values
                // back in ascending order.
                synchronized (this) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    ((TreeMap) this.child).put(currentTimeMillis, new SessionKey(currentTimeMillis, null, this.bits));
                    if (((TreeMap) this.child).size() > 10) {
                        ((TreeMap) this.child).pollFirstEntry();
                    }
                    Set<String> set = new LinkedHashSet<>();
                    for (SessionKey sessionKey : ((TreeMap<Long, SessionKey>) this.child).values()) {
                        set.add(sessionKey.toString());
                    }
                    final SharedPreferences.Editor edit = Logger2.preferences().edit();
                    edit.putStringSet("sessions", set);
                    edit.apply();
                }
                return;
            }
            this.bits = 0;
            this.child = Reason.REASON_UNKNOWN;
            return;
        }
        this.bits = 0L;
    }

    public final void ensureChild() {
        if (this.child == null) {
            this.child = new LongBitTree(1);
        }
    }

    /**
     * Reading past the chain's end creates empty links; getBit(130) builds two links and reads bit
     * 2 of the second.
     */
    public final boolean getBit(int i) {
        if (i >= 64) {
            ensureChild();
            return ((LongBitTree) this.child).getBit(i - 64);
        }
        return (bits & (1L << i)) != 0;
    }

    /**
     * Counts set positions below i. The i >= 64 checks come first because Java masks long shift
     * counts to six bits: 1L << 64 is 1, giving mask 0. Example: bits 0b1011, i 2 gives mask 0b11
     * and count 2.
     */
    public final int countBitsBefore(int i) {
        if (this.child == null) {
            if (i >= 64) {
                return Long.bitCount(bits);
            }
            return Long.bitCount(bits & ((1L << i) - 1));
        }
        if (i < 64) {
            return Long.bitCount((bits & ((1L << i) - 1)));
        } else {
            return (Long.bitCount(bits) + ((LongBitTree) this.child).countBitsBefore(i - 64));
        }
    }

    public final void setBit(int i) {
        if (i >= 64) {
            ensureChild();
            ((LongBitTree) this.child).setBit(i - 64);
        } else {
            bits |= 1L << i;
        }
    }

    public final void clearBit(int i) {
        if (i >= 64) {
            // Never extends the chain, since positions past its end already read as unset.
            if (this.child != null) {
                ((LongBitTree) this.child).clearBit(i - 64);
            }
        } else {
            bits &= ~(1L << i);
        }
    }

    public final void insertBit(int i, boolean z) {
        if (i >= 64) {
            ensureChild();
            ((LongBitTree) this.child).insertBit(i - 64, z);
        } else {
            // Bit 63 is shifted out, so it is saved and inserted at the child's position 0; a
            // child is made only for a set carry or if one exists. Example: 0b101 with
            // insertBit(1, true) gives 0b1011.
            boolean bit = (bits & (1L << 63)) != 0;
            long mask = (1L << i) - 1;
            bits = ((bits & ~mask) << 1) | (bits & mask);
            if (z) {
                setBit(i);
            } else {
                clearBit(i);
            }
            if (bit || this.child != null) {
                ensureChild();
                ((LongBitTree) this.child).insertBit(0, bit);
            }
        }
    }

    public final boolean removeBit(int i) {
        if (i >= 64) {
            ensureChild();
            return ((LongBitTree) this.child).removeBit(i - 64);
        } else {
            long bit = (1L << i);
            boolean isSet = (bits & bit) != 0;
            // Clearing bit i first makes the rotation bring a zero into bit 63, refilled from the
            // child's bit 0. Example: 0b1011 with removeBit(1) gives 0b101.
            bits &= ~bit;
            long low = bit - 1;
            bits = (bits & low) | Long.rotateRight(bits & ~low, 1);
            if (this.child != null) {
                if (((LongBitTree) this.child).getBit(0)) {
                    setBit(63);
                }
                ((LongBitTree) this.child).removeBit(0);
            }
            return isSet;
        }
    }

    public final void clearAll() {
        bits = 0;
        if (this.child != null) {
            ((LongBitTree) this.child).clearAll();
        }
    }

    @Override
    public final String toString() {
        // Higher links print first, with "xx" between words; leading zeros are dropped, so word
        // widths vary.
        if (this.kind == 1) {
            if (this.child == null) {
                return Long.toBinaryString(this.bits);
            }
            return ((LongBitTree) this.child).toString() + "xx" + Long.toBinaryString(this.bits);
        }
        return super.toString();
    }
}
