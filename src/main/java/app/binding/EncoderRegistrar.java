package app.binding;

/**
 * A part that registers what it provides (encoders, scopes, serializers) with a factory, by class.
 */
public interface EncoderRegistrar {
    void configure(ComponentFactory factory);
}
