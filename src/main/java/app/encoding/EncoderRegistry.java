package app.encoding;

import app.binding.ComponentFactory;
import app.descriptor.ObjectEncoder;
import app.encoding.util.DefaultObjectEncoder;

import java.util.HashMap;

/**
 * Registry of object and value encoders keyed by class. Registering an object encoder
 * removes any value encoder registered for the same class.
 */
public final class EncoderRegistry implements ComponentFactory {

  /**
   * Serves as fallbackEncoder for classes that have neither an object encoder nor a value encoder.
   */
  public static final DefaultObjectEncoder DEFAULT_CONFIG = new DefaultObjectEncoder(2);

  public final HashMap objectEncoders = new HashMap();
  public final HashMap valueEncoders = new HashMap();

  public final DefaultObjectEncoder fallbackEncoder = DEFAULT_CONFIG;

  @Override
  public final ComponentFactory create(Class clazz, ObjectEncoder encoder) {
    objectEncoders.put(clazz, encoder);
    // Keeps each class in at most one map, so a stale value encoder cannot shadow the new object
    // encoder.
    valueEncoders.remove(clazz);
    return this;
  }
}
