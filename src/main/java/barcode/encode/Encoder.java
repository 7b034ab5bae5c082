package barcode.encode;

/**
 * One Data Matrix encodation mode (ASCII, C40, Text, X12, EDIFACT, Base 256): it encodes from the
 * context's position and sets encodingSwitchPos when another mode should take over.
 */
public interface Encoder {
    int getEncodingMode();

    void encode(EncoderContext context);
}
