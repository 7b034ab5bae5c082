/*
 * Lets a value encoder write exactly one primitive into the field that ProtobufEncoder assigned
 * before the call. A second add during the same use throws EncodingException.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import app.descriptor.FieldDescriptor;

import java.io.IOException;

public final class ValueEncoderContext implements app.descriptor.ValueEncoderContext {

  public final ProtobufEncoder encoder;
  public FieldDescriptor field;
  public boolean skipDefault = false;
  /**
   * ProtobufEncoder resets this to false before each value-encoder call, and the first add sets
   * it.
   */
  public boolean alreadyEncoded = false;

  public ValueEncoderContext(ProtobufEncoder encoder) {
    this.encoder = encoder;
  }

  @Override
  public final app.descriptor.ValueEncoderContext addString(String value) throws IOException {
    if (!alreadyEncoded) {
      alreadyEncoded = true;
      FieldDescriptor field = this.field;
      boolean skipDefault = this.skipDefault;
      // Strings go through encodeObject, so an empty string writes nothing when skipDefault is
      // set. A false boolean likewise writes nothing under that flag.
      encoder.encodeObject(field, value, skipDefault);
      return this;
    } else {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
  }

  @Override
  public final app.descriptor.ValueEncoderContext addBoolean(boolean value) throws IOException {
    if (!alreadyEncoded) {
      alreadyEncoded = true;
      FieldDescriptor field = this.field;
      boolean skipDefault = this.skipDefault;
      encoder.encodeInt(field, value ? 1 : 0, skipDefault);
      return this;
    } else {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
  }
}
