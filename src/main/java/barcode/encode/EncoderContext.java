/*
 * Holds the state of one encoding pass: the message as one char per ISO-8859-1 byte, a read
 * cursor, a count of trailing characters kept out of reach, the codeword output and the symbol
 * size chosen so far. Encoders read through getCurrentChar and hasMoreChars, advance pos
 * themselves, append with writeCodeword and call updateSymbolInfo as output grows.
 */
package barcode.encode;

import java.nio.charset.Charset;

import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public final class EncoderContext {
    public final String latin1Message;
    public final StringBuilder codewords;
    public ShapeHint shape;
    public int trailerLength;
    public int pos;
    public SymbolInfo symbolInfo;
    public int encodingSwitchPos;

    public EncoderContext(String message) {
        byte[] msgBinary = message.getBytes(Charset.forName("ISO-8859-1"));
        StringBuilder sb = new StringBuilder(msgBinary.length);

        for (int eci = 0, msgBinaryLen = msgBinary.length; eci < msgBinaryLen; ++eci) {
            char c = (char) (msgBinary[eci] & 255);
            // A byte of 63 ('?') whose source character is not '?' means the charset had no
            // mapping and substituted one, so the constructor throws; a Latin-1 letter such as 'é'
            // maps to 233 and passes.
            if (c == 63 && message.charAt(eci) != 63) {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }

            sb.append(c);
        }

        this.latin1Message = sb.toString();
        this.shape = ShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(message.length());
        // -1 means no encoder has set a switch position yet; the X12 end-of-data handler turns a
        // still-negative value into 0.
        this.encodingSwitchPos = -1;
    }

    public final char getCurrentChar() {
        return this.latin1Message.charAt(this.pos);
    }

    public final boolean hasMoreChars() {
        // The last trailerLength characters are never offered to encoders; with length 10 and
        // trailerLength 2, reading stops once pos reaches 8.
        return this.pos < this.latin1Message.length() - this.trailerLength;
    }

    public final int getCodewordCount() {
        return this.codewords.length();
    }

    public final void writeCodeword(char codeword) {
        this.codewords.append(codeword);
    }

    public final void updateSymbolInfo(int len) {
        // The lookup reruns only when no symbol is set or len exceeds its capacity, so the symbol
        // never shrinks; ShapeHint is converted by constant name, so both enums must keep matching
        // names.
        if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(len, SymbolShapeHint.valueOf(this.shape.name()));
        }
    }
}
