package app.binding;

import app.descriptor.ObjectEncoder;

public interface ComponentFactory {
    /**
     * Registers the encoder for the given class; returns this factory, so calls chain.
     */
    ComponentFactory create(Class cls, ObjectEncoder encoder);
}
