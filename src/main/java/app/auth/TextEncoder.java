/*
 * Bundles several unrelated interface implementations behind one integer mode fixed at
 * construction: each overridden method switches on mode, and any mode not named in a switch takes
 * that method's default branch. The main work is encode, which turns the Latin-1 message in an
 * EncoderContext into codewords, either a character or digit pair at a time (mode 21) or as 6-bit
 * values packed four into three bytes through encodeChunk (other modes). Both branches read and
 * advance context.pos and may set context.encodingSwitchPos to hand control to another encoding.
 * The other members are small adapters: a numeric mapper, a byte-range copier, module version
 * selection, and static helpers for a Firebase lookup, task completion and main-thread checks.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import callback3.Cancellable;
import util.EncoderUtils;
import app.deviceflow.LogUtils;
import app.diy3.JsonUtils;
import provider.ScopedProvider;
import renmevex.DismissListener;
import com.google.firebase.FirebaseApp;
import app.sessions.SessionGenerator;
import app.tasks.TaskCompletionSource;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import app.ui.progress.ModuleLoader;
import app.ui.progress.ModuleVersionSource;

import barcode.encode.Encoder;
import barcode.encode.EncoderContext;

import com.localytics.androidx.k2_2;

import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.PlatformComponent;
import microsoft.aspnet.signalr.client.http.HttpConnection;

public final class TextEncoder implements ScopedProvider, ModuleLoader, com.google.android.gms.internal.clearcut.n_2, Encoder, PlatformComponent, k2_2 {
    public static TextEncoder instance;
    /**
     * Chooses the behaviour of a, encode, getEncodingMode, loadModuleVersion and get; the
     * constructors fix it at 13, 20 or 11, or at any value passed as an int.
     */
    public int mode;

    public TextEncoder(int i) {
        this.mode = i;
    }

    public TextEncoder(JsonUtils json) {
        this(13);
    }

    public TextEncoder() {
        this(20);
    }

    /**
     * Java picks the int overload for an int argument and the JsonUtils overload for a JsonUtils,
     * so only other object types reach this constructor and mode 11.
     */
    public TextEncoder(Object i) {
        this(11);
    }

    // Packs up to four 6-bit values into up to three 8-bit characters.
    public static String encodeChunk(StringBuilder chars) {
        int length;

        length = chars.length() - 0;

        if (length == 0) {
            throw new IllegalStateException("StringBuilder must not be empty");
        }

        // Only the first four characters are read, and missing ones count as zero; for values 1,
        // 2, 3, 4 the sum is 270532, which is 0x420C4, giving bytes 0x04, 0x20 and 0xC4.
        int packed = ((length > 0 ? chars.charAt(0) : 0x00) << 18) +
                ((length > 1 ? chars.charAt(1) : 0x00) << 12) +
                ((length > 2 ? chars.charAt(2) : 0x00) << 6) +
                (length > 3 ? chars.charAt(3) : 0x00);
        char first = (char) ((packed >> 16) & 0xFF);
        char second = (char) ((packed >> 8) & 0xFF);
        char third = (char) (packed & 0xFF);

        // One input value yields one byte, two yield two, and three or four yield three, so a
        // short final group produces a shorter output.
        StringBuilder result = new StringBuilder(3);
        result.append(first);
        if (length > 1) {
            result.append(second);
        }
        if (length > 2) {
            result.append(third);
        }

        return result.toString();
    }

    public static SessionGenerator getSessionGenerator() {
        // Looks the component up in the default FirebaseApp, which has to be initialised
        // beforehand, and casts it without a check.
        Object obj = FirebaseApp.getInstance().get(SessionGenerator.class);
        return (SessionGenerator) obj;
    }

    public static TaskCompletionSource newCompletionSource(Cancellable cancellable) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The listener is attached before the source is returned, so it runs whenever the caller
        // later completes the task.
        DismissListener listener = new DismissListener(1, cancellable);
        source.task.addOnCompleteListener(listener);
        return source;
    }

    public static final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // the result is false.
        return mainLooper == Looper.myLooper();
    }

    @Override
    public Object a(Object obj) {
        switch (this.mode) {
            case 28:
                // Mode 28 returns a Long and the default branch returns an Integer, so callers
                // must cast by mode.
                long millOrDefault = ((Number) obj).longValue();
                // Zero or negative input falls back to 10, so 0 gives 600000 and 5 gives 300000.
                if (millOrDefault <= 0) {
                    millOrDefault = 10;
                }
                return 60000 * millOrDefault;
            default:
                // Only 100, 102, 104 and 105 pass through unchanged; any other value, such as 101,
                // becomes 102.
                switch (((Number) obj).intValue()) {
                    case 100:
                        return 100;
                    case 102:
                        return 102;
                    case 104:
                        return 104;
                    case 105:
                        return 105;
                    default:
                        return 102;
                }
        }
    }

    @Override
    public void encode(EncoderContext context) {
        int length;
        int curCharIndex;
        // Both branches index into this message directly, so context.pos must stay within its
        // length.
        String msg = context.latin1Message;

        switch (this.mode) {
            case 21:
                int digitCount;
                // Counts the run of digits starting at pos; the bounds check inside the loop keeps
                // charAt from reading past the end of the message.
                curCharIndex = context.pos;
                length = msg.length();
                digitCount = 0;
                if (curCharIndex < length) {
                    char current = msg.charAt(curCharIndex);
                    while (current >= '0' && current <= '9' && curCharIndex < length) {
                        digitCount++;
                        curCharIndex++;
                        if (curCharIndex < length) {
                            current = msg.charAt(curCharIndex);
                        }
                    }
                }

                // Two or more digits in a row are written as one codeword built from the digit
                // pair with an offset of 130, and pos moves past both digits.
                if (digitCount >= 2) {
                    char first = msg.charAt(context.pos);
                    char second = msg.charAt(context.pos + 1);
                    if (!(first >= '0' && first <= '9') || !(second >= '0' && second <= '9')) {
                        throw new IllegalArgumentException("not digits: " + first + second);
                    }
                    context.writeCodeword((char) (LogUtils.sumFourInts(second, -48, (first - 48) * 10, 130)));
                    context.pos += 2;
                } else {
                    // Fewer than two digits: the look-ahead decides whether to leave this encoding
                    // first or to write the current character.
                    int current = context.getCurrentChar();
                    int newMode = EncoderUtils.lookAheadTest(msg, context.pos, getEncodingMode());
                    // When the look-ahead prefers another mode, one mode-specific codeword is
                    // written and pos is left unchanged, so the next encoder starts on the same
                    // character.
                    if (newMode != getEncodingMode()) {
                        switch (newMode) {
                            case 1:
                                context.writeCodeword('\u00e6'/*230*/);
                                context.encodingSwitchPos = 1;
                                break;
                            case 2:
                                context.writeCodeword('\u00ef'/*239*/);
                                context.encodingSwitchPos = 2;
                                break;
                            case 3:
                                context.writeCodeword('\u00ee'/*238*/);
                                context.encodingSwitchPos = 3;
                                break;
                            case 4:
                                context.writeCodeword('\u00f0'/*240*/);
                                context.encodingSwitchPos = 4;
                                break;
                            case 5:
                                context.writeCodeword('\u00e7'/*231*/);
                                context.encodingSwitchPos = 5;
                                break;
                            default:
                                throw new IllegalStateException(JsonUtils.concat("Illegal mode: ", newMode));
                        }
                    } else if (EncoderUtils.isExtendedAscii((char) current)) {
                        context.writeCodeword('\u00eb'/*235*/);
                        context.writeCodeword((char) (current - 128 + 1));
                        context.pos++;
                    } else {
                        // Ordinary characters are shifted up by one, so 'A' (65) is written as 66.
                        context.writeCodeword((char) (current + 1));
                        context.pos++;
                    }
                }
                return;
            default:
                // Packing mode: each accepted character becomes a 6-bit value and every four
                // values are flushed as three bytes.
                StringBuilder buffer = new StringBuilder();
                while (context.hasMoreChars()) {
                    char current = context.getCurrentChar();
                    // 32 to 63 keep their code while 64 to 94 drop by 64, so '@' becomes 0 and '^'
                    // becomes 30; anything else is rejected.
                    if (current >= 0x20 /*32*/ && current <= 0x3F /*63*/) {
                        buffer.append(current);
                    } else if (current >= 0x40 /*64*/ && current <= 0x5E /*94*/) {
                        buffer.append((char) (current - 64));
                    } else {
                        EncoderUtils.illegalCharacter(current);
                        throw null;
                    }
                    context.pos++;

                    // The look-ahead runs only after a full group is flushed, so a switch of mode
                    // never splits a group of four.
                    if (buffer.length() >= 4) {
                        context.codewords.append(encodeChunk(buffer));
                        buffer.delete(0, 4);
                        if (EncoderUtils.lookAheadTest(msg, context.pos, 4) != 4) {
                            context.encodingSwitchPos = 0;
                            break;
                        }
                    }
                }
                // Value 31 closes the packed data, and the tail handling below treats it as one
                // extra entry after the leftover characters.
                buffer.append((char) 31);
                try {
                    int bufferLength = buffer.length();
                    if (bufferLength == 0) {
                        return;
                    }
                    // With only the closing value left, it is dropped when the input is exhausted
                    // and at most two data codewords remain free in the symbol.
                    if (bufferLength == 1) {
                        context.updateSymbolInfo(context.getCodewordCount());
                        int availableCW = context.symbolInfo.getDataCapacity() - context.getCodewordCount();
                        int remainingChars = msg.length() - context.trailerLength - context.pos;
                        if (remainingChars == 0 && availableCW <= 2) {
                            return;
                        }
                    }
                    // count is the number of real characters before the closing value, between
                    // zero and three.
                    if (bufferLength <= 4) {
                        int count = bufferLength - 1;
                        String codeWord = encodeChunk(buffer);
                        // At the end of input with at most two leftover characters, the group is
                        // packed only if the symbol, grown by count codewords, still has three or
                        // more free; otherwise those characters are encoded another way.
                        boolean retypeAsAscii = !context.hasMoreChars() && count <= 2;
                        if (count <= 2) {
                            context.updateSymbolInfo(context.getCodewordCount() + count);
                            if (context.symbolInfo.getDataCapacity() - context.getCodewordCount() >= 3) {
                                context.updateSymbolInfo(context.getCodewordCount() + codeWord.length());
                                retypeAsAscii = false;
                            }
                        }
                        if (!retypeAsAscii) {
                            context.codewords.append(codeWord);
                            return;
                        }
                        // Clearing symbolInfo and moving pos back by count makes the next encoder
                        // re-read the leftover characters.
                        context.symbolInfo = null;
                        context.pos -= count;
                        return;
                    } else {
                        throw new IllegalStateException("Count must not exceed 4");
                    }
                } finally {
                    // Runs on every exit from the tail handling, including the early returns, so
                    // the next step always sees encodingSwitchPos as 0.
                    context.encodingSwitchPos = 0;
                }
        }
    }

    @Override
    public byte[] c(int offset, int length, byte[] data) {
        byte[] bytes = new byte[length];
        // Copies length bytes starting at offset into a new array; a range outside data makes
        // System.arraycopy throw.
        System.arraycopy(data, offset, bytes, 0, length);
        return bytes;
    }

    @Override
    public HttpConnection createHttpConnection(Logger logger) {
        return Platform.createDefaultHttpConnection(logger);
    }

    /**
     * Used by encode to compare with the look-ahead result: 0 for the mode-21 character branch and
     * 4 for the packing branch.
     */
    public int getEncodingMode() {
        switch (this.mode) {
            case 21:
                return 0;
            default:
                return 4;
        }
    }

    @Override
    public com.google.android.gms.internal.clearcut.ModuleVersionChoice loadModuleVersion(Context context, String moduleId, ModuleVersionSource versions) {
        com.google.android.gms.internal.clearcut.ModuleVersionChoice result;
        switch (this.mode) {
            // Mode 8 prefers a local version: if one exists c is -1 and the remote source is never
            // queried, and only a nonzero remote version sets c to 1.
            case 8:
                result = new com.google.android.gms.internal.clearcut.ModuleVersionChoice();
                if ((result.a = versions.getLocalVersion(context, moduleId)) != 0) {
                    result.c = -1;
                } else if ((result.b = versions.getRemoteVersion(context, moduleId, true)) != 0) {
                    result.c = 1;
                }
                return result;
            default:
                result = new com.google.android.gms.internal.clearcut.ModuleVersionChoice();
                result.a = versions.getLocalVersion(context, moduleId);
                int localVersion = result.a;
                // The remote query's flag is false when a local version exists and true when none
                // does.
                int remoteVersion = localVersion != 0
                        ? versions.getRemoteVersion(context, moduleId, false)
                        : versions.getRemoteVersion(context, moduleId, true);
                result.b = remoteVersion;
                // c is 0 when neither version exists, -1 when local is at least remote (5 and 5),
                // and 1 when remote is newer (3 and 5).
                if (localVersion == 0 && remoteVersion == 0) {
                    result.c = 0;
                } else if (localVersion >= remoteVersion) {
                    result.c = -1;
                } else {
                    result.c = 1;
                }
                return result;
        }
    }

    @Override
    public Object get() {
        switch (this.mode) {
            case 5:
                return "com.google.android.datatransport.events";
            default:
                // Every mode other than 5 gets a new clock object on each call.
                return new WallTimeClock();
        }
    }

    @Override
    public String getOSName() {
        return "android";
    }
}
