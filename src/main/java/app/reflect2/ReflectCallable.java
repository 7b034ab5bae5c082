/*
 * Describes a reflected callable that can be invoked with positional arguments or a map. It also
 * reports its parameters, return type, type parameters, visibility and modifiers.
 */
package app.reflect2;

import java.util.List;
import java.util.Map;

public interface ReflectCallable extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    ReflectType getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}
