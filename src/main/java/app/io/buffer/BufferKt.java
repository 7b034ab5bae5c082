/*
 * Helpers over a BufferedSource whose segments form a circular linked list. readUtf8Line decodes
 * one line, given the offset of its terminating '\n', and removes the terminator, along with a
 * '\r' just before it. select matches the buffer's leading bytes against a trie encoded as an int
 * array in SelectOptions, without consuming them, and returns the matched option's index.
 * HEX_DIGITS holds the ASCII bytes of the lowercase hex digits.
 */
package app.io.buffer;

import io.streams.BufferSegment;
import io.streams.BufferedSource;
import io.streams.SelectOptions;
import support.Preconditions;
import text.Charsets;

public abstract class BufferKt {
    /**
     * Index i holds the ASCII byte of hex digit i, so HEX_DIGITS[10] is 'a'.
     */
    public static final byte[] HEX_DIGITS;

    /**
     * newline is the offset of the '\n' byte. For "ab\r\n", newline is 3 and the byte at 2 is 13,
     * so "ab" is read and 2 bytes are skipped.
     */
    public static final String readUtf8Line(BufferedSource buffer, long newline) {
        Preconditions.checkNotNullParameter(buffer, "<this>");
        if (newline > 0 && buffer.getByte(newline - 1) == 13) {
            // Line ends with "\r\n": read up to the '\r' and skip both bytes
            String result = buffer.readString(newline - 1, Charsets.UTF_8);
            buffer.skip(2L);
            return result;
        }
        // Plain '\n' ending: read newline bytes, then skip only the terminator; newline 0 gives an
        // empty string.
        String result = buffer.readString(newline, Charsets.UTF_8);
        buffer.skip(1L);
        return result;
    }

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Preconditions.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    /**
     * Returns a matched option index, or -1 when nothing matches. When selectTruncated is set it
     * returns -2 if the buffer ends before the trie decides; an empty buffer likewise gives -2 or
     * -1.
     */
    public static final int select(BufferedSource buffer, SelectOptions options, boolean selectTruncated) {
        Preconditions.checkNotNullParameter(buffer, "<this>");
        Preconditions.checkNotNullParameter(options, "options");
        BufferSegment head = buffer.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        BufferSegment segment = head;
        int[] trie = options.trie;
        // Holds the last option that ended at a node already passed, and is what a mismatch
        // returns.
        int prefixIndex = -1;
        int triePos = 0;
        // Walks the options trie while consuming bytes across the circular segment list
        outer:
        while (true) {
            // Each node starts with two ints: a count, negative for a scan and non-negative for a
            // select, and the index of an option ending here, or -1.
            int scanOrSelect = trie[triePos];
            int possiblePrefixIndex = trie[triePos + 1];
            triePos += 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // segment becomes null once the walk wraps back to head, so every byte has been used
            // and the loop ends with the truncation result.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // A run of bytes that must all match
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int current = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (current != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    if (nextPos == limit) {
                        Preconditions.checkNotNull(segment);
                        segment = segment.next;
                        Preconditions.checkNotNull(segment);
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        // Wrapping to head means the buffer ran out. Mid-scan that ends the
                        // search; at scan end, the next header read sees a null segment.
                        if (segment == head) {
                            if (!scanComplete) {
                                break outer;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // A choice between several possible next bytes
                nextPos = pos + 1;
                int current = data[pos] & 0xff;
                // A select node lists scanOrSelect bytes, then as many steps. With 2 choices after
                // triePos 2, a match at trie[3] takes its step from trie[5].
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (current == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Preconditions.checkNotNull(segment);
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // Non-negative steps are final option indexes; negative ones are the negated position
            // of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        return selectTruncated ? -2 : prefixIndex;
    }
}
