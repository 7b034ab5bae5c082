package barcode.encode;

import androidx.annotation.NonNull;
import encoding.TripletEncoder;
import util.EncoderUtils;

/**
 * Text encoder (mode 0) and X12 encoder (mode 1) sharing one class.
 */

public final class EncodationModeHandler extends TripletEncoder {

    public final int mode;

    public EncodationModeHandler(int pMode) {
        super(22);
        mode = pMode;
    }

    @Override
    public final void encode(@NonNull EncoderContext pCtx) {
        switch (mode) {
            case 1: {
                StringBuilder buffer = new StringBuilder();
                while (pCtx.hasMoreChars()) {
                    char c = pCtx.getCurrentChar();
                    pCtx.pos++;
                    encodeChar(c, buffer);
                    if (buffer.length() % 3 != 0) {
                        continue;
                    }
                    TripletEncoder.writeNextTriplet(pCtx, buffer);
                    int nextMode = EncoderUtils.lookAheadTest(pCtx.latin1Message, pCtx.pos, getEncodingMode());
                    if (nextMode != getEncodingMode()) {
                        pCtx.encodingSwitchPos = nextMode;
                        break;
                    }
                }
                handleEOD(pCtx, buffer);
                break;
            }
            default: {
                super.encode(pCtx);
                break;
            }
        }
    }

    @Override
    public final int encodeChar(char pCodeword, @NonNull StringBuilder pBuffer) {

        switch (mode) {
            default: {
                if (pCodeword == 13) {
                    pBuffer.append('\u0000');
                } else if (pCodeword == 42) {
                    pBuffer.append('\u0001');
                } else if (pCodeword == 62) {
                    pBuffer.append('\u0002');
                } else if (pCodeword == 32) {
                    pBuffer.append('\u0003');
                } else if (pCodeword >= 48 && pCodeword <= 57) {
                    pBuffer.append((char) (pCodeword - 48 + 4));
                } else if (pCodeword >= 65 && pCodeword <= 90) {
                    pBuffer.append((char) (pCodeword - 65 + 14));
                } else {
                    EncoderUtils.illegalCharacter(pCodeword);
                    throw null;
                }
                return 1;
            }
            case 0:
                int count = 0;
                if (pCodeword == ' ') {
                    pBuffer.append('\u0003');
                    ++count;
                } else if (pCodeword >= '0' && pCodeword <= '9') {
                    pBuffer.append((char) (pCodeword - 48 + 4));
                    ++count;
                } else if (pCodeword >= 'a' && pCodeword <= 'z') {
                    pBuffer.append((char) (pCodeword - 97 + 14));
                    ++count;
                } else if (pCodeword >= 0 && pCodeword <= 31) {
                    pBuffer.append('\u0000');
                    pBuffer.append(pCodeword);
                    count += 2;
                } else if (pCodeword >= '!' && pCodeword <= '/') {
                    pBuffer.append('\u0001');
                    pBuffer.append((char) (pCodeword - 33));
                    count += 2;
                } else if (pCodeword >= ':' && pCodeword <= '@') {
                    pBuffer.append('\u0001');
                    pBuffer.append((char) (pCodeword - 58 + 15));
                    count += 2;
                } else if (pCodeword >= '[' && pCodeword <= '_') {
                    pBuffer.append('\u0001');
                    pBuffer.append((char) (pCodeword - 91 + 22));
                    count += 2;
                } else if (pCodeword == '`') {
                    pBuffer.append('\u0002');
                    pBuffer.append((char) (pCodeword - 96));
                    count += 2;
                } else if (pCodeword >= 'A' && pCodeword <= 'Z') {
                    pBuffer.append('\u0002');
                    pBuffer.append((char) (pCodeword - 65 + 1));
                    count += 2;
                } else if (pCodeword >= '{' && pCodeword <= 127) {
                    pBuffer.append('\u0002');
                    pBuffer.append((char) (pCodeword - 123 + 27));
                    count += 2;
                } else if (pCodeword >= '\u0080') {
                    // Upper shift, then the character without its high bit
                    pBuffer.append("\u0001\u001e");
                    count += 2;
                    int shifted = pCodeword - 128;
                    count += this.encodeChar((char) shifted, pBuffer);
                } else{
                    EncoderUtils.illegalCharacter(pCodeword);
                    throw null;
                }
                return count;
        }
    }

    @Override
    public final void handleEOD(@NonNull EncoderContext pCtx, @NonNull StringBuilder pBuffer) {
        switch (mode) {
            case 1: {
                pCtx.updateSymbolInfo(pCtx.getCodewordCount());
                int available = pCtx.symbolInfo.dataCapacity - pCtx.getCodewordCount();
                int count = pBuffer.length();
                pCtx.pos -= count;
                if (pCtx.latin1Message.length() - pCtx.trailerLength - pCtx.pos > 1 || available > 1 || pCtx.latin1Message.length() - pCtx.trailerLength - pCtx.pos != available) {
                    pCtx.writeCodeword('\u00fe');
                }
                if (pCtx.encodingSwitchPos < 0) {
                    pCtx.encodingSwitchPos = 0;
                }
                break;
            }
            default: {
                super.handleEOD(pCtx, pBuffer);
                break;
            }
        }
    }

    @Override
    public final int getEncodingMode() {
        switch (mode) {
            default:
                return 3;
            case 0:
                return 2;
        }
    }
}
