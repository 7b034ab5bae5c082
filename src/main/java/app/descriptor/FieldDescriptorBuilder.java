package app.descriptor;

import com.google.firebase.encoders.proto.Protobuf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptorBuilder {
    public HashMap attributes;
    public final String name;

    /**
     * Marker 1 creates the map at once; any other value leaves it null until withProperty.
     * builder() passes 0.
     */
    public FieldDescriptorBuilder(String name, int defaultConstructorMarker) {
        super();
        // Only 1 creates the attribute map up front
        if (defaultConstructorMarker != 1) {
            this.attributes = null;
            this.name = name;
            return;
        }
        this.attributes = new HashMap();
        this.name = name;
    }

    public final void withProperty(Protobuf value) {
        if (attributes == null) {
            attributes = new HashMap();
        }
        // Keyed by Protobuf.class, so a later call replaces the earlier value.
        attributes.put(Protobuf.class, value);
    }

    /**
     * Creates {@code FieldDescriptor}, based on current state of the {@code FieldDescriptorBuilder}
     */
    public final FieldDescriptor build() {
        Map properties;
        if (attributes == null) {
            properties = Collections.emptyMap();
        } else {
            HashMap attributes = this.attributes;

            // Copied, so later changes to the builder do not reach descriptors already built.
            properties = Collections.unmodifiableMap(new HashMap(attributes));
        }

        return new FieldDescriptor(name, properties);
    }

    public final void intern(String key, String value) {
        // attributes must already exist (marker 1 or an earlier withProperty); otherwise this
        // throws NullPointerException.
        attributes.put(key, value);
    }
}
