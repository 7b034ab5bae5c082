package app.codec;

import app.errors3.CodedException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Static helpers converting between UTF8 bytes and Strings.
 */
public abstract class Utf8Codec
{
  public static final CodingErrorAction REPORT_ACTION = CodingErrorAction.REPORT;

  /**
   * Decodes the UTF8 bytes of a buffer to a String.
   * On success the buffer is reset to the position it had when passed in.
   * @param utf8Buf - UTF8 bytes
   * @return String decoded from utf8Buf
   * @throws CodedException - with code 1007 for any decode problem
   */
  public static String decodeUtf8(ByteBuffer utf8Buf) throws CodedException
  {
    CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
    // With REPORT, bad or unmappable bytes throw instead of being replaced, so they come out as
    // code 1007.
    decoder.onMalformedInput(REPORT_ACTION);
    decoder.onUnmappableCharacter(REPORT_ACTION);
    CharBuffer decodedValue;
    // decode() moves the position up to the limit, so mark/reset gives the caller back its
    // original position. On failure the reset is skipped and the position stays where decoding
    // stopped.
    try { utf8Buf.mark(); decodedValue = decoder.decode(utf8Buf); utf8Buf.reset(); }
    catch(CharacterCodingException cce)
    { throw new CodedException(1007, cce); }
    return decodedValue.toString();
  }

  public static byte[] encodeUtf8(String stringToBeEncoded)
  { try { return stringToBeEncoded.getBytes("UTF8"); } catch(UnsupportedEncodingException e) { throw new RuntimeException(e); }}
}
