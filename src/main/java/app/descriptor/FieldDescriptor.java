/*
 * Names a field for encoding, together with a map of extra properties; two descriptors are equal
 * when both name and properties match.
 */
package app.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        super();

        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        // With no properties, this descriptor equals any other of the same name that has an empty
        // map.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static FieldDescriptorBuilder builder(String name) {
        // Marker 0 makes the builder start with no map; withProperty creates one on its first
        // call.
        return new FieldDescriptorBuilder(name, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor other = (FieldDescriptor) obj;
            return this.name.equals(other.name) && this.properties.equals(other.properties);
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal descriptors get equal
        // hashes.
        return 31 * this.name.hashCode() + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        // Prints only the property values, not their keys.
        return "FieldDescriptor{"
                + "name="
                + this.name
                + ", properties=" + this.properties.values() + '}';
    }
}
