package app.binding;

import app.descriptor.ComponentDescriptor;

public interface ComponentFactory {
    /**
     * Returns a ComponentFactory built for the given class and its descriptor.
     */
    ComponentFactory create(Class cls, ComponentDescriptor descriptor);
}
