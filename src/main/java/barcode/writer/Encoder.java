package barcode.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Encodes contents into a barcode matrix of the given format and size.
 */
public interface Encoder
{
    /**
     * Hint values are untyped; each key's value type is up to the implementation.
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> hints);
}
