package w;

import java.lang.reflect.Modifier;

/**
 * Base of the allocators that make an instance of a class without running its constructor
 * (app/reflect/types): each subclass reaches a different runtime method for it.
 */
public abstract class SplineCurveFit {

    /** The kind of allocator, as the subclass passes it. */
    public final int kind;

    public SplineCurveFit(int kind) {
        this.kind = kind;
    }

    /**
     * Throws UnsupportedOperationException for a type no instance can be made of: an interface or
     * an abstract class.
     */
    public static void checkAllocatable(Class type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Cannot allocate interface " + type.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Cannot allocate abstract class " + type.getName());
        }
    }

    public abstract Object allocate(Class type) throws Exception;
}
